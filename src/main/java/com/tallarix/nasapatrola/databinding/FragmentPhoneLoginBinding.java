/*
 * Keeps typed references to the views of the phone login layout, whose root is a ScrollView.
 * Callers either inflate the layout or pass an existing root to bind, and both inflate methods
 * delegate to bind. bind looks up nine child views by id and throws a NullPointerException naming
 * the first one it cannot find. The root is reachable twice, through getRoot and through
 * svPhoneLogin, which hold the same object.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tallarix.nasapatrola.R;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  /**
   * The top-level ScrollView of the layout; bind casts the incoming root to this type, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ConstraintLayout clPhoneLogin;

  @NonNull
  public final CircularProgressIndicator cpiNext;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final ImageView ivMainLogo;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and rootView are always
   * the same object.
   */
  @NonNull
  public final ScrollView svPhoneLogin;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that every instance comes from bind, with all references already verified non-null.
   */
  private FragmentPhoneLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnNext,
      @NonNull ConstraintLayout clPhoneLogin, @NonNull CircularProgressIndicator cpiNext,
      @NonNull TextInputEditText etPhoneNumber, @NonNull ImageView ivMainLogo,
      @NonNull ScrollView svPhoneLogin, @NonNull TextInputLayout tilPhoneNumber,
      @NonNull TextView tvBody, @NonNull TextView tvTermsAndPrivacy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clPhoneLogin = clPhoneLogin;
    this.cpiNext = cpiNext;
    this.etPhoneNumber = etPhoneNumber;
    this.ivMainLogo = ivMainLogo;
    this.svPhoneLogin = svPhoneLogin;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tvBody = tvBody;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller decides where the root is placed and
    // which layout params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation; adding happens next, and
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The nine lookups run in field order. If, say, cpiNext and tvTitle were both absent, the
    // block would leave at cpiNext and report only that id.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clPhoneLogin;
      ConstraintLayout clPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneLogin == null) {
        break missingId;
      }

      id = R.id.cpiNext;
      CircularProgressIndicator cpiNext = ViewBindings.findChildViewById(rootView, id);
      if (cpiNext == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivMainLogo;
      ImageView ivMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainLogo == null) {
        break missingId;
      }

      // Because the root itself is the scroll view, this step cannot fail a lookup or leave the
      // block. It can only throw ClassCastException when the root is some other view type.
      ScrollView svPhoneLogin = (ScrollView) rootView;

      id = R.id.tilPhoneNumber;
      TextInputLayout tilPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      TextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the same root is passed as both rootView and
      // svPhoneLogin.
      return new FragmentPhoneLoginBinding((ScrollView) rootView, btnNext, clPhoneLogin, cpiNext,
          etPhoneNumber, ivMainLogo, svPhoneLogin, tilPhoneNumber, tvBody, tvTermsAndPrivacy,
          tvTitle);
    }
    // Resolves the id kept from the failed check into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
