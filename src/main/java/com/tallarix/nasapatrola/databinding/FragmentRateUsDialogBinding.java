/*
 * Holds typed references to the views of the fragment_rate_us_dialog layout, whose root is a
 * MaterialCardView. inflate builds the tree from R.layout.fragment_rate_us_dialog and passes its
 * root to bind. bind looks up the nine child views by id in a fixed order and either builds the
 * instance or throws a NullPointerException naming the first missing id.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.tallarix.nasapatrola.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class FragmentRateUsDialogBinding implements ViewBinding {
  /**
   * bind casts the received view to MaterialCardView, so the layout's top element must be of that
   * type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCloseDialog;

  @NonNull
  public final MaterialButton btnRateUs;

  @NonNull
  public final ConstraintLayout clRateUs;

  @NonNull
  public final CircularProgressIndicator cpiRateUs;

  @NonNull
  public final TextInputEditText etComment;

  /**
   * Rating view of type ScaleRatingBar, looked up like the others and non-null once bind returns.
   */
  @NonNull
  public final ScaleRatingBar rbRate;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  private FragmentRateUsDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCloseDialog, @NonNull MaterialButton btnRateUs,
      @NonNull ConstraintLayout clRateUs, @NonNull CircularProgressIndicator cpiRateUs,
      @NonNull TextInputEditText etComment, @NonNull ScaleRatingBar rbRate, @NonNull Space spacer,
      @NonNull TextView tvBody, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnRateUs = btnRateUs;
    this.clRateUs = clRateUs;
    this.cpiRateUs = cpiRateUs;
    this.etComment = etComment;
    this.rbRate = rbRate;
    this.spacer = spacer;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; parent only supplies layout
    // parameters. Attaching, when requested, happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateUsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break out of this labeled block leaves id naming the
    // first view that was not found. For example, if only tvTitle were absent, the eight earlier
    // lookups would pass and the message would name tvTitle's resource.
    missingId: {
      id = R.id.btnCloseDialog;
      MaterialButton btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      MaterialButton btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.clRateUs;
      ConstraintLayout clRateUs = ViewBindings.findChildViewById(rootView, id);
      if (clRateUs == null) {
        break missingId;
      }

      id = R.id.cpiRateUs;
      CircularProgressIndicator cpiRateUs = ViewBindings.findChildViewById(rootView, id);
      if (cpiRateUs == null) {
        break missingId;
      }

      id = R.id.etComment;
      TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.rbRate;
      ScaleRatingBar rbRate = ViewBindings.findChildViewById(rootView, id);
      if (rbRate == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentRateUsDialogBinding((MaterialCardView) rootView, btnCloseDialog, btnRateUs,
          clRateUs, cpiRateUs, etComment, rbRate, spacer, tvBody, tvTitle);
    }
    // The resource name makes the error message readable instead of showing a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
