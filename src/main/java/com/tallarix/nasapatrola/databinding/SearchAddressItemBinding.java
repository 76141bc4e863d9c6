/*
 * Binds the search_address_item layout: a ConstraintLayout root with two TextViews and one plain
 * separator View. Each inflate overload inflates the layout and delegates to bind. bind returns a
 * binding only when all three children are found, and otherwise throws a NullPointerException
 * naming the first absent id.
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

public final class SearchAddressItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvAddress;
    public final TextView tvCityCountry;
    /**
     * Held as a plain View, so bind takes it without a cast.
     */
    public final View vBottomSeparator;

    private SearchAddressItemBinding(ConstraintLayout rootView, TextView tvAddress, TextView tvCityCountry, View vBottomSeparator) {
        this.rootView = rootView;
        this.tvAddress = tvAddress;
        this.tvCityCountry = tvCityCountry;
        this.vBottomSeparator = vBottomSeparator;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SearchAddressItemBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static SearchAddressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_address_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchAddressItemBinding bind(View rootView) {
        // Lookups run tvAddress, tvCityCountry, vBottomSeparator; id follows the current lookup so
        // the exception reports the first one missing.
        int id = R.id.tvAddress;
        TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvAddress != null) {
            id = R.id.tvCityCountry;
            TextView tvCityCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCityCountry != null) {
                id = R.id.vBottomSeparator;
                View vBottomSeparator = ViewBindings.findChildViewById(rootView, id);
                if (vBottomSeparator != null) {
                    // The root is cast, not looked up, so a root of another type fails here with
                    // ClassCastException.
                    return new SearchAddressItemBinding((ConstraintLayout) rootView, tvAddress, tvCityCountry, vBottomSeparator);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
