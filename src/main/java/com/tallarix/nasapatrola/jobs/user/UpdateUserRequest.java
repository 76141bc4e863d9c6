package com.tallarix.nasapatrola.jobs.user;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.user.UpdateEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Saves the user's own username and email; a null field stays as it is. The server refuses a
 * username or email that another account has. Either way the session ends with what the server
 * holds (the profile put the new values into the session before queueing this), and it is stored.
 * With reportResult, the outcome is also posted as a sticky UpdateEvent.
 */
public class UpdateUserRequest extends Job {
    private final String username;
    private final String email;
    private final boolean reportResult;

    public UpdateUserRequest(User changes, boolean reportResult) {
        super(new Params(1).groupBy("UpdateUser"));
        this.username = changes.getUsername();
        this.email = changes.getEmail();
        this.reportResult = reportResult;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("username", username);
        body.put("email", email);
        keepInSession(ApiClient.post("/User/UpdateProfile", body, User.class));
        if (reportResult) {
            PatrolApp.getEventBus().postSticky(new UpdateEvent(true));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Profile not updated");
        try {
            keepInSession(ApiClient.post("/User/Get", Collections.singletonMap("id", PatrolApp.getSession().getId()), User.class));
        } catch (IOException e) {
            Timber.e(e, "Profile not reloaded");
        }
        if (reportResult) {
            PatrolApp.getEventBus().postSticky(new UpdateEvent(false));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    private static void keepInSession(User user) throws IOException {
        User session = PatrolApp.getSession();
        session.setUsername(user.getUsername());
        session.setEmail(user.getEmail());
        AppPreferences.getInstance(PatrolApp.getInstance()).setUserJson(PatrolApp.getObjectMapper().writeValueAsString(session));
    }
}
