/*
 * Connects VerifyActivity's view fields to the views of its layout and routes clicks to its
 * handlers. The constructor finds each view by id under source, casts it and assigns it straight
 * into the activity's fields. Debouncing listeners send tvNext clicks to onClickNext and
 * tvPhoneResent clicks to onResentClick. unbind reverses all of this and may run only once after
 * construction.
 */
package com.tallarix.nasapatrola.gui.view.authenticate;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.tallarix.nasapatrola.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check there rejects a second call.
   */
  private VerifyActivity target;

  /**
   * Kept only so unbind can detach the click listener; viewTvPhoneResent serves the same purpose.
   */
  private View viewTvNext;

  private View viewTvPhoneResent;

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a view is missing or has the
    // wrong type.
    target.etPin = Utils.findRequiredViewAsType(source, R.id.etPin, "field 'etPin'", PinEntryEditText.class);
    target.rlPinLayout = Utils.findRequiredViewAsType(source, R.id.rlPinLayout, "field 'rlPinLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickNext'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    // Debouncing drops rapid repeat taps, so one tap starts one verification.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.pbLogin = Utils.findRequiredViewAsType(source, R.id.pbLogin, "field 'pbLogin'", ProgressBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPhoneResent, "field 'tvPhoneResent' and method 'onResentClick'");
    target.tvPhoneResent = Utils.castView(view, R.id.tvPhoneResent, "field 'tvPhoneResent'", TextView.class);
    viewTvPhoneResent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPin = null;
    target.rlPinLayout = null;
    target.tvNext = null;
    target.pbLogin = null;
    target.tvPhone = null;
    target.tvPhoneResent = null;

    // Detaching the listeners lets the views stop referring to the activity.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvPhoneResent.setOnClickListener(null);
    viewTvPhoneResent = null;
  }
}
