package com.tallarix.nasapatrola.jobs.requests;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.events.cardevents.GetCardsEvent;
import com.tallarix.nasapatrola.model.Card;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.ArrayList;

/**
 * Loads the session user's saved cards and posts them as a GetCardsEvent. A refused call posts
 * the server's status instead (404 when the user has no card), any other failure status 0.
 */
public class GetCardsRequest extends Job {

    public GetCardsRequest() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ArrayList<Card> cards = ApiClient.post("/Card/List", null, new TypeReference<ArrayList<Card>>() {
        });
        PatrolApp.getEventBus().post(new GetCardsEvent(cards));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        int status = throwable instanceof ApiClient.ApiException ? ((ApiClient.ApiException) throwable).status : 0;
        PatrolApp.getEventBus().post(new GetCardsEvent(status));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
