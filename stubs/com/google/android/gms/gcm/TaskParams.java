// Stand-in for Play services' GCM TaskParams (GcmNetworkManager needs Google Play services on a device): the task handed to onRunTask.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * The tag and extras of the task being run.
 */
public class TaskParams {

    private final String tag;
    private final Bundle extras;

    public TaskParams(String tag) {
        this(tag, null);
    }

    public TaskParams(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
