package com.tallarix.nasapatrola.data.events.auth;

import com.tallarix.nasapatrola.model.IpInfo;

/**
 * Where the device is, as told by a lookup of its IP address.
 */
public final class GetIpEvent {
    /** True when the lookup worked. */
    public final boolean success;
    /** What the lookup found, or null on failure. */
    public final IpInfo ipInfo;

    public GetIpEvent(boolean success, IpInfo ipInfo) {
        this.success = success;
        this.ipInfo = ipInfo;
    }
}
