package com.tallarix.nasapatrola.bus.response.user;

import com.tallarix.nasapatrola.model.DeviceInfo;

/**
 * The outcome of registering this device for pushes.
 */
public final class AddDeviceEvent {
    /** True when the device was registered. */
    private final boolean success;
    /** The device as registered, or null on failure. */
    private final DeviceInfo data;

    public AddDeviceEvent(boolean success, DeviceInfo data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public DeviceInfo getData() {
        return data;
    }
}
