/*
 * Lets the user buy one of five access periods, either with the points balance stored in the
 * session or by sending an SMS. onCreate reads the balance and labels each option in points or RSD
 * depending on whether the balance covers its price. When points suffice, a click queues a
 * PayWithPointsJob and shows a spinner. A successful PayResultEvent then queues a GetUserRequest,
 * and the resulting UserResultEvent refreshes the session and closes the screen. Otherwise the
 * click opens the SMS app with the option's code as the body, logs a checkout and closes at once.
 * EventBus delivery runs from onStart to onStop, and the CLOSE_ALL broadcast receiver lives from
 * onCreate to onDestroy.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.franmontiel.localechanger.LocaleChanger;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.events.common.PayResultEvent;
import com.tallarix.nasapatrola.event.response.user.UserResultEvent;
import com.tallarix.nasapatrola.jobs.payment.PayWithPointsJob;
import com.tallarix.nasapatrola.jobs.user.GetUserRequest;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;

import java.math.BigDecimal;
import java.util.Currency;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PaymentActivity extends AppCompatActivity {


    /**
     * The view fields below are filled by PaymentActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and they are null before that and after unbind.
     */
    Toolbar toolbar;

    TextView tvPay1;

    TextView tvPay30;

    TextView tvPay180;

    TextView tvPay7;

    TextView tvPay360;

    LinearLayout llPay;

    ProgressBar pbPay;

    ImageView ivHelp;

    /**
     * SMS intent built once in onCreate; each SMS click overwrites its sms_body extra before
     * starting it, so only the body differs between options.
     */
    Intent smsIntent;

    /**
     * Balance copied from the session in onCreate and again after a refreshed user arrives; every
     * label and every click compares against it.
     */
    int points = 0;
    /**
     * Set by every pay click, and onGetUserByIdEvent acts only while it is true, so user results
     * not started from this screen are ignored.
     */
    boolean paymentPending = false;

    private BroadcastReceiver closeReceiver;

    /**
     * Exactly one of the option list and the spinner is visible; true is passed while a points
     * payment is in flight.
     */
    private void showProgress(boolean show) {
        if (show) {
            pbPay.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.GONE);
        } else {
            llPay.setVisibility(View.VISIBLE);
            pbPay.setVisibility(View.GONE);
        }
    }

    // Prices are shown in points when the balance covers them, otherwise in dinars
    private void updatePriceLabels() {

        // Each threshold equals the price in its label. For example, with 150 points the 1-day and
        // 7-day options show points, and the 30, 180 and 360 options show RSD.
        if (points >= 49) {
            tvPay1.setText("1 DAN - 49 POENA");
        } else {
            tvPay1.setText("1 DAN - 49 RSD");
        }

        if (points >= 99) {
            tvPay7.setText("7 DANA - 99 POENA");
        } else {
            tvPay7.setText("7 DANA - 99 RSD");
        }

        if (points >= 199) {
            tvPay30.setText("1 MESEC - 199 POENA");
        } else {
            tvPay30.setText("1 MESEC - 199 RSD");
        }

        if (points >= 699) {
            tvPay180.setText("6 MESECI - 699 POENA");
        } else {
            tvPay180.setText("6 MESECI - 699 RSD");
        }

        if (points >= 999) {
            tvPay360.setText("GODINU DANA - 999 POENA");
        } else {
            tvPay360.setText("GODINU DANA - 999 RSD");
        }
    }

    @Override

    protected void attachBaseContext(Context newBase)

    {

        // The locale is applied first and the font wrapper wraps the localized context, so views
        // inflated here get both the chosen language and Calligraphy fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Sticky, so a CloseAllEvent posted before this activity registered in onStart still finishes
     * it as soon as it starts.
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
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // bind must follow setContentView because the binding looks up views by id in the inflated
        // layout, and the toolbar it fills is used just below.
        setContentView(R.layout.activity_old_payment);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

        smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", "1553");
        smsIntent.setData(Uri.parse("sms:" + "1553"));

        AddToCartEvent ate = new AddToCartEvent();
        ate.putItemName("Otvoren prozor za uplate");
        Answers.getInstance().logAddToCart(ate);

        // The session's points decide both the labels and which payment path each click takes.
        points = PatrolApp.getSession().getPoints();
        updatePriceLabels();

        IntentFilter filter = new IntentFilter();
        filter.addAction("CLOSE_ALL");
        // Independent of the EventBus route, a CLOSE_ALL broadcast cancels all of this app's
        // notifications and closes the screen.
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                finish();
            }
        };
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregister errors are logged instead of thrown so super.onDestroy still runs, and
        // nulling the field prevents a second unregister.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onGetUserByIdEvent(final UserResultEvent event) {

        // The spinner is hidden for every user result, including those ignored below.
        showProgress(false);

        // Only a success with a pending payment and a non-null user updates the session and closes
        // the screen; any other result leaves the option list showing.
        if (event.isSuccess() && paymentPending) {
            if (event.getUser() != null) {
                // The session is replaced first so that the points read below come from the
                // refreshed user.
                PatrolApp.setSession(event.getUser());

                points = PatrolApp.getSession().getPoints();
                updatePriceLabels();

                paymentPending = false;

                finish();
            }
        }
    }

    public void onHelpClick() {
        CustomDialog.showMessage(getString(R.string.payment_help), null,this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onPayWithPointsEvent(final PayResultEvent event) {

        // A successful points payment does not close the screen here; it starts a user fetch with
        // the spinner still up, and onGetUserByIdEvent closes the screen when that result arrives.
        if (event.success) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetUserRequest(PatrolApp.getSession().getId()));
        } else {
            // On failure the options come back and an error dialog is shown, while paymentPending
            // stays true.
            showProgress(false);
            CustomDialog.showMessage(getString(R.string.default_error), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            },this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Payment and user results posted while the activity is stopped are not delivered here;
        // only the sticky CloseAllEvent is replayed on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * All five click handlers share this shape and differ only in threshold, price and code. With
     * enough points, the code goes to PayWithPointsJob and the screen waits. Otherwise the code
     * becomes the SMS body, the SMS app opens, a checkout for the price in RSD with one item is
     * logged, and the screen closes.
     */
    public void pay180Click() {
        paymentPending = true;
        // For example, 699 or 700 points pay with points, while 698 goes to SMS.
        if (points >= 699) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new PayWithPointsJob("PRONET3"));
            showProgress(true);
        } else {
            smsIntent.putExtra("sms_body", "PRONET3");
            startActivity(smsIntent);

            StartCheckoutEvent sce = new StartCheckoutEvent()
                    .putTotalPrice(BigDecimal.valueOf(699))
                    .putCurrency(Currency.getInstance("RSD"))
                    .putItemCount(1);

            Answers.getInstance().logStartCheckout(sce);
            PatrolApp.deviceToken = "699";

            // The screen is closed right after the SMS app is started, so the user does not return
            // to it from there.
            finish();
        }
    }

    /**
     * Same flow as pay180Click with threshold and price 49 and code PRONET.
     */
    public void pay1Click() {
        paymentPending = true;
        if (points >= 49) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new PayWithPointsJob("PRONET"));
            showProgress(true);
        } else {
            smsIntent.putExtra("sms_body", "PRONET");
            startActivity(smsIntent);

            StartCheckoutEvent sce = new StartCheckoutEvent()
                    .putTotalPrice(BigDecimal.valueOf(49))
                    .putCurrency(Currency.getInstance("RSD"))
                    .putItemCount(1);

            Answers.getInstance().logStartCheckout(sce);
            PatrolApp.deviceToken = "49";

            finish();
        }
    }

    /**
     * Same flow as pay180Click with threshold and price 199 and code PRONET2.
     */
    public void pay30Click() {
        paymentPending = true;
        if (points >= 199) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new PayWithPointsJob("PRONET2"));
            showProgress(true);
        } else {
            smsIntent.putExtra("sms_body", "PRONET2");
            startActivity(smsIntent);

            StartCheckoutEvent sce = new StartCheckoutEvent()
                    .putTotalPrice(BigDecimal.valueOf(199))
                    .putCurrency(Currency.getInstance("RSD"))
                    .putItemCount(1);

            Answers.getInstance().logStartCheckout(sce);
            PatrolApp.deviceToken = "199";

            finish();
        }
    }

    /**
     * Same flow as pay180Click with threshold and price 999 and code PRONET4.
     */
    public void pay360Click() {
        paymentPending = true;
        if (points >= 999) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new PayWithPointsJob("PRONET4"));
            showProgress(true);
        } else {
            smsIntent.putExtra("sms_body", "PRONET4");
            startActivity(smsIntent);

            StartCheckoutEvent sce = new StartCheckoutEvent()
                    .putTotalPrice(BigDecimal.valueOf(999))
                    .putCurrency(Currency.getInstance("RSD"))
                    .putItemCount(1);

            Answers.getInstance().logStartCheckout(sce);
            PatrolApp.deviceToken = "999";

            finish();
        }
    }

    /**
     * Same flow as pay180Click with threshold and price 99 and code PRONET1.
     */
    public void pay7Click() {
        paymentPending = true;
        if (points >= 99) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new PayWithPointsJob("PRONET1"));
            showProgress(true);
        } else {
            smsIntent.putExtra("sms_body", "PRONET1");
            startActivity(smsIntent);

            StartCheckoutEvent sce = new StartCheckoutEvent()
                    .putTotalPrice(BigDecimal.valueOf(99))
                    .putCurrency(Currency.getInstance("RSD"))
                    .putItemCount(1);

            Answers.getInstance().logStartCheckout(sce);
            PatrolApp.deviceToken = "99";

            finish();
        }
    }
}
