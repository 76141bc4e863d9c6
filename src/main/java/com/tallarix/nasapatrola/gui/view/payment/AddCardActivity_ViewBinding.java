/*
 * Looks up each view AddCardActivity needs by id, stores it in the activity's fields and routes
 * save taps to onSaveClick; unbind clears both again.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stripe.android.view.CardInputWidget;
import com.tallarix.nasapatrola.R;

/**
 * Binds AddCardActivity's views and routes the save button to onSaveClick.
 */
public class AddCardActivity_ViewBinding implements Unbinder {
    private AddCardActivity target;

    private View saveView;

    public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etCardHolder = Utils.findRequiredViewAsType(source, R.id.etCardHolder, "field 'etCardHolder'", EditText.class);
        target.ciwCard = Utils.findRequiredViewAsType(source, R.id.ciwCard, "field 'ciwCard'", CardInputWidget.class);
        // One lookup serves both the btnSave field and its click handler, and the view is kept so
        // unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        saveView = view;
        // The debouncing listener drops taps that follow each other too closely, so a quick double
        // tap calls onSaveClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'progress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddCardActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etCardHolder = null;
        target.ciwCard = null;
        target.btnSave = null;
        target.progress = null;

        // Clearing the listener drops the button's hold on the activity through the anonymous
        // listener.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
