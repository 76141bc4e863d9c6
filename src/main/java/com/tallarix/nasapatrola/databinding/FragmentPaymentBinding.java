/*
 * Keeps typed references to the views of the payment layout, so callers can reach them without
 * repeated id lookups. A caller can use either inflate method to build the layout, or pass an
 * already inflated root to bind. Both routes end in bind, which looks up seventeen required child
 * views by id. If any is absent, bind throws a NullPointerException naming the first missing id;
 * otherwise it builds one immutable binding whose fields are set once and never change. The views
 * include a Stripe CardInputWidget for card entry, alongside text inputs, buttons, a list and
 * layout containers.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardInputWidget;
import com.tallarix.nasapatrola.R;

public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * The layout's top-level view, handed out by getRoot; bind casts the root it receives to
   * ConstraintLayout, so a root of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and non-null for the binding's whole life, because bind
   * refuses to construct a binding when any lookup returns null.
   */
  @NonNull
  public final AppBarLayout abHeader;

  @NonNull
  public final MaterialButton btnAddNewCard;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final CardInputWidget ciwCard;

  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final ConstraintLayout clPayment;

  @NonNull
  public final CircularProgressIndicator cpiPay;

  @NonNull
  public final TextInputEditText etCardHolder;

  @NonNull
  public final TextInputEditText etPromo;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references at
   * once rather than to a single widget.
   */
  @NonNull
  public final Group gNewCard;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final RelativeLayout rlBottomGravity;

  @NonNull
  public final RecyclerView rvSavedCards;

  @NonNull
  public final TextInputLayout tilCardHolder;

  @NonNull
  public final TextInputLayout tilPromo;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  @NonNull
  public final View vPromoLine;

  /**
   * Private so that instances only come from bind, after every argument has already been checked
   * for presence.
   */
  private FragmentPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout abHeader,
      @NonNull MaterialButton btnAddNewCard, @NonNull MaterialButton btnPay,
      @NonNull CardInputWidget ciwCard, @NonNull ConstraintLayout clPay,
      @NonNull ConstraintLayout clPayment, @NonNull CircularProgressIndicator cpiPay,
      @NonNull TextInputEditText etCardHolder, @NonNull TextInputEditText etPromo,
      @NonNull Group gNewCard, @NonNull MaterialToolbar mtHeader,
      @NonNull RelativeLayout rlBottomGravity, @NonNull RecyclerView rvSavedCards,
      @NonNull TextInputLayout tilCardHolder, @NonNull TextInputLayout tilPromo,
      @NonNull TextView tvTermsAndPrivacy, @NonNull View vPromoLine) {
    this.rootView = rootView;
    this.abHeader = abHeader;
    this.btnAddNewCard = btnAddNewCard;
    this.btnPay = btnPay;
    this.ciwCard = ciwCard;
    this.clPay = clPay;
    this.clPayment = clPayment;
    this.cpiPay = cpiPay;
    this.etCardHolder = etCardHolder;
    this.etPromo = etPromo;
    this.gNewCard = gNewCard;
    this.mtHeader = mtHeader;
    this.rlBottomGravity = rlBottomGravity;
    this.rvSavedCards = rvSavedCards;
    this.tilCardHolder = tilCardHolder;
    this.tilPromo = tilPromo;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.vPromoLine = vPromoLine;
  }

  /**
   * Returns the same root object that was passed to bind, not a copy or a freshly looked-up view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container and
    // stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params are built for it;
    // attaching is done separately below. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish in bind, so a layout lacking a required view fails immediately at
    // inflation rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in field order and stop at the first failure. For example, if both btnPay and
    // cpiPay are absent, the block exits at btnPay, and only that id reaches the error message.
    missingId: {
      id = R.id.abHeader;
      // Each lookup returns null when no view under rootView carries the id, which is what sends
      // control out of the labeled block.
      AppBarLayout abHeader = ViewBindings.findChildViewById(rootView, id);
      if (abHeader == null) {
        break missingId;
      }

      id = R.id.btnAddNewCard;
      MaterialButton btnAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewCard == null) {
        break missingId;
      }

      id = R.id.btnPay;
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ciwCard;
      CardInputWidget ciwCard = ViewBindings.findChildViewById(rootView, id);
      if (ciwCard == null) {
        break missingId;
      }

      id = R.id.clPay;
      ConstraintLayout clPay = ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      id = R.id.clPayment;
      ConstraintLayout clPayment = ViewBindings.findChildViewById(rootView, id);
      if (clPayment == null) {
        break missingId;
      }

      id = R.id.cpiPay;
      CircularProgressIndicator cpiPay = ViewBindings.findChildViewById(rootView, id);
      if (cpiPay == null) {
        break missingId;
      }

      id = R.id.etCardHolder;
      TextInputEditText etCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (etCardHolder == null) {
        break missingId;
      }

      id = R.id.etPromo;
      TextInputEditText etPromo = ViewBindings.findChildViewById(rootView, id);
      if (etPromo == null) {
        break missingId;
      }

      id = R.id.gNewCard;
      Group gNewCard = ViewBindings.findChildViewById(rootView, id);
      if (gNewCard == null) {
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

      id = R.id.rvSavedCards;
      RecyclerView rvSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedCards == null) {
        break missingId;
      }

      id = R.id.tilCardHolder;
      TextInputLayout tilCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (tilCardHolder == null) {
        break missingId;
      }

      id = R.id.tilPromo;
      TextInputLayout tilPromo = ViewBindings.findChildViewById(rootView, id);
      if (tilPromo == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      TextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.vPromoLine;
      View vPromoLine = ViewBindings.findChildViewById(rootView, id);
      if (vPromoLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The cast throws ClassCastException
      // if the supplied root is not a ConstraintLayout.
      return new FragmentPaymentBinding((ConstraintLayout) rootView, abHeader, btnAddNewCard,
          btnPay, ciwCard, clPay, clPayment, cpiPay, etCardHolder, etPromo, gNewCard, mtHeader,
          rlBottomGravity, rvSavedCards, tilCardHolder, tilPromo, tvTermsAndPrivacy, vPromoLine);
    }
    // Turns the numeric id left by the failed check into its resource name, so the exception names
    // the missing view instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
