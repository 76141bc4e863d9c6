package com.tallarix.nasapatrola.jobs.request;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.Collections;

/**
 * Checks the user in on the first map opening, with the language the app runs in, so the server
 * sends its messages in that language.
 */
public class CheckInRequest extends Job {
    private final int language;

    public CheckInRequest(int language) {
        super(new Params(1));
        this.language = language;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/user/checkin", Collections.singletonMap("language", language));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
