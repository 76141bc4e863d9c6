/*
 * Binds the web view layout, rooted in a CoordinatorLayout, to its toolbar mtTopBar and its
 * WebView wv. inflate inflates fragment_web_view and hands the root to bind, which finds mtTopBar
 * and then wv, returning the binding only if both exist and otherwise throwing with the first
 * missing ID's resource name.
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

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar mtTopBar;

  @NonNull
  public final WebView wv;

  private FragmentWebViewBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    // When attaching, the root is added to the parent only after inflation, so bind still receives
    // the CoordinatorLayout; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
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

      // Casts the passed view to CoordinatorLayout, so bind on a view of another type fails here
      // even if both children exist.
      return new FragmentWebViewBinding((CoordinatorLayout) rootView, mtTopBar, wv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
