/*
 * Shows the four payment methods (bill, points, SMS and card) as text buttons that ButterKnife
 * links to onBill, onPoints, onSms and onCardClick. Each handler replaces the content of
 * rlFragments in the host activity with the matching fragment and adds the change to the back
 * stack under its own name, so Back returns here. onViewCreated makes sure the session has a price
 * list, restoring the user and prices from stored JSON when needed, then hides each button whose
 * price list is empty.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.PriceList;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.bus.events.billingevents.ClientTokenEvent;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import timber.log.Timber;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFragment extends Fragment {

    TextView tvPayBill;
    TextView tvPayPoints;
    TextView tvPaySms;
    TextView tvPayCard;

    @Override
    public void onStart() {
        super.onStart();
        PatrolApp.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host activity's fragment manager is used, so the new fragment takes this fragment's
     * place in rlFragments. The other three handlers follow the same steps.
     */
    public void onBill(){
        BillFragment fragment = new BillFragment();
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.rlFragments, fragment);
        trans.addToBackStack("bill");
        trans.commit();
    }

    public void onCardClick(){
        CardFragment fragment = new CardFragment();
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.rlFragments, fragment);
        trans.addToBackStack("card");
        trans.commit();
    }

    /**
     * Logs when a ClientTokenEvent carries a token; a null token is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClientToken(ClientTokenEvent event){
        if(event.token!=null){
            Timber.d("GetToken OK!");
            String token = event.token;
        }
    }

    public void onPoints(){
        PointsFragment fragment = new PointsFragment();
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.rlFragments, fragment);
        trans.addToBackStack("points");
        trans.commit();
    }

    public void onSms(){
        SmsFragment fragment = new SmsFragment();
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.rlFragments, fragment);
        trans.addToBackStack("sms");
        trans.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs when prices or bill prices are missing. The whole session is replaced with the User
        // parsed from the stored JSON, and the stored prices are then set on it. An IOException is
        // only printed, and the checks below run on whatever session is present.
        if(PatrolApp.getSession().getPrices()==null || PatrolApp.getSession().getPrices().getBillPrices()==null) {
            try {
                Timber.d("CurrentUser is null!");
                PatrolApp.setSession(PatrolApp.getObjectMapper().readValue(AppPreferences.getInstance(getActivity()).getUserJson(), User.class));
                PatrolApp.getSession().setPrices(PatrolApp.getObjectMapper().readValue(AppPreferences.getInstance(getActivity()).getPricesJson(), PriceList.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Each list is checked on its own. With no SMS prices, for example, only tvPaySms is
        // hidden and the other three stay.
        if(PatrolApp.getSession().getPrices().getBillPrices().size()==0){
            tvPayBill.setVisibility(View.GONE);
        }
        if(PatrolApp.getSession().getPrices().getSmsPrices().size()==0){
            tvPaySms.setVisibility(View.GONE);
        }
        if(PatrolApp.getSession().getPrices().getPointPrices().size()==0){
            tvPayPoints.setVisibility(View.GONE);
        }
        if(PatrolApp.getSession().getPrices().getCardPrices().size()==0){
            tvPayCard.setVisibility(View.GONE);
        }
        tvPaySms.setActivated(true);
        tvPayBill.setActivated(true);
        tvPayPoints.setActivated(true);
        tvPayCard.setActivated(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
