package com.tallarix.nasapatrola.jobs.user;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.user.EmailExistsEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Asks whether an email address already belongs to an account and posts the answer as an
 * EmailExistsEvent (null when the server could not tell). The previous check is cancelled by TAG
 * before a new one is queued.
 */
public class CheckEmailJob extends Job {
    public static final String TAG = "CheckEmail";

    private final String email;

    public CheckEmailJob(String email) {
        super(new Params(1).addTags(TAG));
        this.email = email;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        boolean exists = ApiClient.post("/User/CheckEmail", Collections.singletonMap("email", email))
                .path("exists").asBoolean();
        PatrolApp.getEventBus().post(new EmailExistsEvent(email, exists));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null) {
            PatrolApp.getEventBus().post(new EmailExistsEvent(email, null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
