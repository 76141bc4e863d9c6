/*
 * Connects PayFragment's four payment buttons. Each view is looked up, cast to TextView (failing
 * if it is missing or of another type), stored in the fragment's field, and given a click listener
 * that calls its handler. The view is also kept here so unbind can detach the listener.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class PayFragment_ViewBinding implements Unbinder {
  private PayFragment target;

  /**
   * Each view is held here as well as in the fragment, because unbind sets the fragment's fields
   * to null before it removes the listeners.
   */
  private View viewPayBill;

  private View viewPayPoints;

  private View viewPaySms;

  private View viewPayCard;

  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    // The same four steps repeat for each button: find, cast, remember, and set a
    // DebouncingOnClickListener that ignores a second click arriving before the first has been
    // handled.
    view = Utils.findRequiredView(source, R.id.tvPayBill, "field 'tvPayBill' and method 'onBill'");
    target.tvPayBill = Utils.castView(view, R.id.tvPayBill, "field 'tvPayBill'", TextView.class);
    viewPayBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayPoints, "field 'tvPayPoints' and method 'onPoints'");
    target.tvPayPoints = Utils.castView(view, R.id.tvPayPoints, "field 'tvPayPoints'", TextView.class);
    viewPayPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPoints();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPaySms, "field 'tvPaySms' and method 'onSms'");
    target.tvPaySms = Utils.castView(view, R.id.tvPaySms, "field 'tvPaySms'", TextView.class);
    viewPaySms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayCard, "field 'tvPayCard' and method 'onCardClick'");
    target.tvPayCard = Utils.castView(view, R.id.tvPayCard, "field 'tvPayCard'", TextView.class);
    viewPayCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardClick();
      }
    });
  }

  /**
   * Throws if called a second time, because target is set to null on the first call. Otherwise it
   * clears the fragment's fields and then removes the listener from each kept view.
   */
  @Override
  public void unbind() {
    PayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayBill = null;
    target.tvPayPoints = null;
    target.tvPaySms = null;
    target.tvPayCard = null;

    viewPayBill.setOnClickListener(null);
    viewPayBill = null;
    viewPayPoints.setOnClickListener(null);
    viewPayPoints = null;
    viewPaySms.setOnClickListener(null);
    viewPaySms = null;
    viewPayCard.setOnClickListener(null);
    viewPayCard = null;
  }
}
