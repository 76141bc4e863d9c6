package com.tallarix.nasapatrola.jobs.details;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.block.IsBlockedEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Loads what the profile shows about another user besides the user itself: whether the session
 * user has blocked them. Posts it as an IsBlockedEvent; a failure posts one without a value, which
 * leaves the block buttons as they are.
 */
public class GetUserDetailsRequest extends Job {
    private final int userId;

    public GetUserDetailsRequest(int userId) {
        super(new Params(1));
        this.userId = userId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        boolean blocked = ApiClient.post("/User/Details", Collections.singletonMap("id", userId))
                .path("blocked").asBoolean();
        PatrolApp.getEventBus().post(new IsBlockedEvent(blocked));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new IsBlockedEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
