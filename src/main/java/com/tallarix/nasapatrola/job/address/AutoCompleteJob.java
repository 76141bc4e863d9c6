package com.tallarix.nasapatrola.job.address;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.map.GetAutoCompleteEvent;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.Collections;
import java.util.List;

/**
 * Looks up the addresses matching the typed text and posts them as a GetAutoCompleteEvent. Tagged
 * "GetAutoComplete": a newer query cancels the older ones, and a cancelled or failed lookup posts
 * the event without items.
 */
public class AutoCompleteJob extends Job {
    private final String text;

    public AutoCompleteJob(String text) {
        super(new Params(2).addTags("GetAutoComplete"));
        this.text = text;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<AutoCompleteItem> items = ApiClient.post("/address/autocomplete", Collections.singletonMap("text", text),
                new TypeReference<List<AutoCompleteItem>>() {
                });
        PatrolApp.getEventBus().post(new GetAutoCompleteEvent(items));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new GetAutoCompleteEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
