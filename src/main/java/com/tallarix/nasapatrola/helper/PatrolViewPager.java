/*
 * A ViewPager with both standard constructors, so it can be built in code or inflated from XML.
 * Touch interception is passed straight to ViewPager, and a swipe-out listener type is declared
 * with no members.
 */
package com.tallarix.nasapatrola.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PatrolViewPager extends ViewPager {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public PatrolViewPager(Context context) {
        super(context);
    }

    public PatrolViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The listener is accepted but not used.
    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
    }


    public interface OnSwipeOutListener {
    }
}
