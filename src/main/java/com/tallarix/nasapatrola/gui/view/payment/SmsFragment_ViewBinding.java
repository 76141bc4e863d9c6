/*
 * Binds SmsFragment's tile container and the "hr" note text from the inflated layout, and clears
 * them again on unbind.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class SmsFragment_ViewBinding implements Unbinder {
    private SmsFragment target;

    /**
     * Each lookup fails if the id is missing or the view has another type.
     */
    public SmsFragment_ViewBinding(SmsFragment target, View source) {
        this.target = target;

        target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
        target.tvSmsHr = Utils.findRequiredViewAsType(source, R.id.tvSmsHr, "field 'tvSmsHr'", TextView.class);
    }

    /**
     * Nulls both fields. Calling this twice throws.
     */
    @Override
    public void unbind() {
        SmsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPay = null;
        target.tvSmsHr = null;
    }
}
