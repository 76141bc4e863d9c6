// Stand-in for Kurt Mbanje's FabButton (not served here): a round button with an icon and a progress ring around it.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * A round button showing an icon, with a spinning ring around it while progress is shown.
 * When progress is hidden again the end icon, if one was set, replaces the icon.
 */
public class FabButton extends FrameLayout {

    private final ImageView icon;
    private final ProgressBar ring;
    private int iconResId;
    private int endIconResId;
    private boolean progressShown;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ring = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        ring.setIndeterminate(true);
        ring.setVisibility(GONE);
        addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xffffffff);
        icon.setBackground(circle);
        int inset = Math.round(6 * getResources().getDisplayMetrics().density);
        LayoutParams iconParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        iconParams.setMargins(inset, inset, inset, inset);
        addView(icon, iconParams);
    }

    /**
     * Sets the icon, and the icon shown once progress is hidden (0 for none).
     */
    public void setIcon(int resId, int endResId) {
        iconResId = resId;
        endIconResId = endResId;
        icon.setImageResource(resId);
    }

    public void showProgress(boolean show) {
        boolean wasShown = progressShown;
        progressShown = show;
        ring.setVisibility(show ? VISIBLE : GONE);
        if (wasShown && !show && endIconResId != 0) {
            icon.setImageResource(endIconResId);
        } else if (show && iconResId != 0) {
            icon.setImageResource(iconResId);
        }
    }
}
