package com.tallarix.nasapatrola.job.statistics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.result.SearchUsersEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;
import java.util.List;

/**
 * Looks up the users whose name holds the typed text and posts them as a SearchUsersEvent. A
 * newer search cancels this one by its tag; a cancelled search posts nothing, so its late answer
 * can't replace a newer one. A failure posts the event without users.
 */
public class SearchUsersJob extends Job {
    public static final String TAG = "SearchUsers";

    private final String text;

    public SearchUsersJob(String text) {
        super(new Params(2).addTags(TAG));
        this.text = text;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<User> users = ApiClient.post("/statistics/search", Collections.singletonMap("text", text),
                new TypeReference<List<User>>() {
                });
        if (!isCancelled()) {
            PatrolApp.getEventBus().post(new SearchUsersEvent(users));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null) {
            PatrolApp.getEventBus().post(new SearchUsersEvent(null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
