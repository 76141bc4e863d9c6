/*
 * Takes a location through startCollect and, on the IntentService worker thread, compares it with
 * the points held by the push registrar, queueing a CollectPointJob for a nearby one.
 */
package com.tallarix.nasapatrola.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.jobs.points.CollectPointJob;
import com.tallarix.nasapatrola.model.PatrolPoint2;

import timber.log.Timber;

public class PointsCollectService extends IntentService {

    public PointsCollectService() {
        super("PointsCollectService");
    }

    public static void startCollect(Context context, Location location) {
        Intent intent = new Intent(context, PointsCollectService.class);
        // Location is Parcelable, so it travels inside the intent and is read back under the same
        // key in onHandleIntent.
        intent.putExtra("Location", location);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Location location = intent.getParcelableExtra("Location");
            // Collects only the first point within 60 metres of the reported location.
            for (PatrolPoint2 point : PatrolApp.getPushRegistrar().getPoints()) {
                // The distance is the spherical distance in metres between the two coordinates; a
                // point 59 m away qualifies, but one at exactly 60 m does not.
                if (SphericalUtil.computeDistanceBetween(new LatLng(point.getLatitude(), point.getLongitude()),
                        new LatLng(location.getLatitude(), location.getLongitude())) < 60) {
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new CollectPointJob(point));
                    Timber.d("Point Collected");
                    break;
                }
            }
        }
    }
}
