// Part of the backend stand-in (see BackendStandIn): payment endpoints.
package com.tallarix.nasapatrola.backend;

import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.BackendStandIn.Call;
import com.tallarix.nasapatrola.backend.BackendStandIn.Fail;
import com.tallarix.nasapatrola.model.Card;
import com.tallarix.nasapatrola.model.Payment;
import com.tallarix.nasapatrola.model.PriceItem;
import com.tallarix.nasapatrola.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The price list (five subscription lengths, PRONET to PRONET4, bought with points, by SMS to 1553
 * or by card; none on the phone bill), paying with points (the balance is checked and lowered and
 * the subscription extended), and the saved cards (kept masked: brand and last digits). Paying by
 * card goes to the card payment service, which the stand-in has not: every card payment is
 * declined (470 with a message) and nothing is paid.
 */
final class PaymentRoutes {
    static final String[] KEYWORDS = {"PRONET", "PRONET1", "PRONET2", "PRONET3", "PRONET4"};
    static final int[] DAYS = {1, 7, 30, 180, 360};
    static final int[] PRICES = {49, 99, 199, 699, 999};
    static final String[] NAMES = {"1 day", "7 days", "1 month", "6 months", "1 year"};

    private PaymentRoutes() {
    }

    static void register(BackendStandIn backend) {
        for (int i = 0; i < KEYWORDS.length; i++) {
            backend.prices.getPointPrices().add(item(i, "points", null));
            backend.prices.getSmsPrices().add(item(i, "RSD", "1553"));
        }
        backend.prices.getCardPrices().add(item(2, "RSD", null));
        PriceItem yearly = item(4, "RSD", null);
        yearly.setFullPrice(1194);
        backend.prices.getCardPrices().add(yearly);

        backend.route("/Points/Pay", call -> {
            Account me = call.account();
            PriceItem item = find(backend.prices.getPointPrices(), call.param("keyword"));
            synchronized (me) {
                User user = me.user;
                if (user.getPoints() < item.getPrice()) {
                    throw new Fail(402, "Not enough points");
                }
                user.setPoints(user.getPoints() - (int) item.getPrice());
                extend(user, DAYS[indexOf(item.getKeyword())]);
                return user.getPayment();
            }
        });
        backend.route("/Card/List", call -> {
            List<Card> cards = cards(call.account());
            if (cards.isEmpty()) {
                throw new Fail(404, "No saved cards");
            }
            return cards;
        });
        backend.route("/Card/Add", call -> {
            Account me = call.account();
            String number = call.param("number") == null ? "" : call.param("number").replaceAll("[\\s-]", "");
            int month = (int) call.longParam("expMonth", 0);
            int year = (int) call.longParam("expYear", 0);
            Calendar now = Calendar.getInstance();
            if (!number.matches("[0-9]{12,19}") || month < 1 || month > 12
                    || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
                throw new Fail(400, "Invalid card");
            }
            Card card = new Card();
            card.setId("card_" + backend.nextId());
            card.setBrand(brand(number));
            card.setName(call.param("name"));
            card.setLastDigits(number.substring(number.length() - 4));
            card.setExpMonth(month);
            card.setExpYear(year);
            cards(me).add(card);
            return card;
        });
        backend.route("/Card/Remove", call -> {
            Account me = call.account();
            Card card = card(me, call.param("cardId"), 404);
            cards(me).remove(card);
            return Map.of("removed", card.getId());
        });
        backend.route("/Card/Pay", call -> {
            Account me = call.account();
            find(backend.prices.getCardPrices(), call.param("keyword"));
            card(me, call.param("cardId"), 400);
            throw new Fail(470, "The card was declined.");
        });
    }

    private static PriceItem item(int i, String currency, String shortCode) {
        PriceItem item = new PriceItem();
        item.setKeyword(KEYWORDS[i]);
        item.setPrice(PRICES[i]);
        item.setCurrency(currency);
        item.setPriceDesc(NAMES[i]);
        item.setShortCode(shortCode);
        item.setDcbKeyword(shortCode == null ? null : "D" + KEYWORDS[i]);
        item.setDcbShortCode(shortCode);
        return item;
    }

    private static int indexOf(String keyword) {
        for (int i = 0; i < KEYWORDS.length; i++) {
            if (KEYWORDS[i].equals(keyword)) {
                return i;
            }
        }
        return -1;
    }

    private static PriceItem find(List<PriceItem> items, String keyword) {
        for (PriceItem item : items) {
            if (item.getKeyword().equals(keyword)) {
                return item;
            }
        }
        throw new Fail(404, "No such item");
    }

    /** Extends a running subscription, or starts one today, by the days. */
    private static void extend(User user, int days) {
        Payment payment = user.getPayment() != null ? user.getPayment() : new Payment();
        Date now = new Date();
        Date from = payment.isPayValid() && payment.getValidUntil() != null && payment.getValidUntil().after(now)
                ? payment.getValidUntil() : now;
        Calendar until = Calendar.getInstance();
        until.setTime(from);
        until.add(Calendar.DAY_OF_MONTH, days);
        payment.setValidUntil(until.getTime());
        payment.setPayValid(true);
        payment.setTrial(false);
        user.setPayment(payment);
    }

    @SuppressWarnings("unchecked")
    static List<Card> cards(Account account) {
        return (List<Card>) account.data.computeIfAbsent("cards", k -> new CopyOnWriteArrayList<Card>());
    }

    private static Card card(Account account, String id, int status) {
        for (Card card : cards(account)) {
            if (card.getId().equals(id)) {
                return card;
            }
        }
        throw new Fail(status, "No such card");
    }

    private static String brand(String number) {
        if (number.startsWith("4")) {
            return "Visa";
        }
        if (number.matches("5[1-5].*") || number.matches("2(2[2-9]|[3-6][0-9]|7[01]|720).*")) {
            return "MasterCard";
        }
        if (number.matches("3[47].*")) {
            return "AmericanExpress";
        }
        return "Card";
    }
}
