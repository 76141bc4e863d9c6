// Part of the backend stand-in (see BackendStandIn): camera proposal endpoints.
package com.tallarix.nasapatrola.backend;

import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.BackendStandIn.Fail;
import com.tallarix.nasapatrola.model.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cameras proposed by users, kept with the map's cameras (MapRoutes.cameras). A proposal starts
 * inactive and belongs to the user who made it; only that user can move or delete it, and only
 * while it is inactive. The cameras around a place are those within 50 km of it.
 */
final class CameraRoutes {
    static final double AROUND = 50000;
    static final Set<String> TYPES = Set.of("Speed", "TrafficLight", "YellowLine");

    private CameraRoutes() {
    }

    static void register(BackendStandIn backend) {
        backend.route("/camera/around", call -> {
            Account me = call.account();
            MapRoutes map = MapRoutes.of(backend);
            double lat = call.doubleParam("lat", 0);
            double lng = call.doubleParam("lng", 0);
            List<Camera> result = new ArrayList<>();
            for (Camera camera : map.cameras.values()) {
                if (MapRoutes.distance(lat, lng, camera.getLatitude(), camera.getLongitude()) < AROUND) {
                    result.add(map.view(camera, me));
                }
            }
            return result;
        });
        backend.route("/camera/propose", call -> {
            Account me = call.account();
            Camera proposed = call.body(Camera.class);
            if (!TYPES.contains(proposed.getCameraType())) {
                throw new Fail(400, "Unknown camera type");
            }
            Camera camera = new Camera();
            camera.setId((int) backend.nextId());
            camera.setUserId((int) me.id);
            camera.setCameraType(proposed.getCameraType());
            camera.setLatitude(proposed.getLatitude());
            camera.setLongitude(proposed.getLongitude());
            camera.setActive(false);
            MapRoutes.of(backend).cameras.put(camera.getId(), camera);
            return camera;
        });
        backend.route("/camera/update", call -> {
            Account me = call.account();
            Camera moved = call.body(Camera.class);
            Camera camera = ownProposal(backend, moved.getId(), me);
            camera.setLatitude(moved.getLatitude());
            camera.setLongitude(moved.getLongitude());
            return MapRoutes.of(backend).view(camera, me);
        });
        backend.route("/camera/delete", call -> {
            Camera camera = ownProposal(backend, (int) call.longParam("id", 0), call.account());
            MapRoutes.of(backend).cameras.remove(camera.getId());
            return Map.of("deleted", camera.getId());
        });
    }

    /** The camera, if it is an inactive proposal of the account; else a refusal. */
    private static Camera ownProposal(BackendStandIn backend, int id, Account me) {
        Camera camera = MapRoutes.of(backend).cameras.get(id);
        if (camera == null) {
            throw new Fail(404, "No such camera");
        }
        if (camera.getUserId() != me.id) {
            throw new Fail(403, "Only the user who proposed the camera can change it");
        }
        if (camera.isActive()) {
            throw new Fail(409, "An active camera can't be changed");
        }
        return camera;
    }
}
