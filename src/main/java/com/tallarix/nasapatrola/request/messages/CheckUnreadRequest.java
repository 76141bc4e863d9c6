package com.tallarix.nasapatrola.request.messages;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.chat.UnreadEvent;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import timber.log.Timber;

/**
 * Asks the server whether the inbox still holds an unread message, stores the answer (the main
 * screen shows its unread dot from it) and posts it as an UnreadEvent.
 */
public class CheckUnreadRequest extends Job {
    public CheckUnreadRequest() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        boolean hasUnread = ApiClient.post("/message/unread", null).path("hasUnread").asBoolean();
        AppPreferences.getInstance(getApplicationContext()).setHasUnread(hasUnread);
        PatrolApp.getEventBus().post(new UnreadEvent(hasUnread));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Unread state not loaded");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
