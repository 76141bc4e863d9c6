/*
 * Binds PointsFragment's tile container, progress overlay and loader image from the inflated
 * layout, and clears them again on unbind.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class PointsFragment_ViewBinding implements Unbinder {
    private PointsFragment target;

    /**
     * Each lookup fails if the id is missing from the layout or the view has another type.
     */
    public PointsFragment_ViewBinding(PointsFragment target, View source) {
        this.target = target;

        target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'progress'", RelativeLayout.class);
        target.imageLoader = Utils.findRequiredViewAsType(source, R.id.imageLoader, "field 'imageLoader'", ImageView.class);
    }

    /**
     * Nulls all three fields. A second call throws because the target is already cleared.
     */
    @Override
    public void unbind() {
        PointsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPay = null;
        target.progress = null;
        target.imageLoader = null;
    }
}
