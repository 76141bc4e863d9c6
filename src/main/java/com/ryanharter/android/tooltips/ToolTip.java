package com.ryanharter.android.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A tool tip for ToolTipLayout: the caller's content view with a small arrow that points at the
 * anchor. The arrow sits on the side of the content that faces the anchor, so a TOP tool tip
 * (shown above the anchor) has it below the content. getContentView returns the container
 * holding both, which is what ToolTipLayout adds and positions.
 */
public class ToolTip {

	private final View anchor;
	private final int gravity;
	private final LinearLayout container;
	private final View arrow;

	private ToolTip(Builder builder) {
		anchor = builder.anchor;
		gravity = builder.gravity;

		boolean vertical = Gravity.isVertical(gravity);
		int pointerSize = builder.pointerSize >= 0 ? builder.pointerSize
				: Math.round(8 * builder.context.getResources().getDisplayMetrics().density);
		arrow = new ArrowView(builder.context, builder.color, pointerDirection(gravity));

		container = new LinearLayout(builder.context);
		container.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams arrowParams = vertical
				? new LinearLayout.LayoutParams(pointerSize * 2, pointerSize)
				: new LinearLayout.LayoutParams(pointerSize, pointerSize * 2);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The arrow goes between the content and the anchor.
		boolean arrowFirst = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
				|| (!vertical && (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.LEFT);
		if (arrowFirst) {
			container.addView(arrow, arrowParams);
			container.addView(builder.contentView, contentParams);
		} else {
			container.addView(builder.contentView, contentParams);
			container.addView(arrow, arrowParams);
		}
	}

	/** The direction the arrow points in: towards the anchor. */
	private static int pointerDirection(int gravity) {
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) return Gravity.BOTTOM;
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) return Gravity.TOP;
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) return Gravity.RIGHT;
		return Gravity.LEFT;
	}

	/**
	 * The view the tool tip points at; null places it relative to the layout itself.
	 */
	public View getAnchor() {
		return anchor;
	}

	/**
	 * Where the tool tip stands relative to the anchor, as a Gravity value.
	 */
	public int getGravity() {
		return gravity;
	}

	/**
	 * The container of the content and the arrow.
	 */
	public View getContentView() {
		return container;
	}

	public View getArrow() {
		return arrow;
	}

	/**
	 * Builds a tool tip. The content view is required; the anchor, gravity (Gravity.NO_GRAVITY
	 * by default), arrow color (white by default) and arrow size in pixels are optional.
	 */
	public static class Builder {
		private final Context context;
		private View anchor;
		private int gravity = Gravity.NO_GRAVITY;
		private View contentView;
		private int color = Color.WHITE;
		private int pointerSize = -1;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder anchor(View anchor) {
			this.anchor = anchor;
			return this;
		}

		public Builder gravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public Builder color(int color) {
			this.color = color;
			return this;
		}

		public Builder pointerSize(int pointerSize) {
			this.pointerSize = pointerSize;
			return this;
		}

		public Builder contentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public ToolTip build() {
			if (contentView == null) {
				throw new IllegalStateException("A tool tip needs a content view");
			}
			return new ToolTip(this);
		}
	}

	/** A filled triangle pointing in one direction. */
	private static class ArrowView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();
		private final int direction;

		ArrowView(Context context, int color, int direction) {
			super(context);
			this.direction = direction;
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float w = getWidth();
			float h = getHeight();
			path.reset();
			switch (direction) {
				case Gravity.BOTTOM:
					path.moveTo(0, 0);
					path.lineTo(w, 0);
					path.lineTo(w / 2, h);
					break;
				case Gravity.TOP:
					path.moveTo(0, h);
					path.lineTo(w, h);
					path.lineTo(w / 2, 0);
					break;
				case Gravity.RIGHT:
					path.moveTo(0, 0);
					path.lineTo(0, h);
					path.lineTo(w, h / 2);
					break;
				default:
					path.moveTo(w, 0);
					path.lineTo(w, h);
					path.lineTo(0, h / 2);
					break;
			}
			path.close();
			canvas.drawPath(path, paint);
		}
	}
}
