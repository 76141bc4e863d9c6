package com.ryanharter.android.tooltips;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the view that will handle displaying and animating tool tips on screen.
 */
public class ToolTipLayout extends RelativeLayout {

	/**
	 * Tool tips that onLayout positions on every layout pass; removeViews clears it, while the
	 * child views themselves fade out separately.
	 */
	private List<ToolTip> toolTips = new ArrayList<ToolTip>();
	private Map<ToolTip, Float> startPositions = new HashMap<ToolTip, Float>();
	private boolean measuring;

	/**
	 * Constructor used when instantiating inline.
	 */
	public ToolTipLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// calculate anchor point
		int[] location = new int[2];
		// This view's screen position turns anchor screen coordinates into coordinates local to
		// this layout.
		getLocationOnScreen(location);

		for (ToolTip tt : toolTips) {
			int[] pointer = new int[2];
			if (tt.getAnchor() != null) {
				tt.getAnchor().getLocationOnScreen(pointer);
			} else {
				// no anchor: fall back to the centre of this view
				pointer[0] = location[0] + getWidth() / 2;
				pointer[1] = location[1] + getHeight() / 2;
			}


			// calculate position relative to this view
			int x = pointer[0] - location[0];
			int y = pointer[1] - location[1];

			// Vertical gravity wins: horizontal gravity is only checked when vertical gravity is
			// neither TOP nor BOTTOM.
			if ((tt.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
				// position the tooltip above the tip point
				y -= tt.getContentView().getHeight();
			}
			else if ((tt.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
				// position the tool tip below the anchor point
				if (tt.getAnchor() != null)
					y += tt.getAnchor().getHeight();

				
			}
			else if ((tt.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
				// position the tooltip to the left of the anchor point
				x -= tt.getContentView().getWidth();
			}
			else if ((tt.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
				// position the tooltip to the right of the anchor point
				if (tt.getAnchor() != null)
					x += tt.getAnchor().getWidth();
			}

			View arrow = tt.getArrow();

			// align arrow and tooltip left or right
			if (Gravity.isVertical(tt.getGravity())) {
				arrow.setX(x + (((tt.getAnchor() != null ? tt.getAnchor().getWidth() : 0) / 2) - arrow.getWidth() / 2));
				tt.getContentView().setY(y);
			}
			else {
				// Centres the content on the anchor vertically, e.g. anchor height 40 and content
				// height 100 give y += 20 - 50 = -30.
				y += ((tt.getAnchor() != null ? tt.getAnchor().getHeight() : 0) / 2 - tt.getContentView().getHeight() / 2);
				tt.getContentView().setY(y);
				tt.getContentView().setX(x);
				// Centres the arrow within the content height, e.g. content 100 and arrow 20 put
				// the arrow at 40.
				tt.getArrow().setY((tt.getContentView().getHeight() / 2) - (tt.getArrow().getHeight() / 2));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch on this layout dismisses every tool tip before the default touch handling
		// runs.
		dismiss();
		return super.onTouchEvent(event);
	}

	/**
	 * Constructor used when instantiating from layout XML.
	 */
	public ToolTipLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor used when instantiating with a default style.
	 */
	public ToolTipLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Dismisses all the tool tips displayed by this view.
	 */
	public void dismiss() {
		removeViews(true);
	}

	/**
	 * Removes all tool tips from the view.
	 * @param animate If true, the tool tips will animate off the view.
	 */
	public void removeViews(boolean animate) {
		// Cleared first so layout passes during the fade no longer position the tool tips being
		// removed.
		toolTips.clear();

		if (animate) {
			// Children are captured now, so views added after the fade starts are not removed when
			// it ends.
			final List<View> views = new ArrayList<View>();
			List<Animator> anims = new ArrayList<Animator>();
			for (int i = 0; i < getChildCount(); i++) {
				anims.add(ObjectAnimator.ofFloat(getChildAt(i), View.ALPHA, 0));
				views.add(getChildAt(i));
			}

			AnimatorSet animSet = new AnimatorSet();
			animSet.playTogether(anims);
			animSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {}

				@Override
				public void onAnimationEnd(Animator animator) {
					// Removal waits for the end of the fade so the views stay visible while their
					// alpha drops to 0.
					for (View v : views) removeView(v);
				}

				@Override
				public void onAnimationCancel(Animator animator) {}

				@Override
				public void onAnimationRepeat(Animator animator) {}
			});

			animSet.start();
		} else {
			removeAllViews();
		}
	}

	public void addToolTip(ToolTip toolTip) {
		addToolTip(toolTip, true);
	}

	/**
	 * Adds a tool tip to the layout.
	 *
	 * @param toolTip The tool tip to be displayed.
	 */
	public void addToolTip(final ToolTip toolTip, boolean animate) {
		toolTips.add(toolTip);
		addView(toolTip.getContentView());
		// The new content view is positioned only by onLayout, so a layout pass is requested.
		requestLayout();
		
		if(animate) { 
			// add a listener to start animations once we're sure we've measured, but not drawn
			getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// The first pre-draw cancels that frame by returning false, so the next pass
					// draws settled positions. The second pass starts the fade-in and unregisters
					// this listener.
					if (!measuring) {
						measuring = true;
						startPositions.clear();
						for(ToolTip tt : toolTips) {
							if(Gravity.isVertical(tt.getGravity())) {
								startPositions.put(tt, tt.getContentView().getY());
							}
							else {
								startPositions.put(tt, tt.getContentView().getX());
							}
						}
						
						return false;
					}
					else {
						measuring = false;
						getViewTreeObserver().removeOnPreDrawListener(this);
						
						List<Animator> anims = new ArrayList<Animator>();
						for(ToolTip t : toolTips) {
							// Alpha is set to 0 before the animator starts so no frame shows the
							// tool tips fully opaque. Every tool tip in the list fades in, not
							// just the one added.
							t.getContentView().setAlpha(0.0f);
							anims.add(ObjectAnimator.ofFloat(t.getContentView(), View.ALPHA, 0.0f, 1.0f));
						}
						
						AnimatorSet animSet = new AnimatorSet();
						animSet.playTogether(anims);
						animSet.start();
						return true;
					}
				}
			});
		}
	}

}
