package com.tallarix.nasapatrola.jobs.auth;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.data.events.auth.AutoVerifyEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Verifies a phone number that the device has shown to be its own SIM's number, without a code.
 * Posts an AutoVerifyEvent: 200 with the verification token, else the server's status or 0.
 */
public class AutoVerifyJob extends Job {
    public static final String GROUP = "AutoVerify";

    private final String phone;

    public AutoVerifyJob(String phone) {
        super(new Params(1).addTags(GROUP));
        this.phone = phone;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        String token = ApiClient.post("/Auth/AutoVerify", Collections.singletonMap("phone", phone))
                .path("token").asText(null);
        PatrolApp.getEventBus().post(new AutoVerifyEvent(200, token));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null) {
            int status = throwable instanceof ApiClient.ApiException ? ((ApiClient.ApiException) throwable).status : 0;
            PatrolApp.getEventBus().post(new AutoVerifyEvent(status, null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
