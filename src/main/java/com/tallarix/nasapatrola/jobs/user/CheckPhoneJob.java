package com.tallarix.nasapatrola.jobs.user;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.data.events.auth.UserExistsPhoneEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

import timber.log.Timber;

/**
 * Asks whether a phone number already belongs to an account and posts the answer as a
 * UserExistsPhoneEvent. The previous check is cancelled by TAG before a new one is queued.
 */
public class CheckPhoneJob extends Job {
    public static final String TAG = "CheckPhone";

    private final String phone;

    public CheckPhoneJob(String phone) {
        super(new Params(1).addTags(TAG));
        this.phone = phone;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        boolean exists = ApiClient.post("/User/CheckPhone", Collections.singletonMap("phone", phone))
                .path("exists").asBoolean();
        PatrolApp.getEventBus().post(new UserExistsPhoneEvent(exists));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.d("Phone check for %s ended without an answer", phone);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
