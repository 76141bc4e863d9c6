/*
 * Binds the menu_languages layout, a MaterialCardView holding eight language rows, to typed
 * fields. Each row pairs a ConstraintLayout with a TextView through a shared number word, for
 * example clLangOne with tvLangOne. The inflate overloads build the tree and hand it to bind,
 * which resolves all sixteen ids before constructing the binding. If any id is absent, bind throws
 * and names the first missing one instead of returning a partial binding.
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

public final class MenuLanguagesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Fields are declared in alphabetical order of their names (Eight, Five, Four, One, Seven, Six,
   * Three, Two), not in numeric order. The constructor's parameters and the call at the end of
   * bind follow this same order.
   */
  @NonNull
  public final ConstraintLayout clLangEight;

  @NonNull
  public final ConstraintLayout clLangFive;

  @NonNull
  public final ConstraintLayout clLangFour;

  @NonNull
  public final ConstraintLayout clLangOne;

  @NonNull
  public final ConstraintLayout clLangSeven;

  @NonNull
  public final ConstraintLayout clLangSix;

  @NonNull
  public final ConstraintLayout clLangThree;

  @NonNull
  public final ConstraintLayout clLangTwo;

  @NonNull
  public final TextView tvLangEight;

  @NonNull
  public final TextView tvLangFive;

  @NonNull
  public final TextView tvLangFour;

  @NonNull
  public final TextView tvLangOne;

  @NonNull
  public final TextView tvLangSeven;

  @NonNull
  public final TextView tvLangSix;

  @NonNull
  public final TextView tvLangThree;

  @NonNull
  public final TextView tvLangTwo;

  /**
   * All eight ConstraintLayout parameters share one type, and so do the eight TextView parameters.
   * Swapping two arguments therefore still compiles while wiring a row to the wrong field, so the
   * argument order in bind must match this list exactly.
   */
  private MenuLanguagesBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clLangEight, @NonNull ConstraintLayout clLangFive,
      @NonNull ConstraintLayout clLangFour, @NonNull ConstraintLayout clLangOne,
      @NonNull ConstraintLayout clLangSeven, @NonNull ConstraintLayout clLangSix,
      @NonNull ConstraintLayout clLangThree, @NonNull ConstraintLayout clLangTwo,
      @NonNull TextView tvLangEight, @NonNull TextView tvLangFive, @NonNull TextView tvLangFour,
      @NonNull TextView tvLangOne, @NonNull TextView tvLangSeven, @NonNull TextView tvLangSix,
      @NonNull TextView tvLangThree, @NonNull TextView tvLangTwo) {
    this.rootView = rootView;
    this.clLangEight = clLangEight;
    this.clLangFive = clLangFive;
    this.clLangFour = clLangFour;
    this.clLangOne = clLangOne;
    this.clLangSeven = clLangSeven;
    this.clLangSix = clLangSix;
    this.clLangThree = clLangThree;
    this.clLangTwo = clLangTwo;
    this.tvLangEight = tvLangEight;
    this.tvLangFive = tvLangFive;
    this.tvLangFour = tvLangFour;
    this.tvLangOne = tvLangOne;
    this.tvLangSeven = tvLangSeven;
    this.tvLangSix = tvLangSix;
    this.tvLangThree = tvLangThree;
    this.tvLangTwo = tvLangTwo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so sizing
    // depends on the container the caller later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; false keeps the inflater from attaching, so the
    // return value is the inflated root itself.
    View root = inflater.inflate(R.layout.menu_languages, parent, false);
    if (attachToParent) {
      // This dereferences parent, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLanguagesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Sixteen lookups run here: all eight containers first, then all eight texts, each group in
    // alphabetical order. The first null breaks out with id still holding that view's id. If
    // several views are absent, only the earliest one in this sequence is reported.
    missingId: {
      id = R.id.clLangEight;
      ConstraintLayout clLangEight = ViewBindings.findChildViewById(rootView, id);
      if (clLangEight == null) {
        break missingId;
      }

      id = R.id.clLangFive;
      ConstraintLayout clLangFive = ViewBindings.findChildViewById(rootView, id);
      if (clLangFive == null) {
        break missingId;
      }

      id = R.id.clLangFour;
      ConstraintLayout clLangFour = ViewBindings.findChildViewById(rootView, id);
      if (clLangFour == null) {
        break missingId;
      }

      id = R.id.clLangOne;
      ConstraintLayout clLangOne = ViewBindings.findChildViewById(rootView, id);
      if (clLangOne == null) {
        break missingId;
      }

      id = R.id.clLangSeven;
      ConstraintLayout clLangSeven = ViewBindings.findChildViewById(rootView, id);
      if (clLangSeven == null) {
        break missingId;
      }

      id = R.id.clLangSix;
      ConstraintLayout clLangSix = ViewBindings.findChildViewById(rootView, id);
      if (clLangSix == null) {
        break missingId;
      }

      id = R.id.clLangThree;
      ConstraintLayout clLangThree = ViewBindings.findChildViewById(rootView, id);
      if (clLangThree == null) {
        break missingId;
      }

      id = R.id.clLangTwo;
      ConstraintLayout clLangTwo = ViewBindings.findChildViewById(rootView, id);
      if (clLangTwo == null) {
        break missingId;
      }

      id = R.id.tvLangEight;
      TextView tvLangEight = ViewBindings.findChildViewById(rootView, id);
      if (tvLangEight == null) {
        break missingId;
      }

      id = R.id.tvLangFive;
      TextView tvLangFive = ViewBindings.findChildViewById(rootView, id);
      if (tvLangFive == null) {
        break missingId;
      }

      id = R.id.tvLangFour;
      TextView tvLangFour = ViewBindings.findChildViewById(rootView, id);
      if (tvLangFour == null) {
        break missingId;
      }

      id = R.id.tvLangOne;
      TextView tvLangOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLangOne == null) {
        break missingId;
      }

      id = R.id.tvLangSeven;
      TextView tvLangSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvLangSeven == null) {
        break missingId;
      }

      id = R.id.tvLangSix;
      TextView tvLangSix = ViewBindings.findChildViewById(rootView, id);
      if (tvLangSix == null) {
        break missingId;
      }

      id = R.id.tvLangThree;
      TextView tvLangThree = ViewBindings.findChildViewById(rootView, id);
      if (tvLangThree == null) {
        break missingId;
      }

      id = R.id.tvLangTwo;
      TextView tvLangTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLangTwo == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a MaterialCardView
      // fails with ClassCastException only when all sixteen children are present.
      return new MenuLanguagesBinding((MaterialCardView) rootView, clLangEight, clLangFive,
          clLangFour, clLangOne, clLangSeven, clLangSix, clLangThree, clLangTwo, tvLangEight,
          tvLangFive, tvLangFour, tvLangOne, tvLangSeven, tvLangSix, tvLangThree, tvLangTwo);
    }
    // getResourceName turns the int id into its full name. For example, a missing tvLangSix yields
    // "Missing required view with ID: com.tallarix.nasapatrola:id/tvLangSix".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
