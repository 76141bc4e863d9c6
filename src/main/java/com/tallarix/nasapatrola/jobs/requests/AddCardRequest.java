package com.tallarix.nasapatrola.jobs.requests;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.events.cardevents.AddCardEvent;
import com.tallarix.nasapatrola.model.Card;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a card entered by the user for the session user. The server keeps it masked (brand and
 * last digits) and answers with the saved card, posted as an AddCardEvent; a failure posts the
 * server's error text.
 */
public class AddCardRequest extends Job {
    private final String name;
    private final String number;
    private final int expMonth;
    private final int expYear;

    public AddCardRequest(String name, String number, int expMonth, int expYear) {
        super(new Params(1));
        this.name = name;
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("number", number);
        body.put("expMonth", expMonth);
        body.put("expYear", expYear);
        Card card = ApiClient.post("/Card/Add", body, Card.class);
        PatrolApp.getEventBus().post(new AddCardEvent(card));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new AddCardEvent(throwable != null ? throwable.getMessage() : null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
