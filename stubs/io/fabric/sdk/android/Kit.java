// Stand-in for Fabric's Kit (Fabric's kits report to Fabric's servers): a library that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * A Fabric kit, told its context when Fabric starts it.
 */
public abstract class Kit<Result> {

    public abstract String getIdentifier();

    public abstract String getVersion();

    /** Called once by Fabric.with. */
    protected void onStart(Context context) {
    }
}
