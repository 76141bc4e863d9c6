/*
 * Lists SMS-priced items and starts an SMS payment through the device's messaging app.
 * onViewCreated loads the price list the same way as the points screen, builds one
 * always-activated tile per SMS price and shows a note for phones whose country code is "hr".
 * Tapping a tile builds an SMS intent whose body is the item keyword plus the user id. The short
 * code depends on direct carrier billing availability. The tap then logs analytics, stores the
 * item as the last purchase and finishes the activity.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.helper.DisplayUtils;

import java.io.IOException;

public class SmsFragment extends Fragment {


    LinearLayout llPay;

    TextView tvSmsHr;

    /**
     * Rebuilt from scratch on every tile tap.
     */
    Intent smsIntent;

    PriceList prices;

    AppEventsLogger facebookLogger;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        facebookLogger = AppEventsLogger.newLogger(getContext());

        Bundle params = new Bundle();
        params.putString("item_category", "SMS");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("begin_checkout", params);

        Bundle params2 = new Bundle();
        params2.putString("fb_content_type", "SMS");
        facebookLogger.logEvent("fb_mobile_initiated_checkout", params2);

        // Session prices take priority over the cached JSON. A parse failure is logged and leaves
        // prices null.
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

        // The null check in the loop condition means a missing price list yields no tiles, while
        // the rest of the method still runs.
        for (int i = 0; prices != null && i < prices.getSmsPrices().size(); i++) {

            PriceItem payItem = prices.getSmsPrices().get(i);
            RelativeLayout rlPay = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_price, null);

            TextView tvPay = rlPay.findViewById(R.id.tvPay);
            tvPay.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteFa));
            // A whole-number price prints without decimals: 5.0 shows as "5", while 4.5 stays
            // "4.5".
            if (payItem.getPrice() == Math.round(payItem.getPrice())) {
                tvPay.setText(payItem.getPriceDesc() + " - " + String.valueOf((int) payItem.getPrice()) + " " + payItem.getCurrency());
            } else {
                tvPay.setText(payItem.getPriceDesc() + " - " + String.valueOf(payItem.getPrice()) + " " + payItem.getCurrency());
            }

            // The discount panel appears only when a non-zero full price differs from the price.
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

            rlPay.setTag(payItem);
            // Every SMS tile is activated; there is no balance check as on the points screen.
            rlPay.setActivated(true);
            rlPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSmsPurchase((PriceItem) v.getTag());
                }
            });

            llPay.addView(rlPay);
        }

        // The note stays in its layout default unless the country code derived from the session
        // phone equals "hr", ignoring case.
        if (DisplayUtils.getCountryCode(PatrolApp.getSession().getPhone()).equalsIgnoreCase("hr")) {
            tvSmsHr.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Start SMS intent for payment
     *
     * @param payItem price item to be purchased
     */
    public void startSmsPurchase(PriceItem payItem) {

        // The address and data set here are overwritten by either branch below, because putExtra
        // and setData replace earlier values.
        smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", "1553");
        smsIntent.setData(Uri.parse("sms:1553"));

        // Both branches send "<keyword> <userId>" with a single space. The DCB branch uses the DCB
        // keyword and short code; the other uses the plain keyword and short code.
        if (DisplayUtils.isDcbAvailable(getActivity())) {
            smsIntent.putExtra("sms_body", payItem.getDcbKeyword() + " " + String.valueOf(PatrolApp.getSession().getId()));
            smsIntent.putExtra("address", payItem.getDcbShortCode());
            smsIntent.setData(Uri.parse("sms:" + payItem.getDcbShortCode()));
        } else {
            smsIntent.putExtra("sms_body", payItem.getKeyword() + " " + String.valueOf(PatrolApp.getSession().getId()));
            smsIntent.putExtra("address", payItem.getShortCode());
            smsIntent.setData(Uri.parse("sms:" + payItem.getShortCode()));

        }

        // The messaging app opens with the message filled in; logging and storing happen after it
        // is launched.
        startActivity(smsIntent);

        Bundle params = new Bundle();
        params.putString("item_category", "SMS");
        params.putString("item_name", payItem.getKeyword());
        params.putFloat("price", payItem.getPrice());
        FirebaseAnalytics.getInstance(getActivity()).logEvent("add_to_cart", params);

        Bundle params2 = new Bundle();
        params2.putString("fb_content", payItem.getKeyword());
        params2.putString("fb_content_type", "SMS");

        facebookLogger.logEvent("fb_mobile_add_to_cart", payItem.getPrice(), params2);

        // If serialisation fails, neither the last item nor the "SMS" type is stored.
        try {
            AppPreferences.getInstance(getActivity()).setLastPriceItem(PatrolApp.getObjectMapper().writeValueAsString(payItem));
            AppPreferences.getInstance(getActivity()).setLastPaymentType("SMS");
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // The host activity closes right after the messaging app is launched.
        getActivity().finish();
    }

}
