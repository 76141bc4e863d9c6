package com.tallarix.nasapatrola.jobs.user;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.response.user.UserResultEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Loads a user by id (the own user whole, with the prices the login set on the session; others
 * without phone and email) and posts it as a UserResultEvent. A failure posts an unsuccessful
 * event without a user.
 */
public class GetUserRequest extends Job {
    private final int userId;

    public GetUserRequest(int userId) {
        super(new Params(1));
        this.userId = userId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        User user = ApiClient.post("/User/Get", Collections.singletonMap("id", userId), User.class);
        if (userId == PatrolApp.getSession().getId()) {
            user.setPrices(PatrolApp.getSession().getPrices());
        }
        PatrolApp.getEventBus().post(new UserResultEvent(true, user));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new UserResultEvent(false, null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
