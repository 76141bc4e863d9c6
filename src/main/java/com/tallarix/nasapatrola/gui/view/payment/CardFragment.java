/*
 * Lets the user pay for a card price item. onViewCreated logs a begin-checkout event to Firebase
 * and Facebook and builds one clickable row in llPay for each card price; a click passes the row's
 * PriceItem to selectPrice. selectPrice queues a GetCardsRequest and shows the blinking loader.
 * The GetCardsEvent reply opens CardSelectorActivity or AddCardActivity with request code 2, and
 * onActivityResult then queues a PayByCardRequest for the returned card and selectedPrice. The
 * PaymentEvent reply hides the loader, records the purchase, stores the payment in the session and
 * posts a sticky PaymentUpdatedEvent.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.bus.events.billingevents.PaymentUpdatedEvent;
import com.tallarix.nasapatrola.bus.events.cardevents.GetCardsEvent;
import com.tallarix.nasapatrola.bus.events.cardevents.PaymentEvent;
import com.tallarix.nasapatrola.jobs.requests.GetCardsRequest;
import com.tallarix.nasapatrola.jobs.requests.PayByCardRequest;
import com.tallarix.nasapatrola.model.Card;
import com.tallarix.nasapatrola.model.PriceItem;
import com.tallarix.nasapatrola.model.PriceList;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.cardselector.CardSelectorActivity;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardFragment extends Fragment {

    /**
     * llPay holds the price rows, progress is the loader overlay and imageLoader blinks inside it;
     * ButterKnife.bind in onCreateView fills all three through CardFragment_ViewBinding.
     */
    LinearLayout llPay;
    RelativeLayout progress;
    ImageView imageLoader;

    /**
     * Price list taken from the session or, failing that, parsed from the JSON kept in
     * AppPreferences; while it is null, no rows are built.
     */
    PriceList prices;
    /**
     * Price item of the last clicked row; onActivityResult sends its keyword with
     * PayByCardRequest, and the PaymentEvent handler reads it for tracking.
     */
    PriceItem selectedPrice;
    /**
     * Used only for the checkout event in onViewCreated; the purchase event uses a logger of its
     * own.
     */
    AppEventsLogger facebookLogger;

    /**
     * Alpha goes from 0 to 1 over 400 ms, then reverses, and repeats without end, so one full
     * blink lasts 800 ms. llPay is made INVISIBLE rather than GONE, so the rows keep their space
     * while they are hidden.
     */
    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400); //You can manage the time of the blink with this parameter
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        imageLoader.startAnimation(anim);
        llPay.setVisibility(View.INVISIBLE);
    }

    /**
     * clearAnimation is needed because the animation started in showProgress repeats forever.
     */
    private void hideProgress() {
        imageLoader.clearAnimation();
        progress.setVisibility(View.GONE);
        llPay.setVisibility(View.VISIBLE);
    }

    /**
     * Must stay paired with the unregister call in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        PatrolApp.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        // Once unregistered, the fragment no longer receives events, so a GetCardsEvent or
        // PaymentEvent posted while it is stopped does not reach it.
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_card, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the next screen from the card list reply. If cards were returned, they go to
     * CardSelectorActivity. If there is no list and the error code is 404, AddCardActivity opens
     * instead. Both are started with request code 2, which onActivityResult checks, and the loader
     * stays visible while they are open. Any other outcome hides the loader and shows the default
     * error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCardEvent(GetCardsEvent event){
        if(event.cards!=null){
            Intent i = new Intent(getActivity(), CardSelectorActivity.class);
            i.putExtra("cards", event.cards);
            i.putExtra("isFromPayment", true);
            startActivityForResult(i, 2);
        } else if(event.errorCode==404){
            Intent i = new Intent(getActivity(), AddCardActivity.class);
            i.putExtra("isFromPayment", true);
            startActivityForResult(i, 2);
        } else{
            hideProgress();
            Toast.makeText(getActivity(), getString(R.string.default_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The loader is hidden first, for every outcome. On success, tracking and the session update
     * sit in separate try blocks. An exception while tracking, for example from a null
     * selectedPrice, is only printed, and the payment is still stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakeCreditCardPayment(PaymentEvent event){
        hideProgress();
        if(event.success){
            // tracking
            try {
                PriceItem pi = selectedPrice;
                final AppPreferences prefs = AppPreferences.getInstance(getContext());
                int userId = prefs.getUserId();
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                // Attaches the stored user id to the Firebase purchase event.
                mFirebaseAnalytics.setUserId(String.valueOf(userId));
                AppEventsLogger fbLogger = AppEventsLogger.newLogger(getContext().getApplicationContext());

                // Firebase purchase event
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "CARD");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, pi.getKeyword());
                params.putFloat(FirebaseAnalytics.Param.PRICE, pi.getPrice());
                mFirebaseAnalytics.logEvent("ecommerce_purchase", params);

                // Facebook purchase event
                Bundle params2 = new Bundle();
                params2.putString("fb_content", pi.getKeyword());
                params2.putString("fb_content_type", "CARD");
                // The price is passed as the event's value to sum, and the keyword and type go in
                // the parameters.
                fbLogger.logEvent("fb_mobile_purchase", pi.getPrice(), params2);
            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                PatrolApp.getSession().setPayment(event.payment);
                // A sticky event stays on the bus, so a subscriber that registers later still
                // receives the latest PaymentUpdatedEvent.
                PatrolApp.getEventBus().postSticky(new PaymentUpdatedEvent());
                CustomDialog.showWithOkListener(getString(R.string.paymentSuccess), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getActivity());
            } catch (Exception ex){
                ex.printStackTrace();
            }

        } else{
            // Error code 470 shows the message sent with the event; code 400 opens
            // AddCardActivity; any other code shows the default error.
            if(event.errorCode==470){
                CustomDialog.showWithOkListener(event.message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getActivity());
            } else if(event.errorCode==400){
                // This is started without a request code, so onActivityResult is not called when
                // it returns.
                Intent i = new Intent(getActivity(), AddCardActivity.class);
                startActivity(i);
            } else{
                Toast.makeText(getActivity(), getString(R.string.default_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        facebookLogger = AppEventsLogger.newLogger(getContext());

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "CARD");
        // This runs each time the view is created, including when the fragment comes back from the
        // back stack, so checkout is logged once per view.
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);

        Bundle params2 = new Bundle();
        params2.putString("fb_content_type", "CARD");
        facebookLogger.logEvent("fb_mobile_initiated_checkout", params2);

        // BIND PRICES!
        if(PatrolApp.getSession().getPrices()!=null){
            prices=PatrolApp.getSession().getPrices();
        } else {
            try {
                prices = PatrolApp.getObjectMapper().readValue(AppPreferences.getInstance(getContext()).getPricesJson(), PriceList.class);
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
        // The loop checks prices for null on every pass, so a missing price list simply builds no
        // rows.
        for(int i=0; prices != null && i<prices.getCardPrices().size();i++){
            PriceItem item = prices.getCardPrices().get(i);
            RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_price, null);
            TextView text = (TextView) rl.findViewById(R.id.tvPay);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteFa));
            // Whole-number prices drop the decimals. A price of 5.0 with description "Month" and
            // currency "EUR" shows "Month - 5 EUR", while 4.99 shows "Month - 4.99 EUR".
            if(item.getPrice()==Math.round(item.getPrice()))
                text.setText(item.getPriceDesc() + " - " + String.valueOf((int)item.getPrice()) + " " + item.getCurrency());
                else
                text.setText(item.getPriceDesc() + " - " + String.valueOf(item.getPrice()) + " " + item.getCurrency());

            // discount
            if(item.getPrice()!=item.getFullPrice() && item.getFullPrice()!=0){
                RelativeLayout layout = (RelativeLayout)rl.findViewById(R.id.rlDiscount);
                layout.setVisibility(View.VISIBLE);
                TextView discount = (TextView) layout.findViewById(R.id.tvPayDiscount);
                discount.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteFa));
                if(item.getFullPrice()==Math.round(item.getFullPrice())) {
                    discount.setText(String.valueOf((int)item.getFullPrice())+" "+item.getCurrency());
                } else {
                    discount.setText(item.getFullPrice()+" "+item.getCurrency());
                }
            }

            // The item is stored as the view's tag, and the click listener reads it back from the
            // clicked view.
            rl.setTag(item);
            rl.setActivated(true);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPrice((PriceItem)v.getTag(), v);
                }
            });
            llPay.addView(rl);
        }
    }

    /**
     * Queues the card list request and shows the loader. It also records the clicked item, so the
     * last clicked row is the one charged in onActivityResult.
     */
    public void selectPrice(PriceItem price, View currentView){
        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetCardsRequest());
        showProgress();
        selectedPrice = price;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2 with RESULT_OK goes on: the chosen Card comes back as the "card"
        // extra, and its id is charged for selectedPrice. The loader stays until the PaymentEvent
        // arrives. Any other result hides it.
        if(requestCode==2 && resultCode== Activity.RESULT_OK){
            Card card = intent.getParcelableExtra("card");
            PatrolApp.getInstance().getJobManager().addJobInBackground(new PayByCardRequest(selectedPrice.getKeyword(), card.getId()));
        }
        else {
            hideProgress();
        }
    }
}
