package com.tallarix.nasapatrola.jobs.user;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.events.user.UpdateUserEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the phone number and phone id of the signed-in user. phoneVerified tells the server that
 * the new number was verified by a code on this device. Posts an UpdateUserEvent with the saved
 * user, or with the server's error text.
 */
public class UpdateUserJob extends Job {
    private final User user;
    private final boolean phoneVerified;

    public UpdateUserJob(User user, boolean phoneVerified) {
        super(new Params(2));
        this.user = user;
        this.phoneVerified = phoneVerified;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", user.getPhone());
        body.put("digitsUserId", user.getDigitsUserId());
        body.put("phoneVerified", phoneVerified);
        User saved = ApiClient.post("/User/UpdatePhone", body, User.class);
        PatrolApp.getEventBus().post(new UpdateUserEvent(true, saved, null));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null) {
            String message = throwable instanceof ApiClient.ApiException ? throwable.getMessage()
                    : PatrolApp.getInstance().getString(R.string.default_error);
            PatrolApp.getEventBus().post(new UpdateUserEvent(false, null, message));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
