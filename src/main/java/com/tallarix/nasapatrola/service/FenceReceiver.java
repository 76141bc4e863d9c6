/*
 * Reacts to Awareness fence broadcasts: when a fence reports TRUE, it may queue a NearbyPatrolsJob
 * for the device's last known position. checkNearbyPatrols allows this only when the nearby
 * preference is on, a period from remote config has passed since the check time stored in
 * AppPreferences, the location service is not running, and coarse location permission is granted.
 * The stored time is updated before the location request, so a failed request still waits out a
 * full period.
 */
package com.tallarix.nasapatrola.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.jobs.nearby.NearbyPatrolsJob;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.service.location.CoreLocationService;

import timber.log.Timber;

public class FenceReceiver extends WakefulBroadcastReceiver {

    private long lastCheckTime = 0L;
    private FusedLocationProviderClient locationClient;

    private boolean hasCoarseLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLastLocation(final Context context) {
        locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(Task<Location> task) {
                if (task.isSuccessful()) {
                    if (task.getResult() != null) {
                        final Location location = task.getResult();
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        PatrolApp.getInstance().getJobManager().addJobInBackground(new NearbyPatrolsJob(latLng));
                    } else {
                        Timber.e(task.getException());
                    }
                } else {
                    Timber.e(task.getException());
                }
            }
        });
    }

    public void checkNearbyPatrols(final Context context) {
        if(!AppPreferences.get(context).isNearbyEnabled()) return;
        // Pending data is cleared whenever nearby is enabled and a fence fires, even when the
        // period has not yet passed.
        AppPreferences.get(context).clearPending();
        lastCheckTime = AppPreferences.get(context).getLastCheckTime();
        int hours = 24;
        try {
            // A missing or non-numeric remote value leaves the default of 24 hours.
            hours = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString("nearby_patrols_period"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        long diff = (System.currentTimeMillis() - lastCheckTime);
        // The long literal makes the whole product long; for example, 24 hours gives 86,400,000
        // ms.
        long period = hours * 60L * 60 * 1000;

        locationClient = LocationServices.getFusedLocationProviderClient(context);

        Timber.d(String.valueOf(period));
        // For example, with 24 hours and a last check 25 hours ago, the difference of 90,000,000
        // ms exceeds 86,400,000, so a check starts unless CoreLocationService reports that it is
        // running.
        if (diff > period && !CoreLocationService.isRunning) {
            AppPreferences.get(context).setLastCheckTime(System.currentTimeMillis());
            if (hasCoarseLocationPermission(context)) {
                requestLastLocation(context);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FenceState fenceState = FenceState.extract(intent);
        Timber.d("onReceive - " + fenceState.getFenceKey());

        switch (fenceState.getCurrentState()) {
            case FenceState.FALSE:

                break;
            case FenceState.TRUE:
                checkNearbyPatrols(context);
                break;
            case FenceState.UNKNOWN:
                break;
        }
    }

}
