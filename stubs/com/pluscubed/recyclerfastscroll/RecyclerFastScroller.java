// Stand-in for pluscubed's RecyclerFastScroller (not served here): a draggable scroll handle beside a RecyclerView.
package com.pluscubed.recyclerfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin handle along the right edge that follows the attached list's scroll position, shows
 * while the list scrolls and fades after a short pause, and scrolls the list when dragged.
 */
public class RecyclerFastScroller extends FrameLayout {

    /**
     * Fixed in this stub; the library reads its hide delay from the rfs_hideDelay attribute, which
     * this constructor never looks at.
     */
    private static final long HIDE_DELAY_MS = 1500;

    private final View handle;
    private final int minHandleHeight;
    private RecyclerView recyclerView;
    private boolean dragging;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            if (!dragging) {
                handle.animate().alpha(0f).setDuration(200).start();
            }
        }
    };

    public RecyclerFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        minHandleHeight = Math.round(48 * density);
        handle = new View(context);
        // The attrs reach only FrameLayout, so the handle is a single fixed grey. The library also
        // draws a bar behind the handle and takes its bar, handle and pressed-handle colours from
        // its rfs_ attributes or the theme.
        handle.setBackgroundColor(0x99888888);
        handle.setAlpha(0f);
        addView(handle, new LayoutParams(Math.round(8 * density), minHandleHeight, Gravity.END | Gravity.TOP));
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                updateHandle();
                if (dx != 0 || dy != 0) {
                    show();
                }
            }
        });
        updateHandle();
    }

    private void show() {
        handle.animate().cancel();
        handle.setAlpha(1f);
        removeCallbacks(hide);
        postDelayed(hide, HIDE_DELAY_MS);
    }

    /** Sizes the handle to the visible share of the list and places it at the scroll offset. */
    private void updateHandle() {
        if (recyclerView == null || getHeight() == 0) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        boolean scrollable = range > extent;
        setVisibility(scrollable ? VISIBLE : INVISIBLE);
        if (!scrollable) {
            return;
        }
        int height = Math.max(minHandleHeight, getHeight() * extent / range);
        if (handle.getLayoutParams().height != height) {
            handle.getLayoutParams().height = height;
            handle.requestLayout();
        }
        handle.setTranslationY((getHeight() - height) * (float) offset / (range - extent));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getY() < handle.getTranslationY() || event.getY() > handle.getTranslationY() + handle.getHeight()) {
                    return false;
                }
                dragging = true;
                show();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                show();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Scrolls the list so that its offset matches the finger's share of the track. */
    private void scrollTo(float y) {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        float track = getHeight() - handle.getHeight();
        if (track <= 0 || range <= extent) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, (y - handle.getHeight() / 2f) / track));
        int target = Math.round(fraction * (range - extent));
        recyclerView.scrollBy(0, target - recyclerView.computeVerticalScrollOffset());
    }
}
