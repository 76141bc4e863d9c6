package com.tallarix.nasapatrola.jobs.requests;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.events.cardevents.PaymentEvent;
import com.tallarix.nasapatrola.model.Payment;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays for the price item with the keyword with a saved card. The server answers with the user's
 * new payment, posted as a successful PaymentEvent; a refusal (470 with a message to show, 400 for
 * a refused card) posts the status and the server's text.
 */
public class PayByCardRequest extends Job {
    private final String keyword;
    private final String cardId;

    public PayByCardRequest(String keyword, String cardId) {
        super(new Params(1).groupBy("Payment"));
        this.keyword = keyword;
        this.cardId = cardId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("keyword", keyword);
        body.put("cardId", cardId);
        Payment payment = ApiClient.post("/Card/Pay", body, Payment.class);
        PatrolApp.getEventBus().post(new PaymentEvent(payment));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable instanceof ApiClient.ApiException) {
            PatrolApp.getEventBus().post(new PaymentEvent(((ApiClient.ApiException) throwable).status, throwable.getMessage()));
        } else {
            PatrolApp.getEventBus().post(new PaymentEvent(0, throwable != null ? throwable.getMessage() : null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
