package com.tallarix.nasapatrola.events.app;

/**
 * The versions of the app that the store offers.
 */
public final class UpdateCheckEvent {
    /** The newest version code. */
    public final int latestVersion;
    /** The oldest version code still allowed to run. */
    public final int minVersion;
    /** The package to open in the store. */
    public final String packageName;

    public UpdateCheckEvent(int latestVersion, int minVersion, String packageName) {
        this.latestVersion = latestVersion;
        this.minVersion = minVersion;
        this.packageName = packageName;
    }
}
