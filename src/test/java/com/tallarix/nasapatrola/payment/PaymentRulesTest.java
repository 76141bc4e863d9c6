package com.tallarix.nasapatrola.payment;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.gui.view.payment.AddCardActivity;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.gui.view.cardselector.CardSelectorActivity;
import com.stripe.android.view.CardInputWidget;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The rules the payments rest on: nothing is paid that the balance or the card does not cover. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest extends PaymentAreaSupport {

    /** The app refuses a tile it knows is too dear; the server refuses one the app's stale balance allowed. */
    @Test
    public void itemTooDearForTheBalanceIsRefused() {
        Account me = signIn(150);
        PaymentNewActivity screen = open(PaymentNewActivity.class, new Intent());
        // Switches to paying with points, which fills llPay with tiles.
        tap(screen, R.id.tvPayPoints);
        LinearLayout tiles = screen.findViewById(R.id.llPay);
        // At 150 points the third tile is refused inside the app with noPointsError.
        tiles.getChildAt(2).performClick();
        idle();
        assertEquals(1, dialogsWith(screen.getString(R.string.noPointsError)));

        // Points spent elsewhere: the app still shows 150, the server holds 50.
        me.user.setPoints(50);
        // The app still allows the second tile at its 150, so the request goes out; the server's
        // answer comes back off the main thread, hence waitUntil.
        tiles.getChildAt(1).performClick();
        waitUntil("the refusal shown", () -> dialogsWith(screen.getString(R.string.default_error)) == 1);
        // The server left the balance at 50 and granted no paid period, and the screen stays with
        // its tiles for another pick.
        assertEquals(50, me.user.getPoints());
        assertFalse(me.user.getPayment().isPayValid());
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, tiles.getVisibility());
    }

    /** A card removed elsewhere while the user picked it is refused: nothing is paid, a new card is asked for. */
    @Test
    public void removedCardPaysNothingAndAsksForANewOne() {
        Account me = signIn(0);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // A card added as the user's own app would add it, expiring a year ahead; its id is kept
        // for removal.
        String card = call(me, "/Card/Add", Map.of("name", "Me", "number", "4242424242424242", "expMonth", 1, "expYear", year))
                .path("id").asText();
        PaymentNewActivity screen = open(PaymentNewActivity.class, new Intent());
        tap(screen, R.id.tvPayCard);
        ((LinearLayout) screen.findViewById(R.id.llPay)).getChildAt(0).performClick();
        // Tapping the first card tile starts the card selector for a result.
        IntentForResult pick = startedForResult(screen);
        CardSelectorActivity selector = open(CardSelectorActivity.class, pick.intent);
        RecyclerView list = selector.findViewById(R.id.rvCards);
        // The list fills asynchronously, so the first row is awaited before it is clicked.
        waitUntil("the card listed", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Removed after the pick and before the result, so the payment names a card the server no
        // longer holds.
        call(me, "/Card/Remove", Map.of("cardId", card));
        shadowOf(screen).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Each call takes the next started activity, so starts before AddCardActivity are passed
        // over.
        waitUntil("asked for a new card", () -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(AddCardActivity.class.getName());
        });
        assertFalse(me.user.getPayment().isPayValid());
        assertEquals(0, dialogsWith(screen.getString(R.string.paymentSuccess)));
    }

    /** A card the entry does not accept is not sent, and the screen stays for a correction. */
    @Test
    public void invalidCardEntryIsNotSaved() {
        Account me = signIn(0);
        AddCardActivity adder = open(AddCardActivity.class, new Intent());
        ((EditText) adder.findViewById(R.id.etCardHolder)).setText("Ana");
        CardInputWidget widget = adder.findViewById(R.id.ciwCard);
        // Differs from the number accepted above only in the last digit, which breaks its Luhn
        // check digit.
        widget.setCardNumber("4242424242424241");
        widget.setExpiryDate(12, Calendar.getInstance().get(Calendar.YEAR) + 1);
        widget.setCvcCode("123");
        tap(adder, R.id.btnSave);
        // The refusal shows as a toast; the screen stays open and no card reaches the server.
        assertEquals(adder.getString(R.string.invalid_card), ShadowToast.getTextOfLatestToast());
        assertFalse(adder.isFinishing());
        assertTrue(cards(me).isEmpty());
    }
}
