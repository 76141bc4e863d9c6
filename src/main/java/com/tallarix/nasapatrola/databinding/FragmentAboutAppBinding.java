/*
 * Wraps the inflated about-app screen layout in a holder that exposes its root ConstraintLayout
 * and twenty named child views as final fields, so callers reach each view without their own
 * lookups. Callers either inflate the layout through one of the two inflate overloads or hand an
 * already inflated root to bind. Both routes end in bind, which looks up every required child by
 * resource ID and only then calls the private constructor. If any child is absent, no holder is
 * created and a NullPointerException naming the first missing ID is thrown. The holder keeps no
 * other state, and its fields never change after construction.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.tallarix.nasapatrola.R;

/**
 * This class represents the binding of the layout for fragment about app.
 */
public final class FragmentAboutAppBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout so getRoot can return the concrete type. bind casts
   * the inflated root to this type, so a layout whose top element is something else fails there
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, it is assigned once from the view that bind found under the
   * root and is never reassigned, so it always refers to a view inside the tree returned by
   * getRoot.
   */
  @NonNull
  public final AppBarLayout abHeader;

  @NonNull
  public final ConstraintLayout clAppInfoContainer;

  @NonNull
  public final ConstraintLayout clGuidedAppTourContainer;

  @NonNull
  public final ConstraintLayout clPrivacyPolicyContainer;

  @NonNull
  public final ConstraintLayout clSocialNetworksContainer;

  @NonNull
  public final ConstraintLayout clTermsAndConditionContainer;

  @NonNull
  public final ImageView ivFacebookLogo;

  @NonNull
  public final ImageView ivInstagramLogo;

  @NonNull
  public final ImageView ivTikTokLogo;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final RelativeLayout rlBottomGravity;

  @NonNull
  public final TextView tvAppInfoSubtitle;

  @NonNull
  public final TextView tvAppInfoTitle;

  @NonNull
  public final TextView tvGuidedAppTourSubtitle;

  @NonNull
  public final TextView tvGuidedAppTourTitle;

  @NonNull
  public final TextView tvPrivacyPolicySubtitle;

  @NonNull
  public final TextView tvPrivacyPolicyTitle;

  @NonNull
  public final TextView tvTermsAndConditionSubtitle;

  @NonNull
  public final TextView tvTermsAndConditionTitle;

  @NonNull
  public final TextView tvVersionText;

  /**
   * Private so that bind is the only way to build a holder. It stores its arguments as given and
   * checks nothing, relying on bind to have rejected null lookups first.
   */
  private FragmentAboutAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abHeader, @NonNull ConstraintLayout clAppInfoContainer,
      @NonNull ConstraintLayout clGuidedAppTourContainer,
      @NonNull ConstraintLayout clPrivacyPolicyContainer,
      @NonNull ConstraintLayout clSocialNetworksContainer,
      @NonNull ConstraintLayout clTermsAndConditionContainer, @NonNull ImageView ivFacebookLogo,
      @NonNull ImageView ivInstagramLogo, @NonNull ImageView ivTikTokLogo,
      @NonNull MaterialToolbar mtHeader, @NonNull RelativeLayout rlBottomGravity,
      @NonNull TextView tvAppInfoSubtitle, @NonNull TextView tvAppInfoTitle,
      @NonNull TextView tvGuidedAppTourSubtitle, @NonNull TextView tvGuidedAppTourTitle,
      @NonNull TextView tvPrivacyPolicySubtitle, @NonNull TextView tvPrivacyPolicyTitle,
      @NonNull TextView tvTermsAndConditionSubtitle, @NonNull TextView tvTermsAndConditionTitle,
      @NonNull TextView tvVersionText) {
    this.rootView = rootView;
    this.abHeader = abHeader;
    this.clAppInfoContainer = clAppInfoContainer;
    this.clGuidedAppTourContainer = clGuidedAppTourContainer;
    this.clPrivacyPolicyContainer = clPrivacyPolicyContainer;
    this.clSocialNetworksContainer = clSocialNetworksContainer;
    this.clTermsAndConditionContainer = clTermsAndConditionContainer;
    this.ivFacebookLogo = ivFacebookLogo;
    this.ivInstagramLogo = ivInstagramLogo;
    this.ivTikTokLogo = ivTikTokLogo;
    this.mtHeader = mtHeader;
    this.rlBottomGravity = rlBottomGravity;
    this.tvAppInfoSubtitle = tvAppInfoSubtitle;
    this.tvAppInfoTitle = tvAppInfoTitle;
    this.tvGuidedAppTourSubtitle = tvGuidedAppTourSubtitle;
    this.tvGuidedAppTourTitle = tvGuidedAppTourTitle;
    this.tvPrivacyPolicySubtitle = tvPrivacyPolicySubtitle;
    this.tvPrivacyPolicyTitle = tvPrivacyPolicyTitle;
    this.tvTermsAndConditionSubtitle = tvTermsAndConditionSubtitle;
    this.tvTermsAndConditionTitle = tvTermsAndConditionTitle;
    this.tvVersionText = tvVersionText;
  }

  /**
   * Returns the stored root on every call; it is the same view that was passed to bind, typed as
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a container and the caller must add it to one.
   */
  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because that branch calls
   * parent.addView, and a null parent throws a NullPointerException there before any binding
   * happens.
   */
  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the inflater can build layout params for the root from it, but always
    // with attach set to false. With attach true, inflate would return the parent rather than the
    // layout root, and bind needs the layout root to cast and search.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a child is missing, the view has already been added
      // to the parent by the time bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order inside the labeled block missingId. The first
   * failed lookup breaks out of the block, skipping the constructor and reaching the throw below.
   * Example: if the toolbar is absent, the lookups for abHeader through ivTikTokLogo succeed, the
   * mtHeader lookup returns null, and the message names mtHeader.
   */
  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before each lookup, so after a break it still holds the ID that failed.
      // Moving an assignment after its lookup would make the message name the previous view
      // instead.
      id = R.id.abHeader;
      AppBarLayout abHeader = ViewBindings.findChildViewById(rootView, id);
      if (abHeader == null) {
        break missingId;
      }

      id = R.id.clAppInfoContainer;
      ConstraintLayout clAppInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAppInfoContainer == null) {
        break missingId;
      }

      id = R.id.clGuidedAppTourContainer;
      ConstraintLayout clGuidedAppTourContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGuidedAppTourContainer == null) {
        break missingId;
      }

      id = R.id.clPrivacyPolicyContainer;
      ConstraintLayout clPrivacyPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicyContainer == null) {
        break missingId;
      }

      id = R.id.clSocialNetworksContainer;
      ConstraintLayout clSocialNetworksContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSocialNetworksContainer == null) {
        break missingId;
      }

      id = R.id.clTermsAndConditionContainer;
      ConstraintLayout clTermsAndConditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTermsAndConditionContainer == null) {
        break missingId;
      }

      id = R.id.ivFacebookLogo;
      ImageView ivFacebookLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookLogo == null) {
        break missingId;
      }

      id = R.id.ivInstagramLogo;
      ImageView ivInstagramLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagramLogo == null) {
        break missingId;
      }

      id = R.id.ivTikTokLogo;
      ImageView ivTikTokLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTikTokLogo == null) {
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

      id = R.id.tvAppInfoSubtitle;
      TextView tvAppInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.tvAppInfoTitle;
      TextView tvAppInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvGuidedAppTourSubtitle;
      TextView tvGuidedAppTourSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidedAppTourSubtitle == null) {
        break missingId;
      }

      id = R.id.tvGuidedAppTourTitle;
      TextView tvGuidedAppTourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidedAppTourTitle == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicySubtitle;
      TextView tvPrivacyPolicySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicySubtitle == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicyTitle;
      TextView tvPrivacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.tvTermsAndConditionSubtitle;
      TextView tvTermsAndConditionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTermsAndConditionTitle;
      TextView tvTermsAndConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditionTitle == null) {
        break missingId;
      }

      id = R.id.tvVersionText;
      TextView tvVersionText = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views. The root cast happens here,
      // last, so a missing child is reported before a wrong root type would be.
      return new FragmentAboutAppBinding((ConstraintLayout) rootView, abHeader,
          clAppInfoContainer, clGuidedAppTourContainer, clPrivacyPolicyContainer,
          clSocialNetworksContainer, clTermsAndConditionContainer, ivFacebookLogo, ivInstagramLogo,
          ivTikTokLogo, mtHeader, rlBottomGravity, tvAppInfoSubtitle, tvAppInfoTitle,
          tvGuidedAppTourSubtitle, tvGuidedAppTourTitle, tvPrivacyPolicySubtitle,
          tvPrivacyPolicyTitle, tvTermsAndConditionSubtitle, tvTermsAndConditionTitle,
          tvVersionText);
    }
    // Turns the numeric ID into its full resource name for the message, for example
    // com.tallarix.nasapatrola:id/tvVersionText.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked NullPointerException, so callers of bind and inflate need no throws
    // clause. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
