/*
 * Injects the root layout, subtitle and update button of UpdateActivity and routes button clicks
 * to onUpdateClick. Unbind clears those fields and detaches the listener, so the button no longer
 * refers to the activity.
 */
package com.tallarix.nasapatrola.gui.view.update;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class UpdateActivity_ViewBinding implements Unbinder {
    private UpdateActivity target;

    /**
     * This is kept apart from the target's fields so unbind can still remove the click listener
     * after those fields are set to null.
     */
    private View updateButtonView;

    public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.updateRoot, "field 'rlRoot'", RelativeLayout.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.updateSubtitle, "field 'tvText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.updateButton, "field 'btUpdate' and method 'onUpdateClick'");
        target.btUpdate = Utils.castView(view, R.id.updateButton, "field 'btUpdate'", AppCompatButton.class);
        updateButtonView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap does not run onUpdateClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUpdateClick();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.tvText = null;
        target.btUpdate = null;

        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
    }
}
