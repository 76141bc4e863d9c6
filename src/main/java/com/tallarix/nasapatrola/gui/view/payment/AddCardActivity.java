/*
 * Collects a card holder's name and a card from the card entry widget, and saves them on the
 * server through a background AddCardRequest. A tap on save checks the entry, shows the progress
 * overlay and queues the job. The answer comes back as an AddCardEvent on the app's event bus,
 * which this screen hears only between onStart and onStop. A saved card ends the screen with that
 * card as its result, while a failure clears the progress and shows a message.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;
import com.stripe.android.view.CardInputWidget;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.bus.events.cardevents.AddCardEvent;
import com.tallarix.nasapatrola.jobs.requests.AddCardRequest;
import com.tallarix.nasapatrola.model.Card;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Takes a new card (the name on it and the card entry fields), saves it on the server and returns
 * the saved card to the caller under "card" with RESULT_OK.
 */
public class AddCardActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText etCardHolder;
    CardInputWidget ciwCard;
    Button btnSave;
    RelativeLayout progress;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is set on the raw context first and the font wrapper goes around it, so this
        // screen gets both.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the locale library apply the app's chosen locale again after the configuration
        // change.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Fills the view fields and the save click through AddCardActivity_ViewBinding, so the
        // fields are null before this call.
        ButterKnife.bind(this);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        PatrolApp.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }

    /**
     * Sends the entered card to the server; an incomplete or invalid entry sends nothing.
     */
    public void onSaveClick() {
        String name = etCardHolder.getText().toString().trim();
        com.stripe.android.model.Card entered = ciwCard.getCard();
        // The name is trimmed, so a name of only spaces counts as empty, and a null card from the
        // widget means there is nothing to send.
        if (name.isEmpty() || entered == null) {
            Toast.makeText(this, getString(R.string.invalid_card), Toast.LENGTH_LONG).show();
            return;
        }
        // Save is disabled before the job is queued, so a second tap can't queue a second request
        // while the first one runs.
        setSaving(true);
        PatrolApp.getInstance().getJobManager().addJobInBackground(
                new AddCardRequest(name, entered.getNumber(), entered.getExpMonth(), entered.getExpYear()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCardEvent(AddCardEvent event) {
        setSaving(false);
        // A null card is a failure: the event's message is shown when it is non-empty, and the
        // default error is shown otherwise.
        if (event.card == null) {
            Toast.makeText(this, event.message != null && !event.message.isEmpty() ? event.message
                    : getString(R.string.default_error), Toast.LENGTH_LONG).show();
            return;
        }
        Card card = event.card;
        Intent result = new Intent();
        // The model Card must be Parcelable for this cast to succeed, and the caller reads it back
        // under the key card.
        result.putExtra("card", (Parcelable) card);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void setSaving(boolean saving) {
        progress.setVisibility(saving ? View.VISIBLE : View.GONE);
        btnSave.setEnabled(!saving);
        ciwCard.setEnabled(!saving);
    }
}
