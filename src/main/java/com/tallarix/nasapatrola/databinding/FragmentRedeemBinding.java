/*
 * Inflates the fragment_redeem layout and holds typed references to 17 views found under its
 * ConstraintLayout root, so callers reach them through fields instead of repeated id lookups. Both
 * inflate overloads end in bind, which resolves every view or throws, and the private constructor
 * only ever receives a fully resolved set. An instance holds no state beyond these final
 * references, and getRoot returns the same root view that bind was given.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tallarix.nasapatrola.R;

public final class FragmentRedeemBinding implements ViewBinding {
  /**
   * The layout root, which must be a ConstraintLayout because bind casts the passed view to that
   * type before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abHeader;

  @NonNull
  public final MaterialButton btnRedeem;

  @NonNull
  public final ConstraintLayout clSubscription;

  @NonNull
  public final CircularProgressIndicator cpiRedeem;

  /**
   * The three MaterialCardView fields are each looked up by their own id, and bind fails if any
   * one of them is absent, so the layout must define all three.
   */
  @NonNull
  public final MaterialCardView mcv1Month;

  @NonNull
  public final MaterialCardView mcv1Year;

  @NonNull
  public final MaterialCardView mcv3Month;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final TextView tvBestOffer;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvBonusPoints;

  @NonNull
  public final TextView tvSubPrice1Month;

  @NonNull
  public final TextView tvSubPrice1Year;

  @NonNull
  public final TextView tvSubPrice3Months;

  @NonNull
  public final TextView tvTimeAndPrice1Month;

  @NonNull
  public final TextView tvTimeAndPrice1Year;

  @NonNull
  public final TextView tvTimeAndPrice3Months;

  /**
   * Being private, this is reached only from bind, and only after each of the 17 lookups has
   * returned a non-null view.
   */
  private FragmentRedeemBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout abHeader,
      @NonNull MaterialButton btnRedeem, @NonNull ConstraintLayout clSubscription,
      @NonNull CircularProgressIndicator cpiRedeem, @NonNull MaterialCardView mcv1Month,
      @NonNull MaterialCardView mcv1Year, @NonNull MaterialCardView mcv3Month,
      @NonNull MaterialToolbar mtHeader, @NonNull TextView tvBestOffer, @NonNull TextView tvBody,
      @NonNull TextView tvBonusPoints, @NonNull TextView tvSubPrice1Month,
      @NonNull TextView tvSubPrice1Year, @NonNull TextView tvSubPrice3Months,
      @NonNull TextView tvTimeAndPrice1Month, @NonNull TextView tvTimeAndPrice1Year,
      @NonNull TextView tvTimeAndPrice3Months) {
    this.rootView = rootView;
    this.abHeader = abHeader;
    this.btnRedeem = btnRedeem;
    this.clSubscription = clSubscription;
    this.cpiRedeem = cpiRedeem;
    this.mcv1Month = mcv1Month;
    this.mcv1Year = mcv1Year;
    this.mcv3Month = mcv3Month;
    this.mtHeader = mtHeader;
    this.tvBestOffer = tvBestOffer;
    this.tvBody = tvBody;
    this.tvBonusPoints = tvBonusPoints;
    this.tvSubPrice1Month = tvSubPrice1Month;
    this.tvSubPrice1Year = tvSubPrice1Year;
    this.tvSubPrice3Months = tvSubPrice3Months;
    this.tvTimeAndPrice1Month = tvTimeAndPrice1Month;
    this.tvTimeAndPrice1Year = tvTimeAndPrice1Year;
    this.tvTimeAndPrice3Months = tvTimeAndPrice3Months;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build layout params from, and
   * the view is left detached for the caller to place.
   */
  @NonNull
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. It still returns the layout root itself rather than parent, and bind needs that
    // root for its lookups and its cast.
    View root = inflater.inflate(R.layout.fragment_redeem, parent, false);
    // A true attachToParent needs a non-null parent, because a null parent makes addView throw
    // NullPointerException. Attaching happens before bind, so a layout with a missing view is
    // already inside parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    // Checks follow field order, and only the first absent view is reported. If btnRedeem and
    // tvBody are both missing, id still holds R.id.btnRedeem at the break, so the message names
    // btnRedeem.
    missingId: {
      id = R.id.abHeader;
      // findChildViewById returns the view typed as the local's class. If the layout has a
      // different view class under this id, the assignment throws ClassCastException instead of
      // breaking out.
      AppBarLayout abHeader = ViewBindings.findChildViewById(rootView, id);
      if (abHeader == null) {
        break missingId;
      }

      id = R.id.btnRedeem;
      MaterialButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.clSubscription;
      ConstraintLayout clSubscription = ViewBindings.findChildViewById(rootView, id);
      if (clSubscription == null) {
        break missingId;
      }

      id = R.id.cpiRedeem;
      CircularProgressIndicator cpiRedeem = ViewBindings.findChildViewById(rootView, id);
      if (cpiRedeem == null) {
        break missingId;
      }

      id = R.id.mcv1Month;
      MaterialCardView mcv1Month = ViewBindings.findChildViewById(rootView, id);
      if (mcv1Month == null) {
        break missingId;
      }

      id = R.id.mcv1Year;
      MaterialCardView mcv1Year = ViewBindings.findChildViewById(rootView, id);
      if (mcv1Year == null) {
        break missingId;
      }

      id = R.id.mcv3Month;
      MaterialCardView mcv3Month = ViewBindings.findChildViewById(rootView, id);
      if (mcv3Month == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      id = R.id.tvBestOffer;
      TextView tvBestOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvBestOffer == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvBonusPoints;
      TextView tvBonusPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusPoints == null) {
        break missingId;
      }

      id = R.id.tvSubPrice1Month;
      TextView tvSubPrice1Month = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPrice1Month == null) {
        break missingId;
      }

      id = R.id.tvSubPrice1Year;
      TextView tvSubPrice1Year = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPrice1Year == null) {
        break missingId;
      }

      id = R.id.tvSubPrice3Months;
      TextView tvSubPrice3Months = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPrice3Months == null) {
        break missingId;
      }

      id = R.id.tvTimeAndPrice1Month;
      TextView tvTimeAndPrice1Month = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAndPrice1Month == null) {
        break missingId;
      }

      id = R.id.tvTimeAndPrice1Year;
      TextView tvTimeAndPrice1Year = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAndPrice1Year == null) {
        break missingId;
      }

      id = R.id.tvTimeAndPrice3Months;
      TextView tvTimeAndPrice3Months = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAndPrice3Months == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs only
      // after every lookup has succeeded.
      return new FragmentRedeemBinding((ConstraintLayout) rootView, abHeader, btnRedeem,
          clSubscription, cpiRedeem, mcv1Month, mcv1Year, mcv3Month, mtHeader, tvBestOffer, tvBody,
          tvBonusPoints, tvSubPrice1Month, tvSubPrice1Year, tvSubPrice3Months, tvTimeAndPrice1Month,
          tvTimeAndPrice1Year, tvTimeAndPrice3Months);
    }
    // This is the full resource name, for example "com.tallarix.nasapatrola:id/tvBody" when tvBody
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. Each path either returns a binding with all fields set or ends in
    // this exception or a ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
