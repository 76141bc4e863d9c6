/*
 * Connects ImageActivity's view fields to views in its layout and routes back-arrow clicks to
 * onBackClick. The constructor looks up each id in the given root view and fails with a message
 * naming the field if a view is absent or of the wrong type. unbind reverses this, nulling the
 * activity's fields and detaching the listener. unbind works once only: a second call throws
 * because the target is already null.
 */
package com.tallarix.nasapatrola.gui.view.livechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.tallarix.nasapatrola.R;

public class ImageActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which uses it as the already-unbound flag.
     */
    private ImageActivity target;

    private View backView;

    public ImageActivity_ViewBinding(ImageActivity target, View view) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(view, R.id.ivImage, "field 'ivImage'", PhotoView.class);
        // The back view is looked up once and kept as backView so unbind can still detach its
        // listener after the target's field is nulled.
        View ivBack = Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(ivBack, R.id.ivBack, "field 'ivBack'", ImageView.class);
        backView = ivBack;
        // The debouncing listener ignores further clicks until it re-enables itself, so a fast
        // double tap calls onBackClick once.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The text fields map to sender ids (tvContentSender, tvSenderUsername, tvSenderTime), not
        // to ids matching the field names.
        target.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContentSender, "field 'tvContent'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(view, R.id.tvSenderUsername, "field 'tvUsername'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tvSenderTime, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.ivBack = null;
        target.tvContent = null;
        target.tvUsername = null;
        target.tvTime = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
