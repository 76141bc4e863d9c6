// Stand-in for Play services' GCM Task (GcmNetworkManager needs Google Play services on a device): a piece of work for a GcmTaskService.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Work to be run by a GcmTaskService, named by its tag.
 */
public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;
    private final Bundle extras;
    private final boolean persisted;
    private final int requiredNetwork;

    Task(String serviceName, String tag, Bundle extras, boolean persisted, int requiredNetwork) {
        if (serviceName == null) {
            throw new IllegalArgumentException("Must provide an endpoint for this task by calling setService(ComponentName).");
        }
        if (tag == null || tag.length() > 100) {
            throw new IllegalArgumentException("Must provide a valid tag (at most 100 characters).");
        }
        this.serviceName = serviceName;
        this.tag = tag;
        this.extras = extras;
        this.persisted = persisted;
        this.requiredNetwork = requiredNetwork;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }

    /** Milliseconds from scheduling until the task may run. */
    abstract long startDelayMillis();
}
