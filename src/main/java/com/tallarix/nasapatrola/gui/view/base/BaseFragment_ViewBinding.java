/*
 * Binds BaseFragment to its view tree: when the layout has a progress bar with id
 * partialProgressBar, a tap on it calls onProgressBarlayoutClick. The view is optional, so layouts
 * without it bind without error, and unbind clears the listener and refuses a second call.
 */
package com.tallarix.nasapatrola.gui.view.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tallarix.nasapatrola.R;

public class BaseFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a repeated unbind is detected.
     */
    private BaseFragment target;

    /**
     * Kept only so unbind can remove the listener, and null when the layout has no progress bar.
     */
    private View progressBarView;

    public BaseFragment_ViewBinding(final BaseFragment target, View source) {
        this.target = target;

        View view = source.findViewById(R.id.partialProgressBar);
        if (view != null) {
            progressBarView = view;
            // ButterKnife's debouncing listener drops further taps until it re-enables itself on
            // the main thread.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onProgressBarlayoutClick();
                }
            });
        }
    }

    @Override
    public void unbind() {
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the listener is removed, so a second unbind throws even if the layout had
        // no progress bar.
        target = null;

        if (progressBarView != null) {
            progressBarView.setOnClickListener(null);
            progressBarView = null;
        }
    }
}
