/*
 * Binds the verification code layout, rooted in a ScrollView, to fourteen typed fields: an
 * SmsConfirmationView, two buttons, two circular progress indicators, a plain view, layout
 * containers and the text views around them. Callers obtain it from either inflate overload or
 * from bind on an existing view; inflate passes its root to bind. bind checks each ID in a fixed
 * order and builds the binding only after all fourteen are found; otherwise it throws, naming the
 * first missing one.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fraggjkee.smsconfirmationview.SmsConfirmationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tallarix.nasapatrola.R;

public final class FragmentVerificationCodeBinding implements ViewBinding {
  /**
   * getRoot returns this as a ScrollView, so callers can scroll the screen without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnContactUs;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final CircularProgressIndicator cpiCodeTimer;

  @NonNull
  public final CircularProgressIndicator cpiVerify;

  @NonNull
  public final RelativeLayout rlBottomGravity;

  @NonNull
  public final SmsConfirmationView scvCode;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvCodeTimer;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvNotYourNumber;

  @NonNull
  public final TextView tvSendAgain;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods are available without a cast; the lookup below
   * accepts whatever view carries this ID.
   */
  @NonNull
  public final View vCodeTimer;

  private FragmentVerificationCodeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnContactUs, @NonNull MaterialButton btnVerify,
      @NonNull ConstraintLayout clCode, @NonNull CircularProgressIndicator cpiCodeTimer,
      @NonNull CircularProgressIndicator cpiVerify, @NonNull RelativeLayout rlBottomGravity,
      @NonNull SmsConfirmationView scvCode, @NonNull TextView tvBody,
      @NonNull TextView tvCodeTimer, @NonNull TextView tvContactUs, @NonNull TextView tvNotYourNumber,
      @NonNull TextView tvSendAgain, @NonNull TextView tvTitle, @NonNull View vCodeTimer) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.btnVerify = btnVerify;
    this.clCode = clCode;
    this.cpiCodeTimer = cpiCodeTimer;
    this.cpiVerify = cpiVerify;
    this.rlBottomGravity = rlBottomGravity;
    this.scvCode = scvCode;
    this.tvBody = tvBody;
    this.tvCodeTimer = tvCodeTimer;
    this.tvContactUs = tvContactUs;
    this.tvNotYourNumber = tvNotYourNumber;
    this.tvSendAgain = tvSendAgain;
    this.tvTitle = tvTitle;
    this.vCodeTimer = vCodeTimer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent LayoutParams; the caller is responsible for adding
   * getRoot() to a container.
   */
  @NonNull
  public static FragmentVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflate with attach true returns the parent, not the
    // ScrollView that bind expects; the parent is still passed so layout_ attributes on the root
    // are resolved against it.
    View root = inflater.inflate(R.layout.fragment_verification_code, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationCodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; because it outlives the labelled block, after a break it
    // identifies exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.btnContactUs;
      MaterialButton btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.clCode;
      ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.cpiCodeTimer;
      CircularProgressIndicator cpiCodeTimer = ViewBindings.findChildViewById(rootView, id);
      if (cpiCodeTimer == null) {
        break missingId;
      }

      id = R.id.cpiVerify;
      CircularProgressIndicator cpiVerify = ViewBindings.findChildViewById(rootView, id);
      if (cpiVerify == null) {
        break missingId;
      }

      id = R.id.rlBottomGravity;
      RelativeLayout rlBottomGravity = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomGravity == null) {
        break missingId;
      }

      id = R.id.scvCode;
      // findChildViewById is generic, so the result is cast to SmsConfirmationView on assignment;
      // a view with this ID of another type would fail with ClassCastException rather than reach
      // the null check.
      SmsConfirmationView scvCode = ViewBindings.findChildViewById(rootView, id);
      if (scvCode == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvCodeTimer;
      TextView tvCodeTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTimer == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvNotYourNumber;
      TextView tvNotYourNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNotYourNumber == null) {
        break missingId;
      }

      id = R.id.tvSendAgain;
      TextView tvSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAgain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vCodeTimer;
      View vCodeTimer = ViewBindings.findChildViewById(rootView, id);
      if (vCodeTimer == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups succeeded; the root itself must be a ScrollView or
      // this cast throws ClassCastException.
      return new FragmentVerificationCodeBinding((ScrollView) rootView, btnContactUs, btnVerify,
          clCode, cpiCodeTimer, cpiVerify, rlBottomGravity, scvCode, tvBody, tvCodeTimer,
          tvContactUs, tvNotYourNumber, tvSendAgain, tvTitle, vCodeTimer);
    }
    // A failed lookup of tvSendAgain, for example, produces "Missing required view with ID:
    // com.tallarix.nasapatrola:id/tvSendAgain".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
