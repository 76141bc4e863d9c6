/*
 * Binds the menu_dark_light layout, whose root is a MaterialCardView holding three text options,
 * to typed fields. Both inflate overloads build the view tree and pass it to bind. bind can also
 * be called on a tree inflated elsewhere, and it returns a binding only when all three children
 * are found.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tallarix.nasapatrola.R;

public final class MenuDarkLightBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvSystem;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * present.
   */
  private MenuDarkLightBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvDark,
      @NonNull TextView tvLight, @NonNull TextView tvSystem) {
    this.rootView = rootView;
    this.tvDark = tvDark;
    this.tvLight = tvLight;
    this.tvSystem = tvSystem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDarkLightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes take no effect until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDarkLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, and false makes the call
    // return the inflated root rather than parent. Attaching is then done by hand, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_dark_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDarkLightBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in the order tvDark, tvLight, tvSystem. The first null one leaves the block with
    // id still set to that view's id, so only the first missing view is reported.
    missingId: {
      id = R.id.tvDark;
      TextView tvDark = ViewBindings.findChildViewById(rootView, id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.tvLight;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tvSystem;
      TextView tvSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvSystem == null) {
        break missingId;
      }

      return new MenuDarkLightBinding((MaterialCardView) rootView, tvDark, tvLight, tvSystem);
    }
    // If only tvLight is absent, id is R.id.tvLight and the message ends with its full resource
    // name, com.tallarix.nasapatrola:id/tvLight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
