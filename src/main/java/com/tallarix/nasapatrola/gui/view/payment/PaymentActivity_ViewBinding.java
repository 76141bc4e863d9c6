/*
 * Fills PaymentActivity's view fields from its inflated layout, sends taps on the five price rows
 * to the matching payN click methods and taps on the help icon to onHelpClick. unbind reverses all
 * of this once and throws if called again.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class PaymentActivity_ViewBinding implements Unbinder
{
    /**
     * Held only until unbind; null marks the bindings as cleared.
     */
    private PaymentActivity target;
    /**
     * The clickable views are kept so that unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View pay1View;
    private View pay30View;
    private View pay180View;
    private View pay7View;
    private View pay360View;
    private View helpView;

    public PaymentActivity_ViewBinding(final PaymentActivity target, View source)
    {
        this.target = target;

        // findRequiredView fails with the given description when an id is missing from the layout,
        // so a layout lacking any of these ids stops the activity at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.tvPay1, "field 'tvPay1' and method 'pay1Click'");
        target.tvPay1 = Utils.castView(view, R.id.tvPay1, "field 'tvPay1'", TextView.class);
        pay1View = view;
        // ButterKnife's debouncing listener ignores a tap that arrives before the previous one has
        // been released, so a quick double tap starts a payment once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.pay1Click();
            }

        });

        view = Utils.findRequiredView(source, R.id.tvPay30, "field 'tvPay30' and method 'pay30Click'");
        target.tvPay30 = Utils.castView(view, R.id.tvPay30, "field 'tvPay30'", TextView.class);
        pay30View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.pay30Click();
            }

        });

        view = Utils.findRequiredView(source, R.id.tvPay180, "field 'tvPay180' and method 'pay180Click'");
        target.tvPay180 = Utils.castView(view, R.id.tvPay180, "field 'tvPay180'", TextView.class);
        pay180View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.pay180Click();
            }

        });

        view = Utils.findRequiredView(source, R.id.tvPay7, "field 'tvPay7' and method 'pay7Click'");
        target.tvPay7 = Utils.castView(view, R.id.tvPay7, "field 'tvPay7'", TextView.class);
        pay7View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.pay7Click();
            }

        });

        view = Utils.findRequiredView(source, R.id.tvPay360, "field 'tvPay360' and method 'pay360Click'");
        target.tvPay360 = Utils.castView(view, R.id.tvPay360, "field 'tvPay360'", TextView.class);
        pay360View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.pay360Click();
            }

        });

        // llPay and pbPay get no click handler; only showProgress toggles them.
        target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
        target.pbPay = Utils.findRequiredViewAsType(source, R.id.pbPay, "field 'pbPay'", ProgressBar.class);

        view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'onHelpClick'");
        target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onHelpClick();
            }

        });

    }

    @Override
    public void unbind()
    {

        PaymentActivity target = this.target;
        if (target == null)
        {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before anything else makes every later unbind hit the guard above.
        this.target = null;

        target.toolbar = null;
        target.tvPay1 = null;
        target.tvPay30 = null;
        target.tvPay180 = null;
        target.tvPay7 = null;
        target.tvPay360 = null;
        target.llPay = null;
        target.pbPay = null;
        target.ivHelp = null;

        // Removing the listeners drops the callbacks' reference to the activity and its click
        // methods.
        pay1View.setOnClickListener(null);
        pay1View = null;
        pay30View.setOnClickListener(null);
        pay30View = null;
        pay180View.setOnClickListener(null);
        pay180View = null;
        pay7View.setOnClickListener(null);
        pay7View = null;
        pay360View.setOnClickListener(null);
        pay360View = null;
        helpView.setOnClickListener(null);
        helpView = null;

    }

}
