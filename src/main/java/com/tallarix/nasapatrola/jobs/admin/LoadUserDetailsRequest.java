package com.tallarix.nasapatrola.jobs.admin;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.local.HasPaymentEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Admins only: loads a user's payment status ("trial", "active" or "none") and posts it as a
 * HasPaymentEvent. The server refuses anyone else; a failure posts no status, which the profile
 * ignores.
 */
public class LoadUserDetailsRequest extends Job {
    private final int userId;

    public LoadUserDetailsRequest(int userId) {
        super(new Params(1));
        this.userId = userId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        String status = ApiClient.post("/Admin/UserDetails", Collections.singletonMap("id", userId))
                .path("status").asText();
        PatrolApp.getEventBus().post(new HasPaymentEvent(status));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new HasPaymentEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
