package com.tallarix.nasapatrola.jobs.geocoding;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.events.AddressEvent;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the address at a map position and posts it as an AddressEvent. Tagged "GetAddressJob", so
 * a newer lookup cancels the older ones; a failure posts the event without an address.
 */
public class ReverseGeocodeJob extends Job {
    private final double latitude;
    private final double longitude;

    public ReverseGeocodeJob(double latitude, double longitude) {
        super(new Params(2).addTags("GetAddressJob"));
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("lat", latitude);
        body.put("lng", longitude);
        AutoCompleteItem address = ApiClient.post("/address/reverse", body, AutoCompleteItem.class);
        PatrolApp.getEventBus().post(new AddressEvent(address));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new AddressEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
