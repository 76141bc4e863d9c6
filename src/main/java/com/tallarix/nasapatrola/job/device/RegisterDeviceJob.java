package com.tallarix.nasapatrola.job.device;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.response.user.AddDeviceEvent;
import com.tallarix.nasapatrola.model.DeviceInfo;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Registers this device (push token, model, versions) for the signed-in user and posts the stored
 * record as a sticky AddDeviceEvent; a failure posts an unsuccessful one.
 */
public class RegisterDeviceJob extends Job {
    private final DeviceInfo deviceInfo;

    public RegisterDeviceJob(DeviceInfo deviceInfo) {
        super(new Params(1));
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        DeviceInfo stored = ApiClient.post("/device/register", deviceInfo, DeviceInfo.class);
        PatrolApp.getEventBus().postSticky(new AddDeviceEvent(true, stored));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().postSticky(new AddDeviceEvent(false, null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
