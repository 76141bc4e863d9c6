/*
 * Builds a request body from the fields, posts it to /route and turns the answer's routes array
 * into two parallel lists: point paths, and RouteInfo objects holding distance and duration texts.
 * Failures reach the bus by two paths: an ApiException or an empty route list is answered inside
 * onRun, and anything else thrown goes through onCancel.
 */
package com.tallarix.nasapatrola.jobs.route;

import com.birbit.android.jobqueue.CancelReason;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.maps.model.LatLng;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.app.SafeRouteEvent;
import com.tallarix.nasapatrola.model.RouteInfo;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.ApiClient.ApiException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds routes from the user to a destination, given as a position, a typed address (source) or a
 * place id (destination), avoiding patrols and potential patrols when asked, and posts them as a
 * SafeRouteEvent (route 0 first, then up to alternatives more). Tagged "GetRouteJob", so a new
 * search cancels the one running; a failure posts a failed event.
 */
public class GetRouteJob extends Job {
    private final LatLng from;
    private final LatLng to;
    private final String source;
    private final String destination;
    private final boolean avoidPatrols;
    private final boolean avoidPotentialPatrols;
    private final int alternatives;

    public GetRouteJob(LatLng from, LatLng to, String source, String destination, boolean avoidPatrols,
                       boolean avoidPotentialPatrols, int alternatives) {
        // Priority 2 lets this job start ahead of priority-1 jobs still waiting in the queue.
        super(new Params(2).addTags("GetRouteJob"));
        this.from = from;
        this.to = to;
        this.source = source;
        this.destination = destination;
        this.avoidPatrols = avoidPatrols;
        this.avoidPotentialPatrols = avoidPotentialPatrols;
        this.alternatives = alternatives;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        // from must not be null: the NullPointerException is no ApiException, so it ends in
        // onCancel, which posts the failed event.
        body.put("fromLat", from.latitude);
        body.put("fromLng", from.longitude);
        // Without a position the toLat and toLng keys are left out, and only address and placeId
        // describe the destination.
        if (to != null) {
            body.put("toLat", to.latitude);
            body.put("toLng", to.longitude);
        }
        body.put("address", source);
        body.put("placeId", destination);
        body.put("avoidPatrols", avoidPatrols);
        body.put("avoidPotentialPatrols", avoidPotentialPatrols);
        body.put("alternatives", alternatives);
        JsonNode result;
        try {
            // Handling ApiException here ends the job normally, so onCancel does not run and
            // exactly one failed event is posted.
            result = ApiClient.post("/route", body);
        } catch (ApiException e) {
            PatrolApp.getEventBus().post(new SafeRouteEvent());
            return;
        }
        List<List<LatLng>> routes = new ArrayList<>();
        List<RouteInfo> infos = new ArrayList<>();
        // path() never returns null: a missing routes or points member iterates as empty, and a
        // missing lat or lng reads as 0.0, e.g. {"lat":44.8} gives LatLng(44.8, 0.0).
        for (JsonNode route : result.path("routes")) {
            List<LatLng> points = new ArrayList<>();
            for (JsonNode point : route.path("points")) {
                points.add(new LatLng(point.path("lat").asDouble(), point.path("lng").asDouble()));
            }
            // Both lists grow in the same step, so index i of routes and infos always describes
            // the same route.
            routes.add(points);
            RouteInfo info = new RouteInfo();
            info.distance = route.path("distance").asText();
            info.duration = route.path("duration").asText();
            infos.add(info);
        }
        // A response with no routes counts as a failure and gets the same event as an error.
        if (routes.isEmpty()) {
            PatrolApp.getEventBus().post(new SafeRouteEvent());
            return;
        }
        // A missing destination reads as LatLng(0.0, 0.0) and a missing destinationName as an
        // empty string.
        JsonNode end = result.path("destination");
        PatrolApp.getEventBus().post(new SafeRouteEvent(false, routes, infos,
                new LatLng(end.path("lat").asDouble(), end.path("lng").asDouble()), result.path("destinationName").asText()));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A cancel by the tag, when a new search starts, posts nothing, so the newer search's
        // result is not preceded by a failure event.
        if (cancelReason == CancelReason.CANCELLED_VIA_SHOULD_RE_RUN) {
            PatrolApp.getEventBus().post(new SafeRouteEvent());
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
