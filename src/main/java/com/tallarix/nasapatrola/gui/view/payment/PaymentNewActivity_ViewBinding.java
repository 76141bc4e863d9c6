/*
 * Fills PaymentNewActivity's toolbar and help icon from its layout and sends help taps to
 * onHelpClick. unbind clears both and detaches the listener, and it throws if called a second
 * time.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class PaymentNewActivity_ViewBinding implements Unbinder
{
    private PaymentNewActivity target;

    private View helpView;

    public PaymentNewActivity_ViewBinding(final PaymentNewActivity target, View source)
    {
        this.target = target;

        // A layout missing either id fails here with the quoted field description.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'onHelpClick'");
        target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
        helpView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // released, so a double tap opens the help dialog once.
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

        PaymentNewActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.toolbar = null;
        target.ivHelp = null;

        // Detaching the listener drops the click callback's reference to the activity.
        helpView.setOnClickListener(null);
        helpView = null;

    }

}
