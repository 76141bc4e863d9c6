/*
 * Base fragment that inflates the subclass layout from getLayoutResId, binds its views with
 * ButterKnife and lets a touch on the empty background close the soft keyboard. The Unbinder
 * created in onCreateView is released in onDestroyView, so the two calls come in pairs for each
 * view the fragment creates. The lifecycle callbacks only log. Subclasses override
 * onProgressBarlayoutClick and onEvent to react to a progress bar click or a bus event.
 */
package com.tallarix.nasapatrola.gui.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Optional;
import butterknife.Unbinder;

import timber.log.Timber;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base class for application fragments
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Root of the inflated layout, replaced each time onCreateView runs.
     */
    protected View rootView;

    /**
     * Set in onCreateView and used in onDestroyView, so onDestroyView expects onCreateView to have
     * run first.
     */
    private Unbinder unbinder;

    /**
     * Get layout resource id for fragment layout
     * 
     * @return layout resource id
     */
    protected abstract int getLayoutResId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.e("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.e("onDestroyView");

        // Clears the ButterKnife bindings for the view that is being destroyed, including the
        // progress bar click listener.
        unbinder.unbind();

    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.e("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.e("onCreateView");

        rootView = inflater.inflate(getLayoutResId(), null);
        // ButterKnife finds the binding class generated for the runtime class of this fragment and
        // binds it against the new root view.
        unbinder = ButterKnife.bind(this, rootView);

        // A touch that reaches the root was not handled by any child, so it is treated as a tap
        // outside the input fields.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning true consumes the gesture, so the root keeps getting the later touch
                // events and hides the keyboard on each of them.
                return true;
            }
        });

        return rootView;
    }

    /**
     * Hides the input keyboard
     * 
     * @param views fields to clear focus from
     */
    protected void hideKeyboard(EditText... views) {
        // getActivity is null once the fragment is detached, and getCurrentFocus is null when
        // nothing has focus, so either case skips hiding the keyboard.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        // With no arguments, as from the touch listener, the keyboard is hidden but no field loses
        // focus.
        for (EditText editText : views) {
            editText.clearFocus();
        }
    }

    /**
     * Called when progress bar layout is clicked
     */
    @Optional
    public void onProgressBarlayoutClick() {
    }

    /**
     * Called by application event bus when an event occurs
     */
    @Subscribe
    public void onEvent(Object object) {
    }
}
