// Part of the backend stand-in (see BackendStandIn): background service endpoints (driven track, patrols around a place).
package com.tallarix.nasapatrola.backend;

import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.MapRoutes.PatrolRecord;
import com.tallarix.nasapatrola.model.LocationPoint;
import com.tallarix.nasapatrola.model.Patrol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the location service and the fence receiver call. Each account's driven track is kept in
 * its data ("track": the points since the last stop, "driven": metres in all); a point also
 * becomes the account's last known position on the map side, and a stop takes the account out of
 * the active users. Patrols around a place are the map's active patrols within 5 km, nearest first.
 */
public final class ServiceRoutes {
    static final double AROUND = 5000;

    private ServiceRoutes() {
    }

    static void register(BackendStandIn backend) {
        backend.route("/location/add", call -> {
            Account me = call.account();
            LocationPoint point = call.body(LocationPoint.class);
            if (point.lat < -90 || point.lat > 90 || point.lng < -180 || point.lng > 180 || point.distance < 0) {
                throw new BackendStandIn.Fail(400, "Bad location");
            }
            track(me).add(point);
            me.data.merge("driven", (long) point.distance, (a, b) -> (Long) a + (Long) b);
            MapRoutes.of(backend).locations.put(me.id, new double[]{point.lat, point.lng, System.currentTimeMillis()});
            return Map.of("points", track(me).size(), "driven", me.data.get("driven"));
        });
        backend.route("/location/stop", call -> {
            Account me = call.account();
            int points = track(me).size();
            track(me).clear();
            // The position stays known (reach checks use it), but no longer counts as active.
            MapRoutes.of(backend).locations.computeIfPresent(me.id, (id, at) -> new double[]{at[0], at[1], 0});
            return Map.of("points", points, "driven", me.data.getOrDefault("driven", 0L));
        });
        backend.route("/patrol/around", call -> {
            Account me = call.account();
            double lat = call.doubleParam("lat", Double.NaN);
            double lng = call.doubleParam("lng", Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lng)) {
                throw new BackendStandIn.Fail(400, "No location");
            }
            MapRoutes map = MapRoutes.of(backend);
            List<Patrol> result = new ArrayList<>();
            for (PatrolRecord record : map.patrols.values()) {
                if (record.active && MapRoutes.distance(lat, lng, record.patrol.getLat(), record.patrol.getLng()) <= AROUND) {
                    result.add(map.view(record, me));
                }
            }
            result.sort(Comparator.comparingDouble(p -> MapRoutes.distance(lat, lng, p.getLat(), p.getLng())));
            return result;
        });
    }

    /** The account's track since its last stop. */
    @SuppressWarnings("unchecked")
    public static List<LocationPoint> track(Account account) {
        return (List<LocationPoint>) account.data.computeIfAbsent("track", k -> new CopyOnWriteArrayList<LocationPoint>());
    }
}
