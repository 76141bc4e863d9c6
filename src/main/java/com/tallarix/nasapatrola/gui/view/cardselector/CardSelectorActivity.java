/*
 * Shows a list of payment cards and returns the one the user taps to the caller as the activity
 * result under the "card" extra, then closes. When started with the "isFromPayment" flag, the list
 * comes from the caller's "cards" extra; otherwise it starts empty. Tapping the add-card row opens
 * AddCardActivity with request code 1. A card returned from there is appended to the same list the
 * adapter was built on, so the adapter only needs the new position.
 */
package com.tallarix.nasapatrola.gui.view.cardselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Card;
import com.tallarix.nasapatrola.gui.adapter.cards.CardSelectAdapter;
import com.tallarix.nasapatrola.gui.view.payment.AddCardActivity;

import timber.log.Timber;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CardSelectorActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayout llAddCard;
    CardSelectAdapter adapter;

    /**
     * The adapter is built on whatever list this field holds once the intent check in onCreate has
     * run, and later additions go into that same list object.
     */
    ArrayList<Card> cards = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale library applies the chosen app language to the base context first, and the
        // font wrapper then wraps that context, so every view this activity inflates gets both.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the add-card launch in onAddCardClick; cancelled results and
        // other codes are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Card card = data.getParcelableExtra("card");
            Timber.d(card.toString());

            cards.add(card);

            // The card is already in the list, so the adapter is told only the new last index. For
            // example, with two cards shown the size becomes 3 and position 2 is inserted.
            adapter.addCardAt(cards.size() - 1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the locale library reapply the chosen language after a configuration change such as
        // a rotation.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_select);

        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (getIntent().getBooleanExtra("isFromPayment", false)) {
            // Replaces the empty default list before the adapter is created, so the adapter shows
            // the caller's cards.
            cards = getIntent().getParcelableArrayListExtra("cards");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new CardSelectAdapter(this, "", cards);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter.setListener(new CardSelectAdapter.OnCardSelectListener() {
            @Override
            public void onCardSelect(View view, int position, Card card) {
                Intent intent = new Intent();
                // The cast picks the Parcelable overload of putExtra, so the caller has to read
                // the card back with getParcelableExtra.
                intent.putExtra("card", (Parcelable) card);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    public void onAddCardClick() {

        Intent intent = new Intent(this, AddCardActivity.class);
        // onActivityResult expects the new card back under the "card" extra, with request code 1
        // and RESULT_OK.
        intent.putExtra("isFromPayment", true);
        startActivityForResult(intent, 1);
    }
}
