// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (Remote Config needs Google Play services and a Firebase project): the state of the config.
package com.google.firebase.remoteconfig;

/**
 * When the config was last fetched, how that went, and the settings in force.
 */
public interface FirebaseRemoteConfigInfo {

    long getFetchTimeMillis();

    int getLastFetchStatus();

    FirebaseRemoteConfigSettings getConfigSettings();
}
