package com.tallarix.nasapatrola.jobs.auth;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.data.events.auth.GetIpEvent;
import com.tallarix.nasapatrola.model.IpInfo;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Asks the server where this device's user is: the country of the user found by the lookup key,
 * else of the device's IP address. When the SIM does not tell the country (ipLookup), the answer
 * is posted as a sticky GetIpEvent for the phone screen (which queues this job before it
 * registers).
 */
public class FetchUserJob extends Job {
    private final String lookupKey;
    private final boolean ipLookup;

    public FetchUserJob(String lookupKey, boolean ipLookup) {
        super(new Params(1));
        this.lookupKey = lookupKey;
        this.ipLookup = ipLookup;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        IpInfo ipInfo = ApiClient.post("/User/Fetch", Collections.singletonMap("lookupKey", lookupKey), IpInfo.class);
        if (ipLookup) {
            PatrolApp.getEventBus().postSticky(new GetIpEvent(true, ipInfo));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null && ipLookup) {
            PatrolApp.getEventBus().postSticky(new GetIpEvent(false, null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
