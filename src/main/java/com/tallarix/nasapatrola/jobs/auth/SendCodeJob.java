package com.tallarix.nasapatrola.jobs.auth;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.data.events.auth.RequestCodeEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Asks the server to send a login code by SMS to the phone. Posts a RequestCodeEvent with the id
 * of the request, which the code is checked against, or -1 when the server refused.
 */
public class SendCodeJob extends Job {
    public static final String GROUP = "SendCode";

    private final String phone;
    private final String mno;

    public SendCodeJob(String phone, String mno) {
        super(new Params(1).addTags(GROUP));
        this.phone = phone;
        this.mno = mno;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("mno", mno);
        int requestId = ApiClient.post("/Auth/SendCode", body).path("requestId").asInt(-1);
        PatrolApp.getEventBus().post(new RequestCodeEvent(requestId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A job cancelled by a newer request leaves the answer to that one.
        if (throwable != null) {
            Timber.d(throwable, "Sending a code to %s failed", phone);
            PatrolApp.getEventBus().post(new RequestCodeEvent(-1));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
