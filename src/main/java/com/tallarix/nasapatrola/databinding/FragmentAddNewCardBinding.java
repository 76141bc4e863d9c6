/*
 * Wraps the inflated add-new-card layout, exposing its root ConstraintLayout and eight children as
 * final fields. Among them are the save button, a progress indicator, the card-holder text field
 * with its input layout, and the CardInputWidget card entry view from the Stripe Android library.
 * Either inflate overload hands the new root to bind, which resolves each child by resource ID.
 * The holder is created only when all children are present; otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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

/**
 * This class represents the binding of the layout for fragment add new card.
 */
public final class FragmentAddNewCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abHeader;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * Typed as the library's card entry widget, so the layout element with this ID must be that
   * widget or a subclass. Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CardInputWidget ciwCard;

  @NonNull
  public final ConstraintLayout clAddNewCard;

  @NonNull
  public final CircularProgressIndicator cpiNext;

  @NonNull
  public final TextInputEditText etCardHolder;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final TextInputLayout tilCardHolder;

  /**
   * Stores the references unchanged. Only bind calls it, and only after its null checks.
   */
  private FragmentAddNewCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abHeader, @NonNull MaterialButton btnSave,
      @NonNull CardInputWidget ciwCard, @NonNull ConstraintLayout clAddNewCard,
      @NonNull CircularProgressIndicator cpiNext, @NonNull TextInputEditText etCardHolder,
      @NonNull MaterialToolbar mtHeader, @NonNull TextInputLayout tilCardHolder) {
    this.rootView = rootView;
    this.abHeader = abHeader;
    this.btnSave = btnSave;
    this.ciwCard = ciwCard;
    this.clAddNewCard = clAddNewCard;
    this.cpiNext = cpiNext;
    this.etCardHolder = etCardHolder;
    this.mtHeader = mtHeader;
    this.tilCardHolder = tilCardHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching with addView
    // afterwards keeps root pointing at the layout's own top view for bind.
    View root = inflater.inflate(R.layout.fragment_add_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after any break it still names the lookup that returned
      // null.
      id = R.id.abHeader;
      AppBarLayout abHeader = ViewBindings.findChildViewById(rootView, id);
      if (abHeader == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Example: with abHeader and btnSave present but no card widget, the third lookup returns
      // null, the block exits here, and the message names ciwCard.
      id = R.id.ciwCard;
      CardInputWidget ciwCard = ViewBindings.findChildViewById(rootView, id);
      if (ciwCard == null) {
        break missingId;
      }

      id = R.id.clAddNewCard;
      ConstraintLayout clAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (clAddNewCard == null) {
        break missingId;
      }

      id = R.id.cpiNext;
      CircularProgressIndicator cpiNext = ViewBindings.findChildViewById(rootView, id);
      if (cpiNext == null) {
        break missingId;
      }

      // The text field and its surrounding input layout carry separate IDs and are checked
      // separately, so either one missing fails the bind.
      id = R.id.etCardHolder;
      TextInputEditText etCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (etCardHolder == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      id = R.id.tilCardHolder;
      TextInputLayout tilCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (tilCardHolder == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is cast last, so missing children
      // are reported before a wrong root type.
      return new FragmentAddNewCardBinding((ConstraintLayout) rootView, abHeader, btnSave,
          ciwCard, clAddNewCard, cpiNext, etCardHolder, mtHeader, tilCardHolder);
    }
    // For example, com.tallarix.nasapatrola:id/tilCardHolder when the card holder input layout is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither inflate overload declares it, yet both can throw it through bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
