/*
 * Lists point-priced items as tiles and pays for them from the user's point balance. onViewCreated
 * reads the balance from the session, loads the price list from the session or from JSON in
 * preferences, inflates one tile per point price and activates the tiles the balance covers.
 * Tapping an activated tile queues PayWithPointsJob and shows a blinking loader. A successful
 * PayResultEvent then queues GetUserRequest, and the resulting UserResultEvent refreshes the
 * balance and finishes the activity. The bus handlers only receive events between onStart and
 * onStop.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.PriceList;
import com.tallarix.nasapatrola.model.PriceItem;
import com.tallarix.nasapatrola.event.response.user.UserResultEvent;
import com.tallarix.nasapatrola.events.common.PayResultEvent;
import com.tallarix.nasapatrola.jobs.payment.PayWithPointsJob;
import com.tallarix.nasapatrola.jobs.user.GetUserRequest;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsFragment extends Fragment {

    /**
     * Holds one tile per point price, in list order; refreshPriceStates relies on child i matching
     * price i.
     */
    LinearLayout llPay;

    RelativeLayout progress;

    ImageView imageLoader;

    /**
     * User's point balance, compared with each item's price to decide which tiles are activated.
     */
    int points = 0;

    /**
     * Stays null when the session has no prices and the stored JSON cannot be parsed.
     */
    PriceList prices;

    AppEventsLogger facebookLogger;

    /**
     * Set when a payment job is queued and cleared after the user reload, so that user results
     * from other requests never finish the activity.
     */
    boolean awaitingPurchase = false;


    /**
     * Switches between the loading indicator and the price list
     *
     * @param isLoading whether the loading indicator is shown
     */
    private void setLoading(boolean isLoading) {

        // Hiding the tiles while loading also keeps them from being tapped during a payment.
        if (isLoading) {
            showLoading();
            llPay.setVisibility(View.GONE);

        } else {

            llPay.setVisibility(View.VISIBLE);
            hideLoading();
        }
    }


    /**
     * Shows animated loading spinner
     */
    private void showLoading() {

        progress.setVisibility(View.VISIBLE);

        // Fades from invisible to opaque over 400 ms, then reverses, so the image pulses every 800
        // ms until hideLoading clears it.
        Animation blinkAnimation = new AlphaAnimation(0f, 1f);
        blinkAnimation.setDuration(400);
        blinkAnimation.setStartOffset(0);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        imageLoader.startAnimation(blinkAnimation);

    }


    /**
     * Hides animated loading spinner
     */
    private void hideLoading() {

        // Without clearAnimation the infinite animation would keep running on the hidden image.
        imageLoader.clearAnimation();
        progress.setVisibility(View.GONE);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, so the @Subscribe handlers receive
        // events only between the two calls.
        PatrolApp.getEventBus().register(this);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Activates each tile whose price the balance covers: with 50 points, a 50-point item is
     * activated because the check is >=, and a 60-point item is not. purchaseWithPoints reads this
     * flag to decide whether to pay.
     */
    public void refreshPriceStates() {

        for (int i = 0; i < llPay.getChildCount(); i++) {
            RelativeLayout payRl = (RelativeLayout) llPay.getChildAt(i);
            PriceItem payItem = prices.getPointPrices().get(i);

            if (points >= payItem.getPrice()) {
                payRl.setActivated(true);
            } else {
                payRl.setActivated(false);
            }
        }
    }


    /**
     * Called when the user data request finishes
     *
     * @param userResultEvent event from bus containing the retrieved user
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserByIdEvent(UserResultEvent userResultEvent) {

        // The loader is cleared for every user result, including failures and results not caused
        // by a purchase.
        setLoading(false);

        if (userResultEvent.isSuccess()) {
            // A failed result leaves awaitingPurchase set, so a later successful reload still
            // finishes the activity.
            if (awaitingPurchase && userResultEvent.getUser() != null) {
                PatrolApp.setSession(userResultEvent.getUser());
                points = PatrolApp.getSession().getPoints();
                refreshPriceStates();

                awaitingPurchase = false;
                getActivity().finish();
            }
        }
    }


    /**
     * Called when paying with points finishes
     *
     * @param result event from bus containing result of the payment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayWithPointsEvent(PayResultEvent result) {

        // On success the loader stays on until the user reload arrives. On failure it is hidden,
        // the default error is shown and awaitingPurchase stays true.
        if (result.success) {
            // Payment operation is successful, retrieving user details (mostly for points sync)
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetUserRequest(PatrolApp.getSession().getId()));
        } else {
            setLoading(false);
            CustomDialog.showWithOkListener(getString(R.string.default_error), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, getActivity());

        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires an active session. Its points are the starting balance for tile activation.
        points = PatrolApp.getSession().getPoints();
        facebookLogger = AppEventsLogger.newLogger(getContext());

        Bundle params = new Bundle();
        params.putString("item_category", "POINTS");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("begin_checkout", params);

        Bundle params2 = new Bundle();
        params2.putString("fb_content_type", "POINTS");
        facebookLogger.logEvent("fb_mobile_initiated_checkout", params2);


        // Session prices take priority. The JSON cached in preferences is the fallback, and a
        // parse failure is only logged.
        if (PatrolApp.getSession().getPrices() != null) {
            prices = PatrolApp.getSession().getPrices();
        } else {
            try {
                prices = PatrolApp.getObjectMapper().readValue(AppPreferences.getInstance(getContext()).getPricesJson(), PriceList.class);

            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }


        // Without any price list no tiles are shown.
        if (prices == null) {
            return;
        }

        for (int i = 0; i < prices.getPointPrices().size(); i++) {

            PriceItem payItem = prices.getPointPrices().get(i);
            RelativeLayout rlPay = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_price, null);

            TextView tvPay = rlPay.findViewById(R.id.tvPay);
            tvPay.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteFa));
            // A whole-number price is printed without decimals: 10.0 shows as "10", while 9.5
            // stays "9.5".
            if (payItem.getPrice() == Math.round(payItem.getPrice())) {
                tvPay.setText(payItem.getPriceDesc() + " - " + String.valueOf((int) payItem.getPrice()) + " " + payItem.getCurrency());
            } else {
                tvPay.setText(payItem.getPriceDesc() + " - " + String.valueOf(payItem.getPrice()) + " " + payItem.getCurrency());
            }

            // The discount panel appears only when a full price is set and differs from the price.
            // For example, price 8 with full price 10 also shows "10 <currency>".
            if (payItem.getPrice() != payItem.getFullPrice() && payItem.getFullPrice() != 0) {
                RelativeLayout rlDiscount = rlPay.findViewById(R.id.rlDiscount);
                rlDiscount.setVisibility(View.VISIBLE);
                TextView tvPayDiscount = rlDiscount.findViewById(R.id.tvPayDiscount);
                tvPayDiscount.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteFa));

                if (payItem.getFullPrice() == Math.round(payItem.getFullPrice())) {
                    tvPayDiscount.setText(String.valueOf((int) payItem.getFullPrice()) + " " + payItem.getCurrency());
                } else {
                    tvPayDiscount.setText(payItem.getFullPrice() + " " + payItem.getCurrency());
                }
            }

            // The tag carries the PriceItem so the click handler can recover it from the clicked
            // view.
            rlPay.setTag(payItem);
            rlPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    purchaseWithPoints((PriceItem) view.getTag(), view);
                }
            });

            llPay.addView(rlPay);
        }

        // Mark the price tiles the user can afford with the current points
        refreshPriceStates();
    }


    /**
     * Pays for the price item with points, or shows an error if the user cannot afford it.
     *
     * @param payItem price item to be purchased
     * @param v       clicked price tile, activated when affordable
     */
    public void purchaseWithPoints(PriceItem payItem, View v) {

        // Activation set by refreshPriceStates is the only affordability check before paying.
        if (v.isActivated()) {
            // Set before the job is queued so the user result that follows a successful payment is
            // recognised.
            awaitingPurchase = true;
            PatrolApp.getInstance().getJobManager().addJobInBackground(new PayWithPointsJob(payItem.getKeyword()));
            setLoading(true);

            Bundle params = new Bundle();
            params.putString("item_category", "POINTS");
            params.putString("item_name", payItem.getKeyword());
            params.putFloat("price", payItem.getPrice());
            FirebaseAnalytics.getInstance(getActivity()).logEvent("add_to_cart", params);

            Bundle params2 = new Bundle();
            params2.putString("fb_content", payItem.getKeyword());
            params2.putString("fb_content_type", "POINTS");

            facebookLogger.logEvent("fb_mobile_add_to_cart", payItem.getPrice(), params2);

            try {
                // If serialisation fails, neither the last item nor the payment type is stored;
                // only the stack trace is printed.
                AppPreferences.getInstance(getActivity()).setLastPriceItem(PatrolApp.getObjectMapper().writeValueAsString(payItem));
                AppPreferences.getInstance(getActivity()).setLastPaymentType("POINTS");
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else {
            // A tile the balance does not cover queues no job and only shows the not-enough-points
            // dialog.
            CustomDialog.showWithOkListener(getString(R.string.noPointsError), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, getActivity());
        }
    }
}
