/*
 * Binds the tune_popup_menu_layout resource: a MaterialCardView root holding nine
 * ConstraintLayouts and nine TextViews, each group using the suffixes One through Nine. Both
 * inflate overloads inflate the layout and hand its root to bind, which looks up all eighteen
 * children by id. The binding is constructed only if every lookup returns non-null. Lookups,
 * fields and constructor parameters follow the same order: the nine containers first, then the
 * nine text views, each group sorted by suffix name alphabetically rather than numerically. The
 * first absent child stops the chain with a NullPointerException naming its id.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tallarix.nasapatrola.R;

public final class TunePopupMenuLayoutBinding implements ViewBinding {
    /**
     * First of nine ConstraintLayout fields; all are non-null in any instance, since bind checks
     * each before the private constructor runs.
     */
    public final ConstraintLayout clTuneEight;
    public final ConstraintLayout clTuneFive;
    public final ConstraintLayout clTuneFour;
    public final ConstraintLayout clTuneNine;
    public final ConstraintLayout clTuneOne;
    public final ConstraintLayout clTuneSeven;
    public final ConstraintLayout clTuneSix;
    public final ConstraintLayout clTuneThree;
    public final ConstraintLayout clTuneTwo;
    /**
     * The card root, exposed only through getRoot(); it is not among the eighteen looked-up views.
     */
    private final MaterialCardView rootView;
    /**
     * First of nine TextView fields, listed in the same suffix order as the containers above.
     */
    public final TextView tvTuneEight;
    public final TextView tvTuneFive;
    public final TextView tvTuneFour;
    public final TextView tvTuneNine;
    public final TextView tvTuneOne;
    public final TextView tvTuneSeven;
    public final TextView tvTuneSix;
    public final TextView tvTuneThree;
    public final TextView tvTuneTwo;

    /**
     * Parameter order is root, then the nine containers, then the nine text views, each group
     * ordered Eight, Five, Four, Nine, One, Seven, Six, Three, Two. Adding or removing a view
     * means changing this list, the fields and the call in bind together.
     */
    private TunePopupMenuLayoutBinding(MaterialCardView rootView, ConstraintLayout clTuneEight, ConstraintLayout clTuneFive, ConstraintLayout clTuneFour, ConstraintLayout clTuneNine, ConstraintLayout clTuneOne, ConstraintLayout clTuneSeven, ConstraintLayout clTuneSix, ConstraintLayout clTuneThree, ConstraintLayout clTuneTwo, TextView tvTuneEight, TextView tvTuneFive, TextView tvTuneFour, TextView tvTuneNine, TextView tvTuneOne, TextView tvTuneSeven, TextView tvTuneSix, TextView tvTuneThree, TextView tvTuneTwo) {
        this.rootView = rootView;
        this.clTuneEight = clTuneEight;
        this.clTuneFive = clTuneFive;
        this.clTuneFour = clTuneFour;
        this.clTuneNine = clTuneNine;
        this.clTuneOne = clTuneOne;
        this.clTuneSeven = clTuneSeven;
        this.clTuneSix = clTuneSix;
        this.clTuneThree = clTuneThree;
        this.clTuneTwo = clTuneTwo;
        this.tvTuneEight = tvTuneEight;
        this.tvTuneFive = tvTuneFive;
        this.tvTuneFour = tvTuneFour;
        this.tvTuneNine = tvTuneNine;
        this.tvTuneOne = tvTuneOne;
        this.tvTuneSeven = tvTuneSeven;
        this.tvTuneSix = tvTuneSix;
        this.tvTuneThree = tvTuneThree;
        this.tvTuneTwo = tvTuneTwo;
    }

    /**
     * Returns the MaterialCardView that wraps all eighteen bound views.
     */
    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the card's layout_ attributes are not resolved against any
     * container and nothing is attached.
     */
    public static TunePopupMenuLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TunePopupMenuLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so parent only supplies layout params. The addView below
        // does the attaching, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.tune_popup_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The nested checks return the binding only from the innermost branch; every failed check
     * falls through to the shared throw after the nesting.
     */
    public static TunePopupMenuLayoutBinding bind(View rootView) {
        // id is overwritten before each of the eighteen lookups, so when a check fails it still
        // holds the id of the view not found.
        int id = R.id.clTuneEight;
        ConstraintLayout clTuneEight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clTuneEight != null) {
            id = R.id.clTuneFive;
            ConstraintLayout clTuneFive = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTuneFive != null) {
                id = R.id.clTuneFour;
                ConstraintLayout clTuneFour = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clTuneFour != null) {
                    id = R.id.clTuneNine;
                    ConstraintLayout clTuneNine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clTuneNine != null) {
                        id = R.id.clTuneOne;
                        ConstraintLayout clTuneOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        // Containers are checked in name order, so clTuneOne comes fifth even
                        // though its suffix is the lowest.
                        if (clTuneOne != null) {
                            id = R.id.clTuneSeven;
                            ConstraintLayout clTuneSeven = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (clTuneSeven != null) {
                                id = R.id.clTuneSix;
                                ConstraintLayout clTuneSix = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (clTuneSix != null) {
                                    id = R.id.clTuneThree;
                                    ConstraintLayout clTuneThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (clTuneThree != null) {
                                        id = R.id.clTuneTwo;
                                        ConstraintLayout clTuneTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (clTuneTwo != null) {
                                            // Text view lookups start only after all nine
                                            // containers were found; a missing container ends the
                                            // chain before any text view is checked.
                                            id = R.id.tvTuneEight;
                                            TextView tvTuneEight = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvTuneEight != null) {
                                                id = R.id.tvTuneFive;
                                                TextView tvTuneFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvTuneFive != null) {
                                                    id = R.id.tvTuneFour;
                                                    TextView tvTuneFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvTuneFour != null) {
                                                        id = R.id.tvTuneNine;
                                                        TextView tvTuneNine = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTuneNine != null) {
                                                            id = R.id.tvTuneOne;
                                                            TextView tvTuneOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTuneOne != null) {
                                                                id = R.id.tvTuneSeven;
                                                                TextView tvTuneSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvTuneSeven != null) {
                                                                    id = R.id.tvTuneSix;
                                                                    TextView tvTuneSix = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvTuneSix != null) {
                                                                        id = R.id.tvTuneThree;
                                                                        TextView tvTuneThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvTuneThree != null) {
                                                                            id = R.id.tvTuneTwo;
                                                                            TextView tvTuneTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvTuneTwo != null) {
                                                                                // Every lookup succeeded here. The root itself is
                                                                                // only cast, so a root that is not a
                                                                                // MaterialCardView fails with ClassCastException.
                                                                                return new TunePopupMenuLayoutBinding((MaterialCardView) rootView, clTuneEight, clTuneFive, clTuneFour, clTuneNine, clTuneOne, clTuneSeven, clTuneSix, clTuneThree, clTuneTwo, tvTuneEight, tvTuneFive, tvTuneFour, tvTuneNine, tvTuneOne, tvTuneSeven, tvTuneSix, tvTuneThree, tvTuneTwo);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if clTuneNine and tvTuneOne are both absent, clTuneNine is checked first,
        // so id stays R.id.clTuneNine and the message ends in id/clTuneNine. tvTuneOne is reported
        // only once clTuneNine is present.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown directly, with the resolved resource name appended to the fixed
        // prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
