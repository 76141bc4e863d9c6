package com.tallarix.nasapatrola.jobs.payment;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.common.PayResultEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Buys the price item with the keyword with the session user's points. The server checks the
 * balance, takes the points and extends the subscription; the outcome is posted as a
 * PayResultEvent (unsuccessful when the server refuses, e.g. for too few points).
 */
public class PayWithPointsJob extends Job {
    private final String keyword;

    public PayWithPointsJob(String keyword) {
        super(new Params(1).groupBy("Payment"));
        this.keyword = keyword;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/Points/Pay", Collections.singletonMap("keyword", keyword));
        PatrolApp.getEventBus().post(new PayResultEvent(true));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new PayResultEvent(false));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
