/*
 * Binds the video view, play button and touch overlay into an InstructionsAboutFragment on top of
 * the base fragment binding, and nulls them in unbind.
 */
package com.tallarix.nasapatrola.gui.view.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.gui.view.base.BaseFragment_ViewBinding;

public class InstructionsAboutFragment_ViewBinding extends BaseFragment_ViewBinding {

    private InstructionsAboutFragment target;

    public InstructionsAboutFragment_ViewBinding(final InstructionsAboutFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.vvInstructions = Utils.findRequiredViewAsType(source, R.id.vvInstructions, "field 'vvInstructions'", VideoView.class);
        target.ivPlayButton = Utils.findRequiredViewAsType(source, R.id.ivPlayButton, "field 'ivPlayButton'", ImageView.class);
        // The overlay is looked up as a plain View, so any view type with this ID fits.
        view = Utils.findRequiredView(source, R.id.videoOverlay, "field 'videoOverlay'");
        target.videoOverlay = view;
    }

    @Override
    public void unbind() {
        InstructionsAboutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once ivPlayButton is nulled here, a hide task that fires afterwards is stopped by its
        // null check.
        target.vvInstructions = null;
        target.ivPlayButton = null;
        target.videoOverlay = null;

        super.unbind();
    }
}
