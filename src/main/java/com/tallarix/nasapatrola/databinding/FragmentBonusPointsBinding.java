/*
 * Wraps the inflated bonus-points layout, exposing its root ConstraintLayout and eight children as
 * final fields: the header app bar and toolbar, two buttons, a bottom RelativeLayout and three
 * text views. Both inflate overloads pass the inflated root to bind, which finds the children by
 * resource ID in declaration order. It builds the holder only if none is missing; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.tallarix.nasapatrola.R;

/**
 * This class represents the binding of the layout for fragment bonus points.
 */
public final class FragmentBonusPointsBinding implements ViewBinding {
  /**
   * Private and typed as the concrete root, so getRoot returns a ConstraintLayout. bind supplies
   * it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abHeader;

  @NonNull
  public final MaterialButton btnEarnPoints;

  @NonNull
  public final MaterialButton btnSharePromoCode;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final RelativeLayout rlBottomGravity;

  @NonNull
  public final TextView tvBonusPoints;

  @NonNull
  public final TextView tvCopyPromoCode;

  @NonNull
  public final TextView tvText;

  private FragmentBonusPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abHeader, @NonNull MaterialButton btnEarnPoints,
      @NonNull MaterialButton btnSharePromoCode, @NonNull MaterialToolbar mtHeader,
      @NonNull RelativeLayout rlBottomGravity, @NonNull TextView tvBonusPoints,
      @NonNull TextView tvCopyPromoCode, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.abHeader = abHeader;
    this.btnEarnPoints = btnEarnPoints;
    this.btnSharePromoCode = btnSharePromoCode;
    this.mtHeader = mtHeader;
    this.rlBottomGravity = rlBottomGravity;
    this.tvBonusPoints = tvBonusPoints;
    this.tvCopyPromoCode = tvCopyPromoCode;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and the caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root is the layout's own top view. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_bonus_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children with ViewBindings.findChildViewById in a fixed order inside the labeled
   * block missingId. Any null result breaks out with id holding that child's ID, skipping the
   * constructor.
   */
  @NonNull
  public static FragmentBonusPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abHeader;
      AppBarLayout abHeader = ViewBindings.findChildViewById(rootView, id);
      if (abHeader == null) {
        break missingId;
      }

      // Example: if the layout lacks the earn-points button, the abHeader lookup succeeds and this
      // one returns null. The message then names btnEarnPoints, and the remaining lookups are not
      // run.
      id = R.id.btnEarnPoints;
      MaterialButton btnEarnPoints = ViewBindings.findChildViewById(rootView, id);
      if (btnEarnPoints == null) {
        break missingId;
      }

      id = R.id.btnSharePromoCode;
      MaterialButton btnSharePromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePromoCode == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      id = R.id.rlBottomGravity;
      RelativeLayout rlBottomGravity = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomGravity == null) {
        break missingId;
      }

      id = R.id.tvBonusPoints;
      TextView tvBonusPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusPoints == null) {
        break missingId;
      }

      id = R.id.tvCopyPromoCode;
      TextView tvCopyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyPromoCode == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only with all eight views found. The cast of rootView is the last check and fails
      // with a ClassCastException for a different root type.
      return new FragmentBonusPointsBinding((ConstraintLayout) rootView, abHeader, btnEarnPoints,
          btnSharePromoCode, mtHeader, rlBottomGravity, tvBonusPoints, tvCopyPromoCode, tvText);
    }
    // For example, com.tallarix.nasapatrola:id/tvBonusPoints when that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and of both inflate overloads are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
