package com.tallarix.nasapatrola.jobs.auth;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.api.events.auth.RegisterResultEvent;
import com.tallarix.nasapatrola.model.LoginResponse;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Registers a new account for a verified phone with the user's email, country and language.
 * Posts a RegisterResultEvent with the token, user and prices, or with the server's error text
 * ("" when it gave none).
 */
public class RegisterJob extends Job {
    private final User user;

    public RegisterJob(User user) {
        super(new Params(2));
        this.user = user;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        LoginResponse response = ApiClient.post("/User/Register", user, LoginResponse.class);
        PatrolApp.getEventBus().post(new RegisterResultEvent(response, null));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null) {
            String error = throwable instanceof ApiClient.ApiException ? throwable.getMessage() : "";
            PatrolApp.getEventBus().post(new RegisterResultEvent(null, error == null ? "" : error));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
