/*
 * Binds native_banner_ad_layout, a ConstraintLayout holding an ad's action button, media view, and
 * title, description and attribution texts, to typed fields. The inflate overloads build the tree
 * and pass it to bind. bind looks up five child ids but takes the container field directly from
 * the root. A missing child makes bind throw with that child's resource name, so a binding is
 * never returned with an absent view.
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

import com.facebook.ads.MediaView;
import com.google.android.material.button.MaterialButton;
import com.tallarix.nasapatrola.R;

public final class NativeBannerAdLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdButtonMeta;

  /**
   * Refers to the same object as rootView, because bind sets both from the single view it is
   * given.
   */
  @NonNull
  public final ConstraintLayout clNativeRootMeta;

  @NonNull
  public final MediaView mvAdMediaMeta;

  @NonNull
  public final TextView tvAdAttributionMeta;

  @NonNull
  public final TextView tvAdDescriptionMeta;

  @NonNull
  public final TextView tvAdTitleMeta;

  private NativeBannerAdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdButtonMeta, @NonNull ConstraintLayout clNativeRootMeta,
      @NonNull MediaView mvAdMediaMeta, @NonNull TextView tvAdAttributionMeta,
      @NonNull TextView tvAdDescriptionMeta, @NonNull TextView tvAdTitleMeta) {
    this.rootView = rootView;
    this.btnAdButtonMeta = btnAdButtonMeta;
    this.clNativeRootMeta = clNativeRootMeta;
    this.mvAdMediaMeta = mvAdMediaMeta;
    this.tvAdAttributionMeta = tvAdAttributionMeta;
    this.tvAdDescriptionMeta = tvAdDescriptionMeta;
    this.tvAdTitleMeta = tvAdTitleMeta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeBannerAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeBannerAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attachment is a separate step, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.native_banner_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeBannerAdLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in field order except for clNativeRootMeta, and the first null exits the block
    // with id naming that view.
    missingId: {
      id = R.id.btnAdButtonMeta;
      MaterialButton btnAdButtonMeta = ViewBindings.findChildViewById(rootView, id);
      if (btnAdButtonMeta == null) {
        break missingId;
      }

      // The root itself serves as this field, so it needs no lookup and can never be the reported
      // missing view. The cast runs before the remaining children are checked, so a root that is
      // not a ConstraintLayout throws ClassCastException even if later children are missing.
      ConstraintLayout clNativeRootMeta = (ConstraintLayout) rootView;

      id = R.id.mvAdMediaMeta;
      MediaView mvAdMediaMeta = ViewBindings.findChildViewById(rootView, id);
      if (mvAdMediaMeta == null) {
        break missingId;
      }

      id = R.id.tvAdAttributionMeta;
      TextView tvAdAttributionMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAdAttributionMeta == null) {
        break missingId;
      }

      id = R.id.tvAdDescriptionMeta;
      TextView tvAdDescriptionMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDescriptionMeta == null) {
        break missingId;
      }

      id = R.id.tvAdTitleMeta;
      TextView tvAdTitleMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitleMeta == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same object already held as
      // clNativeRootMeta.
      return new NativeBannerAdLayoutBinding((ConstraintLayout) rootView, btnAdButtonMeta,
          clNativeRootMeta, mvAdMediaMeta, tvAdAttributionMeta, tvAdDescriptionMeta,
          tvAdTitleMeta);
    }
    // For example, if the media view is absent, id is R.id.mvAdMediaMeta and the message ends with
    // com.tallarix.nasapatrola:id/mvAdMediaMeta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
