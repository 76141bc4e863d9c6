package com.tallarix.nasapatrola.jobs.auth;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.data.events.auth.VerifyCodeEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the code the user typed against the code request. Posts a VerifyCodeEvent: 200 with the
 * verification token that proves the phone, else the server's status (400 for a wrong code) or 0
 * when the server could not be reached.
 */
public class VerifyPinJob extends Job {
    private final String phone;
    private final String requestId;
    private final String code;

    public VerifyPinJob(String phone, String requestId, String code) {
        super(new Params(2));
        this.phone = phone;
        this.requestId = requestId;
        this.code = code;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("requestId", requestId);
        body.put("code", code);
        String token = ApiClient.post("/Auth/VerifyCode", body).path("token").asText(null);
        PatrolApp.getEventBus().post(new VerifyCodeEvent(200, token));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null) {
            int status = throwable instanceof ApiClient.ApiException ? ((ApiClient.ApiException) throwable).status : 0;
            PatrolApp.getEventBus().post(new VerifyCodeEvent(status, null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
