/*
 * Wraps the inflated about-app web view layout, exposing its root CoordinatorLayout, the top
 * toolbar and the WebView as final fields. Both inflate overloads funnel into bind, which finds
 * the toolbar and then the WebView by resource ID. It builds the holder only when both exist;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.tallarix.nasapatrola.R;

/**
 * This class represents the binding of the layout for fragment about app web view.
 */
public final class FragmentAboutAppWebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar mtTopBar;

  @NonNull
  public final WebView wv;

  private FragmentAboutAppWebViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar mtTopBar, @NonNull WebView wv) {
    this.rootView = rootView;
    this.mtTopBar = mtTopBar;
    this.wv = wv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when a parent is given, so the returned view is this
    // layout's own root and can be cast to CoordinatorLayout in bind. A true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_about_app_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mtTopBar;
      MaterialToolbar mtTopBar = ViewBindings.findChildViewById(rootView, id);
      if (mtTopBar == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // The toolbar is checked before the WebView, so when both are absent the message names
      // mtTopBar. The root cast runs only after both lookups succeed.
      return new FragmentAboutAppWebViewBinding((CoordinatorLayout) rootView, mtTopBar, wv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
