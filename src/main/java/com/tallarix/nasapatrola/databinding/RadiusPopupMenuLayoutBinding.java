/*
 * Binds radius_popup_menu_layout, a MaterialCardView holding five options, to typed fields. Each
 * option pairs a ConstraintLayout with a TextView through a shared suffix, for example cl300m with
 * tv300m. The inflate overloads build the tree and pass it to bind. bind resolves all ten ids
 * before constructing the binding and throws on the first one it cannot find.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tallarix.nasapatrola.R;

public final class RadiusPopupMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Fields follow alphabetical order of their names, where digit-led suffixes sort before letters:
   * 300m, 500m, FiveKm, OneKm, ThreeKm. The constructor and the call at the end of bind use this
   * same sequence.
   */
  @NonNull
  public final ConstraintLayout cl300m;

  @NonNull
  public final ConstraintLayout cl500m;

  @NonNull
  public final ConstraintLayout clFiveKm;

  @NonNull
  public final ConstraintLayout clOneKm;

  @NonNull
  public final ConstraintLayout clThreeKm;

  @NonNull
  public final TextView tv300m;

  @NonNull
  public final TextView tv500m;

  @NonNull
  public final TextView tvFiveKm;

  @NonNull
  public final TextView tvOneKm;

  @NonNull
  public final TextView tvThreeKm;

  /**
   * The five ConstraintLayout parameters share one type, as do the five TextView parameters.
   * Passing two in the wrong order still compiles but swaps options, so the call in bind must keep
   * this exact order.
   */
  private RadiusPopupMenuLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout cl300m, @NonNull ConstraintLayout cl500m,
      @NonNull ConstraintLayout clFiveKm, @NonNull ConstraintLayout clOneKm,
      @NonNull ConstraintLayout clThreeKm, @NonNull TextView tv300m, @NonNull TextView tv500m,
      @NonNull TextView tvFiveKm, @NonNull TextView tvOneKm, @NonNull TextView tvThreeKm) {
    this.rootView = rootView;
    this.cl300m = cl300m;
    this.cl500m = cl500m;
    this.clFiveKm = clFiveKm;
    this.clOneKm = clOneKm;
    this.clThreeKm = clThreeKm;
    this.tv300m = tv300m;
    this.tv500m = tv500m;
    this.tvFiveKm = tvFiveKm;
    this.tvOneKm = tvOneKm;
    this.tvThreeKm = tvThreeKm;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiusPopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadiusPopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params; false makes the call return the inflated root,
    // which is attached by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.radius_popup_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadiusPopupMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Ten lookups run here: the five containers first, then the five texts, each group in the
    // field order. The first null exits with id still holding that view's id, so later absent
    // views go unreported.
    missingId: {
      id = R.id.cl300m;
      ConstraintLayout cl300m = ViewBindings.findChildViewById(rootView, id);
      if (cl300m == null) {
        break missingId;
      }

      id = R.id.cl500m;
      ConstraintLayout cl500m = ViewBindings.findChildViewById(rootView, id);
      if (cl500m == null) {
        break missingId;
      }

      id = R.id.clFiveKm;
      ConstraintLayout clFiveKm = ViewBindings.findChildViewById(rootView, id);
      if (clFiveKm == null) {
        break missingId;
      }

      id = R.id.clOneKm;
      ConstraintLayout clOneKm = ViewBindings.findChildViewById(rootView, id);
      if (clOneKm == null) {
        break missingId;
      }

      id = R.id.clThreeKm;
      ConstraintLayout clThreeKm = ViewBindings.findChildViewById(rootView, id);
      if (clThreeKm == null) {
        break missingId;
      }

      id = R.id.tv300m;
      TextView tv300m = ViewBindings.findChildViewById(rootView, id);
      if (tv300m == null) {
        break missingId;
      }

      id = R.id.tv500m;
      TextView tv500m = ViewBindings.findChildViewById(rootView, id);
      if (tv500m == null) {
        break missingId;
      }

      id = R.id.tvFiveKm;
      TextView tvFiveKm = ViewBindings.findChildViewById(rootView, id);
      if (tvFiveKm == null) {
        break missingId;
      }

      id = R.id.tvOneKm;
      TextView tvOneKm = ViewBindings.findChildViewById(rootView, id);
      if (tvOneKm == null) {
        break missingId;
      }

      id = R.id.tvThreeKm;
      TextView tvThreeKm = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeKm == null) {
        break missingId;
      }

      // The cast follows every lookup, so a root that is not a MaterialCardView throws
      // ClassCastException only when all ten children are present.
      return new RadiusPopupMenuLayoutBinding((MaterialCardView) rootView, cl300m, cl500m,
          clFiveKm, clOneKm, clThreeKm, tv300m, tv500m, tvFiveKm, tvOneKm, tvThreeKm);
    }
    // For example, a missing clOneKm yields "Missing required view with ID:
    // com.tallarix.nasapatrola:id/clOneKm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
