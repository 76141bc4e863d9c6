/*
 * Binds CameraActivity's toolbar, three checkboxes and add camera image from the activity layout,
 * and sends clicks on the image to onAddCameraClick. All five views are required, so a missing id
 * or wrong type fails during bind. unbind clears the fields and the click listener in one pass and
 * throws if it is called a second time.
 */
package com.tallarix.nasapatrola.gui.view.cameras;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class CameraActivity_ViewBinding implements Unbinder {
    private CameraActivity target;

    /**
     * Held only so unbind can remove the click listener from the same view.
     */
    private View addCameraView;

    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the view is missing or of the wrong
        // type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cbSemaphore = Utils.findRequiredViewAsType(source, R.id.cbSemaphore, "field 'cbSemaphore'", CheckBox.class);
        target.cbSpeed = Utils.findRequiredViewAsType(source, R.id.cbSpeed, "field 'cbSpeed'", CheckBox.class);
        target.cbYellowLine = Utils.findRequiredViewAsType(source, R.id.cbYellowLine, "field 'cbYellowLine'", CheckBox.class);
        // The message names both the field and the click method, since this one view serves both
        // bindings.
        View view = Utils.findRequiredView(source, R.id.ivAddCamera, "field 'ivAddCamera' and method 'onAddCameraClick'");
        // The view is found once and then cast to ImageView, so the field and the click listener
        // use the same instance.
        target.ivAddCamera = Utils.castView(view, R.id.ivAddCamera, "field 'ivAddCamera'", ImageView.class);
        addCameraView = view;
        // The debouncing listener ignores repeat taps until it re-enables itself on the main
        // thread, so a quick double tap does not open the propose screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddCameraClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is set to null.
        CameraActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolbar = null;
        target.cbSemaphore = null;
        target.cbSpeed = null;
        target.cbYellowLine = null;
        target.ivAddCamera = null;

        // Dereferenced without a check because the constructor always assigns it, or throws before
        // unbind can run.
        addCameraView.setOnClickListener(null);
        addCameraView = null;
    }
}
