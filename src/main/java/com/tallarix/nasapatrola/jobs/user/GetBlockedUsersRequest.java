package com.tallarix.nasapatrola.jobs.user;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.block.BlockedUsersEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.List;

import timber.log.Timber;

/**
 * Loads the users the session user has blocked and posts them as a BlockedUsersEvent. It runs in
 * the group of UnblockUserRequest, so a list loaded before a block or unblock never arrives after
 * that job's answer.
 */
public class GetBlockedUsersRequest extends Job {

    public GetBlockedUsersRequest() {
        super(new Params(1).groupBy("BlockUser"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<User> users = ApiClient.post("/User/Blocked", null, new TypeReference<List<User>>() {
        });
        PatrolApp.getEventBus().post(new BlockedUsersEvent(users));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Blocked users not loaded");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
