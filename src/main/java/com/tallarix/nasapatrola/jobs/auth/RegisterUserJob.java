package com.tallarix.nasapatrola.jobs.auth;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.events.TokenExpiredEvent;
import com.tallarix.nasapatrola.data.events.auth.LoginUserEvent;
import com.tallarix.nasapatrola.data.events.auth.UserExistsPhoneEvent;
import com.tallarix.nasapatrola.model.LoginResponse;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Logs the user in with a phone and the proof of it (a fresh verification token, or the stored
 * one with the stored token). Posts a sticky LoginUserEvent with the token, user and prices; a
 * phone the server does not know gives UserExistsPhoneEvent(false), a refused stored token a
 * sticky TokenExpiredEvent (sticky, as the login screen queues this job before it registers).
 */
public class RegisterUserJob extends Job {
    public static final String GROUP = "RegisterUser";

    private final User user;

    public RegisterUserJob(User user) {
        super(new Params(2).addTags(GROUP));
        this.user = user;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        LoginResponse response = ApiClient.post("/User/Login", user, LoginResponse.class);
        PatrolApp.getEventBus().postSticky(new LoginUserEvent(true, response, null));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable == null) {
            return;
        }
        int status = throwable instanceof ApiClient.ApiException ? ((ApiClient.ApiException) throwable).status : 0;
        if (status == 404) {
            PatrolApp.getEventBus().postSticky(new UserExistsPhoneEvent(false));
        } else if (status == 401) {
            PatrolApp.getEventBus().postSticky(new TokenExpiredEvent());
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
