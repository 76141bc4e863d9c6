/*
 * Wraps the inflated actions layout: a root ConstraintLayout with an app bar, a toolbar, a
 * RecyclerView, two text views, a circular loader and a plain shade view, all held as final
 * fields. Inflation through either inflate overload ends in bind. bind resolves the seven children
 * by resource ID in declaration order and constructs the holder only if every one is found. The
 * first missing one is reported in a NullPointerException.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tallarix.nasapatrola.R;

/**
 * This class represents the binding of the layout for fragment actions.
 */
public final class FragmentActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CircularProgressIndicator cpiLoader;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final TextView tvActionCount;

  @NonNull
  public final TextView tvActionInfo;

  /**
   * Declared as a plain View, so bind accepts any view type carrying this ID. For the other
   * fields, a layout that gives their ID to a different widget type makes the assignment in bind
   * throw a ClassCastException.
   */
  @NonNull
  public final View vTopShade;

  private FragmentActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CircularProgressIndicator cpiLoader,
      @NonNull MaterialToolbar mtHeader, @NonNull RecyclerView rvAction,
      @NonNull TextView tvActionCount, @NonNull TextView tvActionInfo, @NonNull View vTopShade) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cpiLoader = cpiLoader;
    this.mtHeader = mtHeader;
    this.rvAction = rvAction;
    this.tvActionCount = tvActionCount;
    this.tvActionInfo = tvActionInfo;
    this.vTopShade = vTopShade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment, when requested, happens afterwards
    // through addView, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block missingId lets every failed lookup jump straight to the shared error path,
   * with id still set to the view that was not found.
   */
  @NonNull
  public static FragmentActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cpiLoader;
      CircularProgressIndicator cpiLoader = ViewBindings.findChildViewById(rootView, id);
      if (cpiLoader == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      id = R.id.rvAction;
      RecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.tvActionCount;
      TextView tvActionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCount == null) {
        break missingId;
      }

      id = R.id.tvActionInfo;
      TextView tvActionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvActionInfo == null) {
        break missingId;
      }

      id = R.id.vTopShade;
      // This is the last lookup. If only the shade view is missing, the six earlier lookups
      // succeed and the exception names vTopShade.
      View vTopShade = ViewBindings.findChildViewById(rootView, id);
      if (vTopShade == null) {
        break missingId;
      }

      // Reached only with all seven views non-null. The root is cast here, so a root that is not a
      // ConstraintLayout throws a ClassCastException instead of the missing-view error.
      return new FragmentActionsBinding((ConstraintLayout) rootView, appBarLayout, cpiLoader,
          mtHeader, rvAction, tvActionCount, tvActionInfo, vTopShade);
    }
    // For example, a layout without the loader yields com.tallarix.nasapatrola:id/cpiLoader in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so nothing forces callers of inflate or bind to
    // handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
