/*
 * Binds the fragment_manage_cards layout to eight typed fields: a header bar and toolbar, an add
 * button, a list, and a Group with an image and two texts. The inflate overloads create the view
 * tree and hand it to bind; bind looks up each view by id, in order, and builds the object only
 * when all are present. Otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.tallarix.nasapatrola.R;

public final class FragmentManageCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abHeader;

  @NonNull
  public final MaterialButton btnAddNewCard;

  /**
   * A Group helper: setting its visibility applies to every view it references in the layout, so
   * those views can be shown or hidden together.
   */
  @NonNull
  public final Group gNoSavedCard;

  @NonNull
  public final ImageView ivNoSavedCard;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final RecyclerView rvSavedCards;

  @NonNull
  public final TextView tvNoSavedCardBody;

  @NonNull
  public final TextView tvNoSavedCardTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has been
   * checked for null.
   */
  private FragmentManageCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abHeader, @NonNull MaterialButton btnAddNewCard,
      @NonNull Group gNoSavedCard, @NonNull ImageView ivNoSavedCard,
      @NonNull MaterialToolbar mtHeader, @NonNull RecyclerView rvSavedCards,
      @NonNull TextView tvNoSavedCardBody, @NonNull TextView tvNoSavedCardTitle) {
    this.rootView = rootView;
    this.abHeader = abHeader;
    this.btnAddNewCard = btnAddNewCard;
    this.gNoSavedCard = gNoSavedCard;
    this.ivNoSavedCard = ivNoSavedCard;
    this.mtHeader = mtHeader;
    this.rvSavedCards = rvSavedCards;
    this.tvNoSavedCardBody = tvNoSavedCardBody;
    this.tvNoSavedCardTitle = tvNoSavedCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false gives the root layout params from parent
    // while still returning the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_manage_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageCardsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Checks run in the order listed, so if both rvSavedCards and tvNoSavedCardTitle are absent,
    // only rvSavedCards is named in the exception.
    missingId: {
      id = R.id.abHeader;
      AppBarLayout abHeader = ViewBindings.findChildViewById(rootView, id);
      if (abHeader == null) {
        break missingId;
      }

      id = R.id.btnAddNewCard;
      MaterialButton btnAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewCard == null) {
        break missingId;
      }

      id = R.id.gNoSavedCard;
      Group gNoSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (gNoSavedCard == null) {
        break missingId;
      }

      id = R.id.ivNoSavedCard;
      ImageView ivNoSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSavedCard == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      id = R.id.rvSavedCards;
      RecyclerView rvSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedCards == null) {
        break missingId;
      }

      id = R.id.tvNoSavedCardBody;
      TextView tvNoSavedCardBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSavedCardBody == null) {
        break missingId;
      }

      id = R.id.tvNoSavedCardTitle;
      TextView tvNoSavedCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSavedCardTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentManageCardsBinding((ConstraintLayout) rootView, abHeader, btnAddNewCard,
          gNoSavedCard, ivNoSavedCard, mtHeader, rvSavedCards, tvNoSavedCardBody,
          tvNoSavedCardTitle);
    }
    // id holds the last id tried, which is the missing one; for an absent mtHeader, the message
    // ends in ":id/mtHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
