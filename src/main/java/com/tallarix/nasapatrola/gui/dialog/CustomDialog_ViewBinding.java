/*
 * Connects a CustomDialog to its layout. The constructor looks up the message and both button
 * views by ID, stores them in the dialog's fields and routes button taps to onOkClick and
 * onNoClick; unbind undoes all of it.
 */
package com.tallarix.nasapatrola.gui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class CustomDialog_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    private CustomDialog target;

    private View okView;
    private View noView;

    public CustomDialog_ViewBinding(final CustomDialog target, View source) {
        this.target = target;

        View view;
        target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tvDialogMessage, "field 'tvDialogMessage'", TextView.class);
        // findRequiredView throws when the ID is absent from the view tree, using this text to
        // name the field and method in its message.
        view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onOkClick'");
        target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
        okView = view;
        // The debouncing listener drops a click that arrives before it has re-enabled itself after
        // the previous one, so a fast double tap calls onOkClick once.
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNo, "field 'tvNo' and method 'onNoClick'");
        target.tvNo = Utils.castView(view, R.id.tvNo, "field 'tvNo'", TextView.class);
        noView = view;
        noView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoClick();
            }
        });
    }

    @Override
    public void unbind() {
        CustomDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDialogMessage = null;
        target.tvOk = null;
        target.tvNo = null;

        // Removing the listeners ends the views' references to the dialog through these callbacks.
        okView.setOnClickListener(null);
        okView = null;
        noView.setOnClickListener(null);
        noView = null;
    }
}
