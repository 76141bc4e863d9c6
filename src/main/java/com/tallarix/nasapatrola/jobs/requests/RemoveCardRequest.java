/*
 * Sends the card id to the server and reports the outcome on the event bus: true once the call
 * returns without throwing, false from onCancel otherwise.
 */
package com.tallarix.nasapatrola.jobs.requests;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.events.cardevents.RemoveCardEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Removes one of the session user's saved cards and posts the outcome as a RemoveCardEvent.
 */
public class RemoveCardRequest extends Job {
    private final String cardId;

    public RemoveCardRequest(String cardId) {
        super(new Params(1));
        this.cardId = cardId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // The server's answer is ignored; reaching the next line means only that the call did not
        // throw.
        ApiClient.post("/Card/Remove", Collections.singletonMap("cardId", cardId));
        PatrolApp.getEventBus().post(new RemoveCardEvent(true));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Runs for any cancel reason, including a failed call that shouldReRunOnThrowable turned
        // into a cancel, and always reports false.
        PatrolApp.getEventBus().post(new RemoveCardEvent(false));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
