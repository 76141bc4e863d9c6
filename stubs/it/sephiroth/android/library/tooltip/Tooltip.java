// Stand-in for Alessandro Crugnola's android-target-tooltip (not served here): shows a text tooltip next to a view.
package it.sephiroth.android.library.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Text tooltips in a popup beside an anchor view. A tooltip appears after its show delay, goes
 * away after its close-policy timeout, and closes on a touch inside or outside it as its close
 * policy says, once its activate delay has passed. The floating animation is not played.
 */
public final class Tooltip {

    /** The tooltips showing or about to show, per activity. */
    private static final WeakHashMap<Activity, List<TooltipView>> tooltips = new WeakHashMap<>();

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(activityOf(context), builder);
    }

    /**
     * Removes every tooltip of the context's activity.
     */
    public static void removeAll(Context context) {
        List<TooltipView> list;
        synchronized (tooltips) {
            list = tooltips.remove(activityOf(context));
        }
        if (list != null) {
            for (TooltipView view : new ArrayList<>(list)) {
                view.remove();
            }
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("A tooltip needs an Activity context");
    }

    /** Where the tooltip stands relative to its anchor. */
    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /** A tooltip made by make. */
    public interface TooltipView {
        void show();

        void hide();

        void remove();

        int getTooltipId();

        boolean isShown();
    }

    /**
     * When a touch closes the tooltip: inside it, outside it, and whether the touch is consumed.
     */
    public static final class ClosePolicy {
        boolean closeInside;
        boolean consumeInside;
        boolean closeOutside;
        boolean consumeOutside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            closeInside = close;
            consumeInside = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOutside = close;
            consumeOutside = consume;
            return this;
        }
    }

    /**
     * How the tooltip floats while shown.
     */
    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder().radius(8).duration(400).build();
        public static final AnimationBuilder SLOW = new AnimationBuilder().radius(4).duration(600).build();

        int radius;
        long duration;

        public AnimationBuilder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder build() {
            return this;
        }
    }

    /**
     * What a tooltip shows, where, and for how long.
     */
    public static final class Builder {
        final int id;
        CharSequence text;
        View anchor;
        Gravity gravity = Gravity.TOP;
        ClosePolicy closePolicy = new ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false);
        long showDuration;
        long activateDelay;
        long showDelay;
        int maxWidth = -1;
        /**
         * withArrow and withOverlay are stored but never read, so this stub draws neither an arrow
         * toward the anchor nor an overlay, unlike the library, which draws them when they are on.
         */
        boolean withArrow = true;
        boolean withOverlay = true;
        /**
         * The style id is stored but never read, so this stub always draws white text on a fixed
         * dark grey rounded box, where the library styles the tooltip from the given style
         * resource.
         */
        int styleId;
        AnimationBuilder floatingAnimation;

        public Builder(int id) {
            this.id = id;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            this.gravity = gravity;
            return this;
        }

        /**
         * The touches that close the tooltip, and how long it shows (0 for until closed).
         */
        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            closePolicy = policy;
            showDuration = milliseconds;
            return this;
        }

        public Builder activateDelay(long ms) {
            activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            showDelay = ms;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean value) {
            withArrow = value;
            return this;
        }

        public Builder withOverlay(boolean value) {
            withOverlay = value;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder builder) {
            floatingAnimation = builder;
            return this;
        }

        public Builder build() {
            if (anchor == null) {
                throw new IllegalStateException("An anchor view is required");
            }
            return this;
        }
    }

    /** A tooltip shown in a PopupWindow over the anchor's window. */
    private static final class TooltipViewImpl implements TooltipView {
        private final Activity activity;
        private final Builder builder;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private PopupWindow popup;
        private long shownAt;

        TooltipViewImpl(Activity activity, Builder builder) {
            this.activity = activity;
            this.builder = builder;
        }

        @Override
        public void show() {
            synchronized (tooltips) {
                List<TooltipView> list = tooltips.get(activity);
                if (list == null) {
                    list = new ArrayList<>();
                    tooltips.put(activity, list);
                }
                list.add(this);
            }
            handler.postDelayed(this::open, builder.showDelay);
        }

        private void open() {
            if (activity.isFinishing() || builder.anchor.getWindowToken() == null) {
                remove();
                return;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            TextView text = new TextView(activity);
            text.setText(builder.text);
            text.setTextColor(0xffffffff);
            int pad = Math.round(8 * density);
            text.setPadding(pad, pad, pad, pad);
            if (builder.maxWidth > 0) {
                text.setMaxWidth(builder.maxWidth);
            }
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xee333333);
            background.setCornerRadius(4 * density);
            text.setBackground(background);
            text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = text.getMeasuredWidth();
            int height = text.getMeasuredHeight();

            popup = new PopupWindow(text, width, height, false);
            popup.setOutsideTouchable(builder.closePolicy.closeOutside);
            popup.setTouchInterceptor((v, event) -> onTouch(v, event));
            View anchor = builder.anchor;
            int x;
            int y;
            switch (builder.gravity) {
                case BOTTOM:
                    x = (anchor.getWidth() - width) / 2;
                    y = 0;
                    break;
                case LEFT:
                    x = -width;
                    y = -(anchor.getHeight() + height) / 2;
                    break;
                case RIGHT:
                    x = anchor.getWidth();
                    y = -(anchor.getHeight() + height) / 2;
                    break;
                case CENTER:
                    x = (anchor.getWidth() - width) / 2;
                    y = -(anchor.getHeight() + height) / 2;
                    break;
                case TOP:
                default:
                    x = (anchor.getWidth() - width) / 2;
                    y = -(anchor.getHeight() + height);
                    break;
            }
            popup.showAsDropDown(anchor, x, y);
            shownAt = SystemClock.uptimeMillis();
            if (builder.showDuration > 0) {
                handler.postDelayed(this::remove, builder.showDuration);
            }
        }

        private boolean onTouch(View view, MotionEvent event) {
            if (SystemClock.uptimeMillis() - shownAt < builder.activateDelay) {
                return false;
            }
            boolean outside = event.getActionMasked() == MotionEvent.ACTION_OUTSIDE;
            if (!outside && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            ClosePolicy policy = builder.closePolicy;
            if (outside ? policy.closeOutside : policy.closeInside) {
                remove();
                return outside ? policy.consumeOutside : policy.consumeInside;
            }
            return false;
        }

        @Override
        public void hide() {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }

        @Override
        public void remove() {
            handler.removeCallbacksAndMessages(null);
            hide();
            synchronized (tooltips) {
                List<TooltipView> list = tooltips.get(activity);
                if (list != null) {
                    list.remove(this);
                }
            }
        }

        @Override
        public int getTooltipId() {
            return builder.id;
        }

        @Override
        public boolean isShown() {
            return popup != null && popup.isShowing();
        }
    }
}
