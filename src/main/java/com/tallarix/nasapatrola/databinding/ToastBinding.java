/*
 * Binds the toast layout, a ConstraintLayout root with one required TextView, tvText. inflate
 * builds the tree and bind wraps it, failing with a NullPointerException that names tvText when it
 * is absent.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallarix.nasapatrola.R;

public final class ToastBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvText;

    private ToastBinding(ConstraintLayout rootView, TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ToastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches by addView only when attachToParent is true, and then parent must be non-null.
     */
    public static ToastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToastBinding bind(View rootView) {
        int id = R.id.tvText;
        TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // With a single lookup, id never changes, so the message always names tvText.
        if (tvText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Root cast; a root of another type throws ClassCastException.
        return new ToastBinding((ConstraintLayout) rootView, tvText);
    }
}
