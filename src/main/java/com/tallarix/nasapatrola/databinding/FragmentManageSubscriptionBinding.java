/*
 * Binds the fragment_manage_subscription layout to twenty typed fields: buttons, three cards with
 * price texts, a progress indicator, text views and nested layouts. An instance comes from
 * inflate, which creates the tree and calls bind, or from bind on a tree inflated elsewhere. bind
 * looks up each id in a fixed order, stops at the first one it cannot find, and throws a
 * NullPointerException naming it. Only when all twenty are found does it call the private
 * constructor, so every field of a built instance is non-null.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tallarix.nasapatrola.R;

public final class FragmentManageSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abHeader;

  @NonNull
  public final MaterialButton btnContactUs;

  @NonNull
  public final MaterialButton btnRedeem;

  @NonNull
  public final MaterialButton btnSubscribeNow;

  @NonNull
  public final MaterialButton btnUnsubscribe;

  /**
   * A nested ConstraintLayout beneath the root; both have the same type, but only the root is
   * reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout clSubscription;

  @NonNull
  public final CircularProgressIndicator cpiSubscribeNow;

  /**
   * Each of the three MaterialCardView fields is looked up and required on its own; this class
   * holds the references but keeps no state about which one is selected.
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
  public final RelativeLayout rlBottomGravity;

  @NonNull
  public final TextView tvBestOffer;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvChangePlanInfo;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvTimeAndPrice1Month;

  @NonNull
  public final TextView tvTimeAndPrice1Year;

  @NonNull
  public final TextView tvTimeAndPrice3Months;

  /**
   * Typed as plain View, so any view class with this id satisfies bind; callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View vCanceled;

  /**
   * Takes the root and the twenty views in field order; this order must match the call at the end
   * of bind, because adjacent parameters such as tvBody and tvChangePlanInfo share a type and a
   * swap would still compile.
   */
  private FragmentManageSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abHeader, @NonNull MaterialButton btnContactUs,
      @NonNull MaterialButton btnRedeem, @NonNull MaterialButton btnSubscribeNow,
      @NonNull MaterialButton btnUnsubscribe, @NonNull ConstraintLayout clSubscription,
      @NonNull CircularProgressIndicator cpiSubscribeNow, @NonNull MaterialCardView mcv1Month,
      @NonNull MaterialCardView mcv1Year, @NonNull MaterialCardView mcv3Month,
      @NonNull MaterialToolbar mtHeader, @NonNull RelativeLayout rlBottomGravity,
      @NonNull TextView tvBestOffer, @NonNull TextView tvBody, @NonNull TextView tvChangePlanInfo,
      @NonNull TextView tvContactUs, @NonNull TextView tvTimeAndPrice1Month,
      @NonNull TextView tvTimeAndPrice1Year, @NonNull TextView tvTimeAndPrice3Months,
      @NonNull View vCanceled) {
    this.rootView = rootView;
    this.abHeader = abHeader;
    this.btnContactUs = btnContactUs;
    this.btnRedeem = btnRedeem;
    this.btnSubscribeNow = btnSubscribeNow;
    this.btnUnsubscribe = btnUnsubscribe;
    this.clSubscription = clSubscription;
    this.cpiSubscribeNow = cpiSubscribeNow;
    this.mcv1Month = mcv1Month;
    this.mcv1Year = mcv1Year;
    this.mcv3Month = mcv3Month;
    this.mtHeader = mtHeader;
    this.rlBottomGravity = rlBottomGravity;
    this.tvBestOffer = tvBestOffer;
    this.tvBody = tvBody;
    this.tvChangePlanInfo = tvChangePlanInfo;
    this.tvContactUs = tvContactUs;
    this.tvTimeAndPrice1Month = tvTimeAndPrice1Month;
    this.tvTimeAndPrice1Year = tvTimeAndPrice1Year;
    this.tvTimeAndPrice3Months = tvTimeAndPrice3Months;
    this.vCanceled = vCanceled;
  }

  /**
   * Returns the root that bind received and cast, not any of the nested layouts.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so nothing is attached and the branch that calls addView is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it; passing false keeps the result the
    // layout root, so bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_manage_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root with all twenty ids beneath it; the lookups run in field
   * order, so an error names the first absent id in that order.
   */
  @NonNull
  public static FragmentManageSubscriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // id is written before each search and read after a break, which is how the error message
    // knows which view was missing.
    missingId: {
      id = R.id.abHeader;
      AppBarLayout abHeader = ViewBindings.findChildViewById(rootView, id);
      if (abHeader == null) {
        break missingId;
      }

      id = R.id.btnContactUs;
      MaterialButton btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btnRedeem;
      MaterialButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.btnSubscribeNow;
      MaterialButton btnSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.btnUnsubscribe;
      MaterialButton btnUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsubscribe == null) {
        break missingId;
      }

      id = R.id.clSubscription;
      ConstraintLayout clSubscription = ViewBindings.findChildViewById(rootView, id);
      if (clSubscription == null) {
        break missingId;
      }

      id = R.id.cpiSubscribeNow;
      // The generic return is cast to CircularProgressIndicator on assignment; a different view
      // class under this id throws ClassCastException rather than reaching the missing-view path.
      CircularProgressIndicator cpiSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (cpiSubscribeNow == null) {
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

      id = R.id.rlBottomGravity;
      RelativeLayout rlBottomGravity = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomGravity == null) {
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

      id = R.id.tvChangePlanInfo;
      TextView tvChangePlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePlanInfo == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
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

      id = R.id.vCanceled;
      View vCanceled = ViewBindings.findChildViewById(rootView, id);
      if (vCanceled == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast of rootView is the last check, and it
      // fails with ClassCastException if the root is another layout type.
      return new FragmentManageSubscriptionBinding((ConstraintLayout) rootView, abHeader,
          btnContactUs, btnRedeem, btnSubscribeNow, btnUnsubscribe, clSubscription,
          cpiSubscribeNow, mcv1Month, mcv1Year, mcv3Month, mtHeader, rlBottomGravity, tvBestOffer,
          tvBody, tvChangePlanInfo, tvContactUs, tvTimeAndPrice1Month, tvTimeAndPrice1Year,
          tvTimeAndPrice3Months, vCanceled);
    }
    // If only vCanceled were absent, the first nineteen lookups would pass, id would hold
    // R.id.vCanceled, and the message would end in ":id/vCanceled".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
