/*
 * Binds the spinner_languages_item layout, whose root is itself a CheckedTextView, so bind looks
 * up no children and the one view serves as both getRoot() and text1.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

import com.tallarix.nasapatrola.R;

public final class SpinnerLanguagesItemBinding implements ViewBinding {
    private final CheckedTextView rootView;
    public final CheckedTextView text1;

    private SpinnerLanguagesItemBinding(CheckedTextView rootView, CheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CheckedTextView getRoot() {
        return this.rootView;
    }

    public static SpinnerLanguagesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpinnerLanguagesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_languages_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerLanguagesItemBinding bind(View rootView) {
        // Casting null succeeds in Java, so without this check a null view would yield a binding
        // whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        CheckedTextView checkedTextView = (CheckedTextView) rootView;
        // The same instance is passed twice, so changes made through text1 show on getRoot() as
        // well.
        return new SpinnerLanguagesItemBinding(checkedTextView, checkedTextView);
    }
}
