package com.tallarix.nasapatrola.jobs.refresh;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.network.payment.PaymentEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Runs each time the map comes back: reloads the signed-in user, whose payment may have changed
 * meanwhile (the session keeps the prices the login set on it), and posts a sticky PaymentEvent
 * so the map redraws its patrols under the new payment and the drawer rebinds.
 */
public class RefreshJob extends Job {
    public RefreshJob() {
        super(new Params(2));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        User user = ApiClient.post("/map/user", null, User.class);
        user.setPrices(PatrolApp.getSession().getPrices());
        PatrolApp.setSession(user);
        PatrolApp.getEventBus().postSticky(new PaymentEvent());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
