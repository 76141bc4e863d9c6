/*
 * Wraps the settings layout so callers reach its top bar, toolbar, language row and notifications
 * row through eleven typed fields instead of repeated view lookups. Both inflate overloads inflate
 * fragment_settings and end in bind, which callers can also use directly on a view inflated
 * elsewhere. bind resolves every field by ID and either returns a complete binding or throws, so a
 * returned instance never holds a null child. All references are final and set once, which ties a
 * binding to the one view tree it was built from.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.tallarix.nasapatrola.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abTopBar;

  @NonNull
  public final ConstraintLayout clLanguageContainer;

  @NonNull
  public final ConstraintLayout clNotificationsContainer;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final MaterialSwitch swNotifications;

  @NonNull
  public final TextView tvDropdown;

  @NonNull
  public final TextView tvLanguageSubtitle;

  @NonNull
  public final TextView tvLanguageTitle;

  @NonNull
  public final TextView tvNotificationsSubtitle;

  @NonNull
  public final TextView tvNotificationsTitle;

  /**
   * Private so that instances come only from bind, which passes each argument only after its
   * lookup has returned non-null.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abTopBar, @NonNull ConstraintLayout clLanguageContainer,
      @NonNull ConstraintLayout clNotificationsContainer, @NonNull ImageView ivDropDown,
      @NonNull MaterialToolbar mtHeader, @NonNull MaterialSwitch swNotifications,
      @NonNull TextView tvDropdown, @NonNull TextView tvLanguageSubtitle,
      @NonNull TextView tvLanguageTitle, @NonNull TextView tvNotificationsSubtitle,
      @NonNull TextView tvNotificationsTitle) {
    this.rootView = rootView;
    this.abTopBar = abTopBar;
    this.clLanguageContainer = clLanguageContainer;
    this.clNotificationsContainer = clNotificationsContainer;
    this.ivDropDown = ivDropDown;
    this.mtHeader = mtHeader;
    this.swNotifications = swNotifications;
    this.tvDropdown = tvDropdown;
    this.tvLanguageSubtitle = tvLanguageSubtitle;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvNotificationsSubtitle = tvNotificationsSubtitle;
    this.tvNotificationsTitle = tvNotificationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the returned root is detached and its layout_ attributes
   * get no parent LayoutParams; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when the caller asked to attach, because inflating
    // with attach true would return the parent instead of the layout root that bind needs; the
    // parent is still passed so the root receives LayoutParams built for it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // The parent is dereferenced directly here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed, which the message below reports.
    int id;
    // Any failed lookup breaks to the throw after the block; the return inside is reached only
    // when all eleven succeed. Lookups run in this fixed order, so if several views are missing
    // only the first one here is named, with abTopBar checked before clLanguageContainer and so
    // on.
    missingId: {
      id = R.id.abTopBar;
      AppBarLayout abTopBar = ViewBindings.findChildViewById(rootView, id);
      if (abTopBar == null) {
        break missingId;
      }

      id = R.id.clLanguageContainer;
      ConstraintLayout clLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLanguageContainer == null) {
        break missingId;
      }

      id = R.id.clNotificationsContainer;
      ConstraintLayout clNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      id = R.id.swNotifications;
      MaterialSwitch swNotifications = ViewBindings.findChildViewById(rootView, id);
      if (swNotifications == null) {
        break missingId;
      }

      id = R.id.tvDropdown;
      TextView tvDropdown = ViewBindings.findChildViewById(rootView, id);
      if (tvDropdown == null) {
        break missingId;
      }

      id = R.id.tvLanguageSubtitle;
      TextView tvLanguageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageSubtitle == null) {
        break missingId;
      }

      id = R.id.tvLanguageTitle;
      TextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationsSubtitle;
      TextView tvNotificationsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationsTitle;
      TextView tvNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsTitle == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a ConstraintLayout; any other root type
      // fails here with ClassCastException even if every child was found.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, abTopBar,
          clLanguageContainer, clNotificationsContainer, ivDropDown, mtHeader, swNotifications,
          tvDropdown, tvLanguageSubtitle, tvLanguageTitle, tvNotificationsSubtitle,
          tvNotificationsTitle);
    }
    // getResourceName gives the full name. A missing mtHeader, for example, yields the message
    // "Missing required view with ID: com.tallarix.nasapatrola:id/mtHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
