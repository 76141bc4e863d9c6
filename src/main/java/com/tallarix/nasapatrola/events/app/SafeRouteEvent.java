package com.tallarix.nasapatrola.events.app;

import com.google.android.gms.maps.model.LatLng;
import com.tallarix.nasapatrola.model.RouteInfo;
import java.util.List;

/**
 * The safe routes found to a destination. When failed is false, routes holds one line of
 * points per route and routeInfo the matching distance and time texts; route 0 is the main one.
 */
public final class SafeRouteEvent {
    /** True when no route could be found. */
    public final boolean failed;
    /** The points of each route. */
    public final List<List<LatLng>> routes;
    /** The style, distance and duration of each route. */
    public final List<RouteInfo> routeInfo;
    /** Where the routes end. */
    public final LatLng destination;
    /** The name of the destination. */
    public final String destinationName;

    /** A route search that found no route. */
    public SafeRouteEvent() {
        this(true, null, null, null, null);
    }

    public SafeRouteEvent(boolean failed, List<List<LatLng>> routes, List<RouteInfo> routeInfo,
                          LatLng destination, String destinationName) {
        this.failed = failed;
        this.routes = routes;
        this.routeInfo = routeInfo;
        this.destination = destination;
        this.destinationName = destinationName;
    }
}
