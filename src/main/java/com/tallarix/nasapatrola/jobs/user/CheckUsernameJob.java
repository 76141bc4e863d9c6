package com.tallarix.nasapatrola.jobs.user;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.user.UserExistsUsernameEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

import timber.log.Timber;

/**
 * Asks whether a username is taken (by anyone, the asking user included) and posts the answer with
 * the checked text as a UserExistsUsernameEvent. Queued on every edit of the field; the previous
 * check is cancelled by TAG first.
 */
public class CheckUsernameJob extends Job {
    public static final String TAG = "CheckUsername";

    private final String username;

    public CheckUsernameJob(String username) {
        super(new Params(1).addTags(TAG));
        this.username = username;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        boolean exists = ApiClient.post("/User/CheckUsername", Collections.singletonMap("username", username))
                .path("exists").asBoolean();
        PatrolApp.getEventBus().post(new UserExistsUsernameEvent(username, exists));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.d("Username check for %s ended without an answer", username);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
