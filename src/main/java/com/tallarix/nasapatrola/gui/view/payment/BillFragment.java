/*
 * Builds a tappable row for each bill price in the session and pays for it by text message. A tap
 * starts an SMS intent and then finishes the hosting activity.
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

import androidx.fragment.app.Fragment;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.PriceItem;

/**
 * Lists the items payable on the phone bill. Tapping one opens the messaging app with the
 * operator's billing message (the item's DCB keyword and the user id, to its DCB short code) and
 * finishes the screen; the operator charges the bill.
 */
public class BillFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout llPay = view.findViewById(R.id.llPay);
        // Needs a session with prices, and the rows are added in the order getBillPrices returns
        // them.
        for (PriceItem payItem : PatrolApp.getSession().getPrices().getBillPrices()) {
            RelativeLayout rlPay = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_price, llPay, false);
            TextView tvPay = rlPay.findViewById(R.id.tvPay);
            // A whole price drops its decimal part, so 5.0 shows as 5 while 4.99 stays 4.99.
            String price = payItem.getPrice() == Math.round(payItem.getPrice())
                    ? String.valueOf((int) payItem.getPrice()) : String.valueOf(payItem.getPrice());
            tvPay.setText(payItem.getPriceDesc() + " - " + price + " " + payItem.getCurrency());
            // Each row carries its own item as its tag, so the click handler reads the item back
            // from the tapped view.
            rlPay.setTag(payItem);
            rlPay.setActivated(true);
            rlPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payOnBill((PriceItem) v.getTag());
                }
            });
            llPay.addView(rlPay);
        }
    }

    private void payOnBill(PriceItem payItem) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + payItem.getDcbShortCode()));
        // The short code goes both in the sms: URI and in the address extra. The text goes in
        // sms_body: for example, keyword PAY and user id 42 give PAY 42.
        smsIntent.putExtra("address", payItem.getDcbShortCode());
        smsIntent.putExtra("sms_body", payItem.getDcbKeyword() + " " + PatrolApp.getSession().getId());
        startActivity(smsIntent);
        // The screen closes as soon as the messaging app opens, and nothing here waits for the
        // message to be sent.
        getActivity().finish();
    }
}
