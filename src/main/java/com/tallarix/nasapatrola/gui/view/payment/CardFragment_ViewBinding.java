/*
 * Connects CardFragment's layout to its fields. The constructor finds llPay, the
 * partialProgressBar layout and imageLoader in the inflated view and fails if any is missing or of
 * the wrong type. unbind sets them to null and throws if called a second time.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'progress'", RelativeLayout.class);
    target.imageLoader = Utils.findRequiredViewAsType(source, R.id.imageLoader, "field 'imageLoader'", ImageView.class);
  }

  @Override
  public void unbind() {
    CardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPay = null;
    target.progress = null;
    target.imageLoader = null;
  }
}
