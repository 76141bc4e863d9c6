/*
 * Binds report_patrol_type_item, a MaterialCardView holding one ConstraintLayout and its label
 * TextView, to typed fields. The inflate overloads build the tree and pass it to bind, which
 * returns a binding only when both children are found.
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

public final class ReportPatrolTypeItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clPatrolType;

  @NonNull
  public final TextView tvPatrolTypeLabel;

  private ReportPatrolTypeItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clPatrolType, @NonNull TextView tvPatrolTypeLabel) {
    this.rootView = rootView;
    this.clPatrolType = clPatrolType;
    this.tvPatrolTypeLabel = tvPatrolTypeLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportPatrolTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes give no layout params until the item is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportPatrolTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params while false returns the inflated root; attaching is done by hand,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.report_patrol_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportPatrolTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // clPatrolType is checked before tvPatrolTypeLabel, so if both are absent the exception names
    // clPatrolType.
    missingId: {
      id = R.id.clPatrolType;
      ConstraintLayout clPatrolType = ViewBindings.findChildViewById(rootView, id);
      if (clPatrolType == null) {
        break missingId;
      }

      id = R.id.tvPatrolTypeLabel;
      TextView tvPatrolTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolTypeLabel == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root of another type fails with ClassCastException
      // only once both children are found.
      return new ReportPatrolTypeItemBinding((MaterialCardView) rootView, clPatrolType,
          tvPatrolTypeLabel);
    }
    // For example, a missing label gives "Missing required view with ID:
    // com.tallarix.nasapatrola:id/tvPatrolTypeLabel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
