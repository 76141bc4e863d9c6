package com.tallarix.nasapatrola.job.startup;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.app.UserDataUpdatedEvent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.model.Zone;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.List;

/**
 * Runs when the map opens: loads the zones with their own report and action distances into the
 * push registrar, and the signed-in user's profile (level, role, payment) into the session, which
 * keeps the prices the login set on it, then posts a sticky UserDataUpdatedEvent so the drawer
 * shows it.
 */
public class MapStartJob extends Job {
    public MapStartJob() {
        super(new Params(2));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        JsonNode result = ApiClient.post("/map/start", null);
        List<Zone> zones = PatrolApp.getObjectMapper().convertValue(result.path("zones"), new TypeReference<List<Zone>>() {
        });
        PatrolApp.getPushRegistrar().setZones(zones);
        User user = PatrolApp.getObjectMapper().treeToValue(result.path("user"), User.class);
        if (user != null) {
            user.setPrices(PatrolApp.getSession().getPrices());
            PatrolApp.setSession(user);
        }
        PatrolApp.getEventBus().postSticky(new UserDataUpdatedEvent());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
