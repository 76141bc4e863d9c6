package com.tallarix.nasapatrola.jobs.auth;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.events.TokenExpiredEvent;
import com.tallarix.nasapatrola.data.events.auth.LoginUserEvent;
import com.tallarix.nasapatrola.model.LoginResponse;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.preferences.AppPreferences;

/**
 * Gets a new token for the user's phone and phone id once the old one no longer holds (after the
 * phone number changed). Posts a sticky LoginUserEvent with the new token, or a TokenExpiredEvent
 * when the server refuses the pair.
 */
public class ExpiredTokenJob extends Job {
    public static final String GROUP = "ExpiredToken";

    private final User user;

    public ExpiredTokenJob(User user) {
        super(new Params(2).addTags(GROUP));
        this.user = user;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        LoginResponse response = ApiClient.post("/User/Token", user, LoginResponse.class);
        // Both screens that take the answer sign the new user in: the one restored later is him.
        AppPreferences.getInstance(PatrolApp.getInstance()).setUserJson(PatrolApp.getObjectMapper().writeValueAsString(response.getUser()));
        PatrolApp.getEventBus().postSticky(new LoginUserEvent(true, response, null));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable == null) {
            return;
        }
        int status = throwable instanceof ApiClient.ApiException ? ((ApiClient.ApiException) throwable).status : 0;
        if (status == 401) {
            PatrolApp.getEventBus().post(new TokenExpiredEvent());
        } else {
            String message = status == 0 ? PatrolApp.getInstance().getString(R.string.default_error) : throwable.getMessage();
            PatrolApp.getEventBus().postSticky(new LoginUserEvent(false, null, message));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
