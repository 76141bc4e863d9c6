package com.tallarix.nasapatrola.payment;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.events.common.InfoPaymentMessageEvent;
import com.tallarix.nasapatrola.gui.view.cardselector.CardSelectorActivity;
import com.tallarix.nasapatrola.gui.view.payment.AddCardActivity;
import com.tallarix.nasapatrola.gui.view.payment.CardFragment;
import com.tallarix.nasapatrola.gui.view.payment.MyCardsActivity;
import com.tallarix.nasapatrola.gui.view.payment.PayFragment;
import com.tallarix.nasapatrola.gui.view.payment.PaymentActivity;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.gui.view.payment.PointsFragment;
import com.tallarix.nasapatrola.gui.view.payment.SmsFragment;
import com.tallarix.nasapatrola.gui.view.points.PointsActivity;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The payment screens and their jobs against the backend stand-in, one test a job. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends PaymentAreaSupport {

    @Test
    public void paymentScreenOpensEachOptionAndShowsPaymentMessages() {
        // The account starts with no points, so this test only checks which options and dialogs
        // appear, not any payment.
        signIn(0);
        AppPreferences preferences = AppPreferences.getInstance(PatrolApp.getInstance());
        // A stored title and message and a posted sticky event each turn into a dialog when the
        // screen opens; the event is sticky so that a screen subscribing after the post still
        // receives it.
        preferences.setPaymentTitle("Subscription");
        preferences.setPaymentMessage("It ends tomorrow");
        PatrolApp.getEventBus().postSticky(new InfoPaymentMessageEvent("Paid", "Thank you"));
        PaymentNewActivity screen = open(PaymentNewActivity.class, new Intent());

        // The stored title and message are joined by a blank line, and the posted event's title is
        // upper-cased, so "Paid" becomes "PAID"; each dialog appears exactly once.
        assertEquals(1, dialogsWith("Subscription\n\nIt ends tomorrow"));
        assertEquals(1, dialogsWith("PAID\n\nThank you"));
        // Once shown, the stored message is cleared, so a later opening would not show it again.
        assertNull(preferences.getPaymentMessage());
        // No prices on the phone bill: that option is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tvPayBill).getVisibility());
        // Map.of has no fixed iteration order, so each option is checked on its own: tapping it
        // shows its fragment, and going back must return to the PayFragment menu before the next
        // option is tried.
        Map<Integer, Class<?>> options = Map.of(R.id.tvPayPoints, PointsFragment.class,
                R.id.tvPaySms, SmsFragment.class, R.id.tvPayCard, CardFragment.class);
        for (Map.Entry<Integer, Class<?>> option : options.entrySet()) {
            assertEquals(View.VISIBLE, screen.findViewById(option.getKey()).getVisibility());
            tap(screen, option.getKey());
            assertEquals(option.getValue(), shown(screen).getClass());
            // Back pops the option's fragment; idle lets that finish before the menu is checked.
            screen.onBackPressed();
            idle();
            assertTrue(shown(screen) instanceof PayFragment);
        }
    }

    @Test
    public void pointsPayForAnAffordableItemAndCloseOnceTheUserIsRefreshed() {
        // With 300 points, the activated states below show that the third tile is affordable and
        // the fourth is not.
        Account me = signIn(300);
        PaymentNewActivity screen = open(PaymentNewActivity.class, new Intent());
        tap(screen, R.id.tvPayPoints);
        LinearLayout tiles = screen.findViewById(R.id.llPay);
        assertEquals(5, tiles.getChildCount());
        assertTrue(tiles.getChildAt(2).isActivated());
        assertFalse(tiles.getChildAt(3).isActivated());

        // Pays with the third tile. The screen closes only after the refreshed user comes back, so
        // this wait covers the whole round trip.
        tiles.getChildAt(2).performClick();
        waitUntil("the screen closed", screen::isFinishing);
        assertEquals(101, me.user.getPoints());
        assertEquals(101, PatrolApp.getSession().getPoints());
        assertTrue(PatrolApp.getSession().getPayment().isPayValid());
        // Milliseconds until the validity ends, divided by 86 400 000 per day and truncated: a
        // period of about thirty days that started moments ago gives 29 or 30, depending on the
        // time already elapsed.
        long days = (me.user.getPayment().getValidUntil().getTime() - System.currentTimeMillis()) / 86400000L;
        assertTrue("about a month: " + days, days >= 29 && days <= 30);
    }

    @Test
    public void cardPaymentAddsOrPicksACardAndShowsTheDecline() {
        Account me = signIn(0);
        PaymentNewActivity screen = open(PaymentNewActivity.class, new Intent());
        tap(screen, R.id.tvPayCard);
        LinearLayout tiles = screen.findViewById(R.id.llPay);
        assertEquals(2, tiles.getChildCount());

        // No saved card yet: the add-card screen comes first.
        tiles.getChildAt(0).performClick();
        // The first card tile starts AddCardActivity for a result rather than charging anything,
        // because no card is saved yet.
        IntentForResult add = startedForResult(screen);
        assertEquals(AddCardActivity.class.getName(), add.intent.getComponent().getClassName());
        addCard(screen, add, "4242 4242 4242 4242");
        waitUntil("the decline shown", () -> dialogsWith("The card was declined.") == 1);
        assertEquals(1, cards(me).size());
        assertFalse(me.user.getPayment().isPayValid());

        // Now the saved card is offered.
        tiles.getChildAt(1).performClick();
        IntentForResult pick = startedForResult(screen);
        // Robolectric does not launch started activities, so the selector is opened here with the
        // intent the payment screen started.
        CardSelectorActivity selector = open(CardSelectorActivity.class, pick.intent);
        RecyclerView list = selector.findViewById(R.id.rvCards);
        waitUntil("the card listed", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A saved card is listed masked, showing only the last four digits of its number.
        assertEquals("**** **** **** 4242", ((TextView) row.findViewById(R.id.tvCardSelect)).getText().toString());
        row.performClick();
        assertTrue(selector.isFinishing());
        // No result is delivered automatically, so the selector's result code and intent are
        // passed back to the payment screen; that screen then charges the picked card and is
        // declined again.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        waitUntil("the second decline", () -> dialogsWith("The card was declined.") == 2);
        assertFalse(me.user.getPayment().isPayValid());
    }

    @Test
    public void smsOpensTheMessagingAppWithTheMessageAndCloses() {
        Account me = signIn("+385911000001", 0);
        TelephonyManager telephony = (TelephonyManager) PatrolApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        PaymentNewActivity screen = open(PaymentNewActivity.class, new Intent());
        tap(screen, R.id.tvPaySms);
        // A Croatian number sees the note on the SMS terms.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvSmsHr).getVisibility());
        LinearLayout tiles = screen.findViewById(R.id.llPay);
        assertEquals(5, tiles.getChildCount());

        // The screen does not send the SMS itself. It starts the messaging app with the number and
        // the text already filled in, and it finishes at once without waiting for a reply.
        tiles.getChildAt(1).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:1553", sms.getDataString());
        assertEquals("PRONET1 " + me.id, sms.getStringExtra("sms_body"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myCardsListsRemovesAfterConfirmingAndAdds() {
        Account me = signIn(0);
        // Expiry next year keeps both cards' dates in the future whatever the current month.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        call(me, "/Card/Add", Map.of("name", "Ana", "number", "4242424242424242", "expMonth", 5, "expYear", year));
        call(me, "/Card/Add", Map.of("name", "Ana", "number", "5555555555554444", "expMonth", 6, "expYear", year));
        MyCardsActivity screen = openThenRunJobs(MyCardsActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rvCards);
        waitUntil("two cards", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The expiry is shown as month/year with no leading zero, so month 5 gives "5/" followed
        // by the year.
        assertEquals("5/" + year, ((TextView) first.findViewById(R.id.tvCardDate)).getText().toString());

        // The delete icon opens a dialog; idle lets it appear before its button is looked up.
        first.findViewById(R.id.ivDelete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        waitUntil("the card removed on the server", () -> cards(me).size() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        tap(screen, R.id.cvAdd);
        IntentForResult add = startedForResult(screen);
        addCard(screen, add, "378282246310005");
        waitUntil("the list reloaded", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, cards(me).size());
    }

    @Test
    public void olderPaymentScreenPaysFromPointsOrBySms() {
        // 120 points: paying 99 for seven days leaves 21, which is checked below.
        Account me = signIn(120);
        PaymentActivity screen = open(PaymentActivity.class, new Intent());
        assertEquals("7 DANA - 99 POENA", text(screen, R.id.tvPay7));
        assertEquals("1 MESEC - 199 RSD", text(screen, R.id.tvPay30));

        // The thirty-day option goes by SMS. Its body here is PRONET2 with no account id, and the
        // screen finishes right after starting the messaging app.
        tap(screen, R.id.tvPay30);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals("sms:1553", sms.getDataString());
        assertEquals("PRONET2", sms.getStringExtra("sms_body"));
        assertTrue(screen.isFinishing());

        // A fresh screen is needed, since the first one finished after the SMS.
        PaymentActivity again = open(PaymentActivity.class, new Intent());
        tap(again, R.id.tvPay7);
        waitUntil("paid with points", again::isFinishing);
        assertEquals(21, me.user.getPoints());
        assertTrue(me.user.getPayment().isPayValid());
        assertEquals(21, PatrolApp.getSession().getPoints());
    }

    @Test
    public void pointsScreenShowsTheTotalSharesTheLinkAndClosesOnRequest() {
        Account me = signIn(0);
        me.user.setPoints(250);
        PointsActivity screen = openThenRunJobs(PointsActivity.class, new Intent());
        waitUntil("the points refreshed", () -> text(screen, R.id.tvPoints).equals("250"));

        tap(screen, R.id.tvShareLink);
        // Sharing starts a chooser, which wraps the share intent in EXTRA_INTENT; that intent's
        // text is a URL whose link parameter ends in /promo/ followed by the account id.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri link = Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(link.toString(), link.getQueryParameter("link").endsWith("/promo/" + me.id));
        assertTrue(screen.findViewById(R.id.tvShareLink).isEnabled());

        // The screen can be closed two ways: a CLOSE_ALL broadcast finishes the open screen, and a
        // sticky CloseAllEvent makes a screen opened after the post finish at once.
        screen.sendBroadcast(new Intent("CLOSE_ALL"));
        idle();
        assertTrue(screen.isFinishing());
        PatrolApp.getEventBus().postSticky(new CloseAllEvent());
        Activity second = open(PointsActivity.class, new Intent());
        assertTrue(second.isFinishing());
    }
}
