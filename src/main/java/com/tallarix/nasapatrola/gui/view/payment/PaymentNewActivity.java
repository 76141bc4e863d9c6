/*
 * Hosts the newer payment flow as a PayFragment in rlFragments and shows payment messages that
 * arrive by three routes: a message saved in AppPreferences, a sticky InfoEvent of type payment,
 * and a sticky InfoPaymentMessageEvent. Each message is shown once in a dialog and then removed,
 * either from preferences or from the sticky store. Like PaymentActivity, it closes on a sticky
 * CloseAllEvent or a CLOSE_ALL broadcast. EventBus is registered from onStart to onStop, and the
 * receiver from onCreate to onDestroy.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.event.network.payment.PaymentEvent;
import com.tallarix.nasapatrola.events.common.InfoEvent;
import com.tallarix.nasapatrola.events.common.InfoPaymentMessageEvent;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PaymentNewActivity extends AppCompatActivity {

    Toolbar toolbar;

    ImageView ivHelp;
    private BroadcastReceiver closeReceiver;

    @Override

    protected void attachBaseContext(Context newBase)

    {

        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returns false after handling back, so the action bar adds no navigation of its own.
        return false;
    }

    // Shows a stored payment message once, then clears it and its notification
    public void showPendingMessage() {

        // Null means nothing is waiting; the stored title is read separately and placed above the
        // message after a blank line.
        String pendingMessage = AppPreferences.getInstance(getApplicationContext()).getPaymentMessage();

        if (pendingMessage != null) {
            CustomDialog.showMessage(AppPreferences.getInstance(getApplicationContext()).getPaymentTitle() + "\n\n" + pendingMessage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, this);
            // Both values are cleared right after display so the message does not appear again on
            // the next onCreate.
            AppPreferences.getInstance(getApplicationContext()).setPaymentMessage(null);
            AppPreferences.getInstance(getApplicationContext()).setPaymentTitle(null);

            NotificationManager mgr  = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr!=null)
            {
                // Only the notification with id 2 is cancelled here, unlike the CLOSE_ALL
                // receiver, which cancels all of them.
                mgr.cancel(2);
            }
        }
    }

    @Override
    public void onBackPressed() {

        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sticky, so a CloseAllEvent posted before this screen started still finishes it on
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCloseAllEvent(com.tallarix.nasapatrola.bus.events.CloseAllEvent event) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

        // replace rather than add, so any fragment already in rlFragments is removed and the
        // container holds only this PayFragment.
        PayFragment df = new PayFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rlFragments, df);
        ft.commit();

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "GENERAL");
        // Logs the start of checkout to Firebase Analytics with item category GENERAL.
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);

        IntentFilter filter = new IntentFilter();
        filter.addAction("CLOSE_ALL");
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                finish();
            }
        };
        // Paired with unregisterReceiver in onDestroy, so the receiver lives for the whole
        // activity rather than only while it is visible.
        registerReceiver(closeReceiver, filter);

        // Runs after the layout, toolbar and fragment are set up, so the dialog is attached to a
        // ready activity.
        showPendingMessage();
    }

    @Override
    protected void onDestroy() {
        // Unregister errors are logged rather than thrown so super.onDestroy always runs.
        try {
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
                closeReceiver = null;
            }
        } catch (Exception ex) {
            Timber.e(ex, ex.getMessage());
        }
        super.onDestroy();
    }

    public void onHelpClick() {
        CustomDialog.showMessage(getString(R.string.payment_help), null, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressWarnings({"unused", "UnusedParameters"})
    public void onInfoMessage(final InfoEvent event) {
        // Events without a type are left in the sticky store. Only type payment, in any letter
        // case, is consumed and shown; other types remain sticky.
        if (event.type == null)
            return;

        if (event.type.equalsIgnoreCase("payment")) {
            // Removing the sticky copy before showing it keeps the same message from appearing
            // again when the screen re-registers in the next onStart.
            PatrolApp.getEventBus().removeStickyEvent(InfoEvent.class);
            CustomDialog.showMessage(event.title.toUpperCase() + "\n\n" + event.message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressWarnings({"unused", "UnusedParameters"})
    public void onInfoPaymentMessage(final InfoPaymentMessageEvent event) {
        // Every InfoPaymentMessageEvent is consumed without a type check; the title is uppercased
        // and placed above the message.
        PatrolApp.getEventBus().removeStickyEvent(InfoPaymentMessageEvent.class);
        CustomDialog.showMessage(event.title.toUpperCase() + "\n\n" + event.message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering replays the latest sticky event of each subscribed type, so payment messages
        // posted while this screen was closed are shown when it starts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPaymentNotification(PaymentEvent event) {
    }
}
