/*
 * Builds and shows a borderless, title-less message dialog with an OK button and an optional
 * second button, from plain text or string resources. Each static show helper creates an instance,
 * stores the message, labels, alignment and listeners through the setters, then calls show().
 * onCreate reads those stored values when the dialog is first shown and applies them to the views
 * that ButterKnife binds. Button taps reach onOkClick and onNoClick through
 * CustomDialog_ViewBinding, which pass the dialog to the stored listener, or dismiss it when no
 * listener is set. The setters must run before show(), because later changes are not pushed to
 * views that already exist.
 */
package com.tallarix.nasapatrola.gui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.tallarix.nasapatrola.R;

public class CustomDialog extends Dialog {

    /**
     * Kept so onCreate can read the transparent colour resource.
     */
    private final Context context;
    TextView tvDialogMessage;
    TextView tvOk;
    TextView tvNo;
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener noListener;
    private String message;
    private String okText;
    private String noText;
    private boolean leftAligned = false;

    public CustomDialog(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Requires an Activity context, or the cast throws ClassCastException. Returns null without
     * showing anything when that activity is finishing; otherwise it defers to showText, so the
     * message keeps the layout's default alignment.
     */
    public static final CustomDialog showMessageRes(final int messageRes, final Context context) {
        if (!((Activity) context).isFinishing()) {
            return showText(context.getResources().getString(messageRes), context);
        }
        return null;
    }

    /**
     * Shows the message left aligned with a single OK button whose listener only dismisses the
     * dialog.
     */
    public static final CustomDialog showMessage(String message, final Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(message);
        dialog.setLeftAligned(true);
        dialog.setOkListener(new OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                dialog.dismiss();
            }

        });
        dialog.show();
        return dialog;
    }

    /**
     * Same as showMessage(message, context), with the given OK listener (which must dismiss the
     * dialog itself); a null listener keeps the default dismiss.
     */
    public static final CustomDialog showMessage(String message, final OnClickListener okListener,
            final Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(message);
        dialog.setLeftAligned(true);
        dialog.setOkListener(okListener);
        dialog.show();
        return dialog;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, as Android requires for window features. The next line
        // swaps the default dialog window background for the transparent colour.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        setContentView(R.layout.dialog_white);

        // Has to follow setContentView so the views exist. It fills tvDialogMessage, tvOk and tvNo
        // and wires the OK and No taps to onOkClick and onNoClick.
        ButterKnife.bind(this);

        tvDialogMessage.setText(message);
        // Turns web addresses inside the message into tappable links.
        Linkify.addLinks(tvDialogMessage, Linkify.WEB_URLS);

        // When false, the gravity from the layout is left unchanged.
        if (leftAligned) {
            tvDialogMessage.setGravity(Gravity.LEFT);
        }

        // A null label keeps the layout's own OK text.
        if (okText != null) {
            tvOk.setText(okText);
        }

        // The second button is made visible only when a label was set; otherwise its visibility
        // stays as the layout defines it.
        if (noText != null) {
            tvNo.setVisibility(View.VISIBLE);

            tvNo.setText(noText);
        }
    }

    /**
     * Handles taps on tvNo; with no listener the dialog simply closes.
     */
    public void onNoClick() {
        if (noListener != null) {
            noListener.onClick(this, 0);
        } else {
            dismiss();
        }
    }

    /**
     * When a listener is set, neither handler dismisses the dialog after calling it, so the
     * listener must dismiss it itself. Both handlers pass 0 as which, so a shared listener cannot
     * tell the buttons apart by that argument.
     */
    public void onOkClick() {
        if (okListener != null) {
            okListener.onClick(this, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Like showMessage but without left alignment: OK only dismisses, and the message keeps the
     * layout's alignment.
     */
    public static final CustomDialog showText(String text, final Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(text);
        dialog.setOkListener(new OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                dialog.dismiss();
            }

        });
        dialog.show();

        return dialog;
    }

    public void setNoText(String noText) {
        this.noText = noText;
    }

    /**
     * If show() throws, the exception is printed and reported to Crashlytics, and the unshown
     * dialog is still returned instead of the exception reaching the caller.
     */
    public static final CustomDialog showWithOkListenerRes(final int textRes, final OnClickListener okListener,
            final Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(context.getString(textRes));
        dialog.setOkListener(okListener);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return dialog;
    }

    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public static final CustomDialog showWithOkListener(String text, final OnClickListener okListener,
            final Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(text);
        dialog.setOkListener(okListener);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button variant: the message and both labels come from resource IDs, and a null listener
     * for either button falls back to a plain dismiss.
     */
    public static final CustomDialog showWithOkAndNoRes(int messageResId, final OnClickListener okListener,
            final OnClickListener noListener, final int okTextId, final int noTextId, final Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(context.getString(messageResId));
        dialog.setOkListener(okListener);
        dialog.setNoListener(noListener);
        dialog.setOkText(context.getResources().getString(okTextId));
        dialog.setNoText(context.getResources().getString(noTextId));
        dialog.show();
        return dialog;
    }

    /**
     * Same as showWithOkAndNoRes but takes the message as a string; the button labels still come
     * from resources.
     */
    public static final CustomDialog showWithOkAndNo(String text, final OnClickListener okListener,
            final OnClickListener noListener, final int okTextId, final int noTextId, final Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(text);
        dialog.setOkListener(okListener);
        dialog.setNoListener(noListener);
        dialog.setOkText(context.getResources().getString(okTextId));
        dialog.setNoText(context.getResources().getString(noTextId));
        dialog.show();
        return dialog;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLeftAligned(boolean leftAligned) {
        this.leftAligned = leftAligned;
    }

    public void setNoListener(OnClickListener noListener) {
        this.noListener = noListener;
    }
}
