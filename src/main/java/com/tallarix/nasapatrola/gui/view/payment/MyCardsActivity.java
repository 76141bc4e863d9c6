/*
 * Lists the user's saved cards and lets them be removed or added. onCreate sets up the toolbar and
 * a RecyclerView over the cards list, queues a GetCardsRequest and shows the loader with the
 * add-card button hidden; onGetCardsEvent refills the list and brings the button back. Tapping a
 * card asks for confirmation, then removes the card from the list and queues a RemoveCardRequest;
 * a failed RemoveCardEvent shows an error and reloads the list. Returning from AddCardActivity
 * with RESULT_OK reloads the list the same way.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Card;
import com.tallarix.nasapatrola.jobs.requests.GetCardsRequest;
import com.tallarix.nasapatrola.jobs.requests.RemoveCardRequest;
import com.tallarix.nasapatrola.bus.events.cardevents.GetCardsEvent;
import com.tallarix.nasapatrola.bus.events.cardevents.RemoveCardEvent;
import com.tallarix.nasapatrola.gui.adapter.blockedusers.CardAdapter;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Objects;

import timber.log.Timber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyCardsActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rvCards;
    CardView cvAddCard;
    RelativeLayout progress;
    ImageView imageLoader;

    /**
     * The list is handed to CardAdapter in onCreate and afterwards only changed in place, each
     * change followed by a notify call on the adapter.
     */
    ArrayList<Card> cards = new ArrayList<>();
    CardAdapter cardAdapter;

    /**
     * Uses the same endless 400 ms blink as CardFragment. It does not hide cvAddCard; the callers
     * do that.
     */
    private void showLoading(){
        progress.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400); //You can manage the time of the blink with this parameter
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        imageLoader.startAnimation(anim);
    }

    /**
     * Leaves cvAddCard as it is; onGetCardsEvent makes it visible again.
     */
    private void hideLoading(){
        imageLoader.clearAnimation();
        progress.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleChanger applies the chosen locale to the base context first, and Calligraphy then
        // wraps the result for its fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches onAddCard. A cancelled add leaves the list unchanged.
        if(requestCode==1 && resultCode== Activity.RESULT_OK){
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetCardsRequest());
            cvAddCard.setVisibility(View.INVISIBLE);
            showLoading();
        }
    }

    public void onAddCard(){
        Intent i = new Intent(this, AddCardActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets LocaleChanger apply its locale again after a configuration change.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if(Build.VERSION.SDK_INT>=21)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        Drawable left = ContextCompat.getDrawable(this, R.drawable.arrow_left);
        getSupportActionBar().setHomeAsUpIndicator(left);

        rvCards.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new CardAdapter(this, cards);
        rvCards.setAdapter(cardAdapter);
        // The first dialog listener only dismisses the dialog; the second one removes the card.
        cardAdapter.setListener(new CardAdapter.OnCardActionListener() {
            @Override
            public void onCardClick(View v, int position) {
                final int pos = position;
                // The card is captured at tap time, so the removal below can find it again by id.
                final Card card = cards.get(position);
                CustomDialog.showWithOkAndNo(getString(R.string.remove_card), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The list is updated before the server answers. onRemoveCardEvent reloads
                        // it if the removal fails.
                        // The list may have been reloaded while the dialog was open, so the card is
                        // looked up again by its id.
                        int current = -1;
                        for (int i = 0; i < cards.size(); i++) {
                            if (Objects.equals(cards.get(i).getId(), card.getId())) {
                                current = i;
                                break;
                            }
                        }
                        if (current >= 0) {
                            cardAdapter.notifyItemRemoved(current);
                            cards.remove(current);
                        }
                        // The request is always queued for the captured id, even when the card is
                        // no longer in the list.
                        PatrolApp.getInstance().getJobManager().addJobInBackground(new RemoveCardRequest(card.getId()));
                    }
                }, R.string.cancel, R.string.delete, MyCardsActivity.this);
            }

            @Override
            public void onDeleteClick(View v, int position) {

            }
        });

        // Initial load: the add button stays hidden and the loader runs until the reply arrives.
        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetCardsRequest());
        cvAddCard.setVisibility(View.INVISIBLE);
        showLoading();
    }

    /**
     * The add button comes back and the loader hides for every reply. A null list keeps the
     * current rows and shows no message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCardsEvent(GetCardsEvent event){
        Timber.d("onGetCardsEvent");
        cvAddCard.setVisibility(View.VISIBLE);
        hideLoading();
        if(event.cards!=null){
            cards.clear();
            cards.addAll(event.cards);
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success nothing more is needed, because the row was already removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveCardEvent(RemoveCardEvent event){
        if(!event.success){
            Toast.makeText(this, getString(R.string.default_error), Toast.LENGTH_LONG).show();
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetCardsRequest()); // refresh
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must stay paired with the unregister call in onStop.
        PatrolApp.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }
}
