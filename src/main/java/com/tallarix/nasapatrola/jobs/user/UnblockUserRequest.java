package com.tallarix.nasapatrola.jobs.user;

import android.os.Handler;
import android.os.Looper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.block.IsBlockedEvent;
import com.tallarix.nasapatrola.events.api.block.ToggleBlockUserEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Blocks the user if the session user has not blocked them yet, and unblocks them otherwise (the
 * profile's block and unblock buttons and the blocked-users list all queue this). The server's
 * answer replaces the blocked users kept in the PushRegistrar, on the main thread where the lists
 * read them; then the new state is posted as an IsBlockedEvent and a ToggleBlockUserEvent.
 */
public class UnblockUserRequest extends Job {
    private final int userId;

    public UnblockUserRequest(int userId) {
        super(new Params(1).groupBy("BlockUser"));
        this.userId = userId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        JsonNode answer = ApiClient.post("/User/ToggleBlock", Collections.singletonMap("userId", userId));
        final boolean blocked = answer.path("blocked").asBoolean();
        final List<User> users = Arrays.asList(PatrolApp.getObjectMapper().treeToValue(answer.path("users"), User[].class));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PatrolApp.getPushRegistrar().setBlockedUsers(users);
                PatrolApp.getEventBus().post(new IsBlockedEvent(blocked));
                PatrolApp.getEventBus().post(new ToggleBlockUserEvent());
            }
        });
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Blocking of %d not changed", userId);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
