/*
 * Binds navigation_end_bottom_view_layout, a ConstraintLayout with a done button, a badge image
 * and three texts for arrival and destination address, to typed fields. The inflate overloads
 * build the tree and hand it to bind. bind checks all five children in turn and either returns a
 * complete binding or throws, naming the first child it could not find.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tallarix.nasapatrola.R;

public final class NavigationEndBottomViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final TextView tvArrivingAt;

  @NonNull
  public final TextView tvDestinationAddress;

  @NonNull
  public final TextView tvDestinationAddressCityCountry;

  /**
   * Private, so instances only come from bind after every child has been found, which keeps each
   * field non-null as annotated.
   */
  private NavigationEndBottomViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull ImageView ivBadge, @NonNull TextView tvArrivingAt,
      @NonNull TextView tvDestinationAddress, @NonNull TextView tvDestinationAddressCityCountry) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivBadge = ivBadge;
    this.tvArrivingAt = tvArrivingAt;
    this.tvDestinationAddress = tvDestinationAddress;
    this.tvDestinationAddressCityCountry = tvDestinationAddressCityCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationEndBottomViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no layout params until a container
    // adopts the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationEndBottomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false returns the inflated root with layout params matched to parent.
    // The manual addView below then requires parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_end_bottom_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationEndBottomViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Order is btnDone, ivBadge, tvArrivingAt, tvDestinationAddress,
    // tvDestinationAddressCityCountry. The first absent view breaks out with id left at its value.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.tvArrivingAt;
      TextView tvArrivingAt = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivingAt == null) {
        break missingId;
      }

      id = R.id.tvDestinationAddress;
      TextView tvDestinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationAddress == null) {
        break missingId;
      }

      id = R.id.tvDestinationAddressCityCountry;
      TextView tvDestinationAddressCityCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationAddressCityCountry == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a root of another type throws ClassCastException
      // only once every child has been found.
      return new NavigationEndBottomViewLayoutBinding((ConstraintLayout) rootView, btnDone, ivBadge,
          tvArrivingAt, tvDestinationAddress, tvDestinationAddressCityCountry);
    }
    // For example, if ivBadge is missing, the message reads "Missing required view with ID:
    // com.tallarix.nasapatrola:id/ivBadge".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
