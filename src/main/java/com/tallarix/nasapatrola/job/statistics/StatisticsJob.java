package com.tallarix.nasapatrola.job.statistics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.result.StatisticsEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.List;

/**
 * Loads the ranking of the users and posts it as a StatisticsEvent. A failure posts the event
 * without users; a job cancelled by its tag (the screen started a search) posts nothing.
 */
public class StatisticsJob extends Job {
    public static final String TAG = "Statistics";

    public StatisticsJob() {
        super(new Params(2).addTags(TAG));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        JsonNode ranking = ApiClient.post("/statistics/ranking", null);
        List<User> users = PatrolApp.getObjectMapper().convertValue(ranking.path("users"), new TypeReference<List<User>>() {
        });
        if (!isCancelled()) {
            PatrolApp.getEventBus().post(new StatisticsEvent(users, ranking.path("userCount").asInt()));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null) {
            PatrolApp.getEventBus().post(new StatisticsEvent(null, 0));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
