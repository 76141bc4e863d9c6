/*
 * Binds the start_navigation_bottom_view_layout resource: a ConstraintLayout root with a start
 * button, a close button, a MaterialSwitch, two inner ConstraintLayouts, four TextViews and a
 * separator View. Both inflate overloads inflate the layout and hand its root to bind. bind checks
 * ten children by id in one fixed order and throws a NullPointerException naming the first absent
 * one. The root does double duty: the same object is both the value of getRoot() and the public
 * field clStartNavigationContainer.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.tallarix.nasapatrola.R;

public final class StartNavigationBottomViewLayoutBinding implements ViewBinding {
    public final MaterialButton btnStart;
    public final ConstraintLayout clAvoidPatrolsContainer;
    public final ConstraintLayout clDestinationInfoContainer;
    /**
     * Same object as rootView; bind takes it from the root rather than looking it up.
     */
    public final ConstraintLayout clStartNavigationContainer;
    public final MaterialButton ivClose;
    private final ConstraintLayout rootView;
    public final MaterialSwitch swAvoidPatrols;
    public final TextView tvDestinationText;
    public final TextView tvDestinationValue;
    public final TextView tvInfoText;
    public final TextView tvInfoValue;
    /**
     * Plain View, kept without a cast.
     */
    public final View vSeparateLine;

    /**
     * Private; bind calls it only once all ten looked-up children are non-null, passing the root
     * both as rootView and as clStartNavigationContainer.
     */
    private StartNavigationBottomViewLayoutBinding(ConstraintLayout rootView, MaterialButton btnStart, ConstraintLayout clAvoidPatrolsContainer, ConstraintLayout clDestinationInfoContainer, ConstraintLayout clStartNavigationContainer, MaterialButton ivClose, MaterialSwitch swAvoidPatrols, TextView tvDestinationText, TextView tvDestinationValue, TextView tvInfoText, TextView tvInfoValue, View vSeparateLine) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.clAvoidPatrolsContainer = clAvoidPatrolsContainer;
        this.clDestinationInfoContainer = clDestinationInfoContainer;
        this.clStartNavigationContainer = clStartNavigationContainer;
        this.ivClose = ivClose;
        this.swAvoidPatrols = swAvoidPatrols;
        this.tvDestinationText = tvDestinationText;
        this.tvDestinationValue = tvDestinationValue;
        this.tvInfoText = tvInfoText;
        this.tvInfoValue = tvInfoValue;
        this.vSeparateLine = vSeparateLine;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static StartNavigationBottomViewLayoutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes are not resolved against a
        // container and the view stays detached.
        return inflate(inflater, null, false);
    }

    public static StartNavigationBottomViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so parent only supplies layout params. addView attaches the
        // root when requested, and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.start_navigation_bottom_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StartNavigationBottomViewLayoutBinding bind(View rootView) {
        // Lookup order is btnStart, clAvoidPatrolsContainer, clDestinationInfoContainer, ivClose,
        // swAvoidPatrols, tvDestinationText, tvDestinationValue, tvInfoText, tvInfoValue,
        // vSeparateLine. id is updated before each lookup, so it always names the view being
        // checked.
        int id = R.id.btnStart;
        MaterialButton btnStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnStart != null) {
            id = R.id.clAvoidPatrolsContainer;
            ConstraintLayout clAvoidPatrolsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clAvoidPatrolsContainer != null) {
                id = R.id.clDestinationInfoContainer;
                ConstraintLayout clDestinationInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clDestinationInfoContainer != null) {
                    // No lookup and no null check here, and id is left unchanged. A root that is
                    // not a ConstraintLayout fails at this cast with ClassCastException before the
                    // later children are checked.
                    ConstraintLayout clStartNavigationContainer = (ConstraintLayout) rootView;
                    id = R.id.ivClose;
                    MaterialButton ivClose = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (ivClose != null) {
                        id = R.id.swAvoidPatrols;
                        MaterialSwitch swAvoidPatrols = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
                        if (swAvoidPatrols != null) {
                            id = R.id.tvDestinationText;
                            TextView tvDestinationText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvDestinationText != null) {
                                id = R.id.tvDestinationValue;
                                TextView tvDestinationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvDestinationValue != null) {
                                    id = R.id.tvInfoText;
                                    TextView tvInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvInfoText != null) {
                                        id = R.id.tvInfoValue;
                                        TextView tvInfoValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvInfoValue != null) {
                                            id = R.id.vSeparateLine;
                                            // Unlike the other children this one is not cast, so
                                            // any View type with that id is accepted.
                                            View vSeparateLine = ViewBindings.findChildViewById(rootView, id);
                                            if (vSeparateLine != null) {
                                                return new StartNavigationBottomViewLayoutBinding(clStartNavigationContainer, btnStart, clAvoidPatrolsContainer, clDestinationInfoContainer, clStartNavigationContainer, ivClose, swAvoidPatrols, tvDestinationText, tvDestinationValue, tvInfoText, tvInfoValue, vSeparateLine);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if everything through swAvoidPatrols is found but tvDestinationText is not,
        // id equals R.id.tvDestinationText and the message ends with package:id/tvDestinationText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
