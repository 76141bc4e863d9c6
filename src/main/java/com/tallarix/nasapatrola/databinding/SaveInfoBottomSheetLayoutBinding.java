/*
 * Binds the save_info_bottom_sheet_layout resource to typed view references: a MaterialCardView
 * root holding two MaterialButtons, a Space and three TextViews. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id in a fixed order and builds
 * the binding only when every lookup succeeds. The first absent child ends the lookups with a
 * NullPointerException that names its resource id. Callers then use the public final fields for
 * the children and getRoot for the card.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tallarix.nasapatrola.R;

public final class SaveInfoBottomSheetLayoutBinding implements ViewBinding {
    public final MaterialButton btnCloseDialog;
    public final MaterialButton btnSave;
    private final MaterialCardView rootView;
    public final Space space;
    public final TextView tvBody;
    public final TextView tvDiscardChanges;
    public final TextView tvTitle;

    /**
     * Private, so bind is the only caller, and bind calls it only after all six children were
     * found non-null.
     */
    private SaveInfoBottomSheetLayoutBinding(MaterialCardView rootView, MaterialButton btnCloseDialog, MaterialButton btnSave, Space space, TextView tvBody, TextView tvDiscardChanges, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCloseDialog = btnCloseDialog;
        this.btnSave = btnSave;
        this.space = space;
        this.tvBody = tvBody;
        this.tvDiscardChanges = tvDiscardChanges;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static SaveInfoBottomSheetLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SaveInfoBottomSheetLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it still supplies layout params for
        // the root. Attaching, when asked, is the separate addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.save_info_bottom_sheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SaveInfoBottomSheetLayoutBinding bind(View rootView) {
        // id is reassigned before each lookup so that, on any failed check, it still holds the id
        // that was not found.
        int id = R.id.btnCloseDialog;
        MaterialButton btnCloseDialog = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnCloseDialog != null) {
            id = R.id.btnSave;
            MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSave != null) {
                id = R.id.space;
                Space space = (Space) ViewBindings.findChildViewById(rootView, id);
                if (space != null) {
                    id = R.id.tvBody;
                    TextView tvBody = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvBody != null) {
                        id = R.id.tvDiscardChanges;
                        TextView tvDiscardChanges = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvDiscardChanges != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvTitle != null) {
                                return new SaveInfoBottomSheetLayoutBinding((MaterialCardView) rootView, btnCloseDialog, btnSave, space, tvBody, tvDiscardChanges, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // For example, if btnSave is absent, id still equals R.id.btnSave and the message ends in
        // its full name of the form package:id/btnSave.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
