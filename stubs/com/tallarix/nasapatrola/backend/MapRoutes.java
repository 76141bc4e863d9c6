// Part of the backend stand-in (see BackendStandIn): map endpoints (patrols, cameras, points, addresses, routes).
package com.tallarix.nasapatrola.backend;

import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.BackendStandIn.Call;
import com.tallarix.nasapatrola.backend.BackendStandIn.Fail;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.DeviceInfo;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.model.Zone;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map's server side. Patrols are reported, confirmed (+20, at most 100), negated (-30; at 5
 * or less a patrol is gone), moved (owner or admin, at most twice, within 500 m of where it was
 * reported) and deleted (owner or admin). A report within 150 m of an active patrol confirms that
 * one instead ("confirmPatrol", or "allreadyConfirmed"). Reports and actions are refused beyond
 * the zone's distance (2000 m outside zones) from the user's last known position. Cameras are
 * confirmed or negated once per user; points are collected once per user, within 60 m. Routes are
 * straight lines with a detour as the alternative; with avoidance on, a route passing within
 * 150 m of a patrol (or potential patrol) is put last. Addresses come from a small list.
 */
public final class MapRoutes {
    private static final Map<BackendStandIn, MapRoutes> INSTANCES = new ConcurrentHashMap<>();
    static final double NEAR_PATROL = 150;
    static final double DEFAULT_DISTANCE = 2000;
    static final double MOVE_DISTANCE = 500;
    static final double COLLECT_DISTANCE = 60;

    /** A patrol as the server keeps it: the shared record and who did what to it. */
    public static final class PatrolRecord {
        public final Patrol patrol;
        public final Account owner;
        final double reportedLat;
        final double reportedLng;
        public final Set<Long> confirmers = ConcurrentHashMap.newKeySet();
        public final Set<Long> negaters = ConcurrentHashMap.newKeySet();
        public int moves;
        public boolean active = true;

        PatrolRecord(Patrol patrol, Account owner) {
            this.patrol = patrol;
            this.owner = owner;
            this.reportedLat = patrol.getLat();
            this.reportedLng = patrol.getLng();
        }
    }

    final BackendStandIn backend;
    public final Map<Integer, PatrolRecord> patrols = new ConcurrentHashMap<>();
    public final List<Patrol> potentialPatrols = new CopyOnWriteArrayList<>();
    public final Map<Integer, Camera> cameras = new ConcurrentHashMap<>();
    public final Map<Integer, Set<Long>> cameraConfirmers = new ConcurrentHashMap<>();
    public final Map<Integer, Set<Long>> cameraNegaters = new ConcurrentHashMap<>();
    public final Map<Integer, PatrolPoint2> points = new ConcurrentHashMap<>();
    final Map<Long, Set<Integer>> collected = new ConcurrentHashMap<>();
    public final List<Zone> zones = new CopyOnWriteArrayList<>();
    public final List<AutoCompleteItem> addresses = new CopyOnWriteArrayList<>();
    /** Each account's last known position and when it came. */
    public final Map<Long, double[]> locations = new ConcurrentHashMap<>();
    /** The app versions the server offers: the newest and the oldest still allowed (0: none published). */
    public volatile int latestVersion = 0;
    public volatile int minVersion = 0;

    private MapRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    /** The map state of a running stand-in. */
    public static MapRoutes of(BackendStandIn backend) {
        return INSTANCES.get(backend);
    }

    static void register(BackendStandIn backend) {
        MapRoutes map = new MapRoutes(backend);
        INSTANCES.put(backend, map);
        map.seed();

        backend.route("/map/start", call -> {
            Account me = call.account();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("zones", map.zones);
            result.put("user", me.user);
            return result;
        });
        backend.route("/map/user", call -> call.account().user);
        backend.route("/user/location", call -> {
            Account me = call.account();
            map.locations.put(me.id, new double[]{call.doubleParam("lat", 0), call.doubleParam("lng", 0), System.currentTimeMillis()});
            return Map.of("activeUsers", map.activeUsersAround(me));
        });
        backend.route("/user/checkin", call -> {
            call.account().data.put("language", call.longParam("language", 0));
            return Map.of("checkedIn", true);
        });
        backend.route("/device/register", call -> {
            DeviceInfo device = call.body(DeviceInfo.class);
            call.account().data.put("device", device);
            return device;
        });
        backend.route("/app/version", call -> Map.of("latestVersion", map.latestVersion, "minVersion", map.minVersion,
                "packageName", "com.tallarix.nasapatrola"));

        backend.route("/patrol/nearby", call -> {
            Account me = call.account();
            double[] around = map.around(call, me);
            List<Patrol> result = new ArrayList<>();
            for (PatrolRecord record : map.patrols.values()) {
                if (record.active && (around == null || distance(around[0], around[1], record.patrol.getLat(), record.patrol.getLng()) < 50000)) {
                    result.add(map.view(record, me));
                }
            }
            return result;
        });
        backend.route("/patrol/details", call -> map.view(map.activeRecord(call), call.account()));
        backend.route("/patrol/report", call -> map.report(call.account(), call.body(Patrol.class)));
        backend.route("/patrol/confirm", call -> {
            Account me = call.account();
            PatrolRecord record = map.activeRecord(call);
            map.checkReach(me, record.patrol.getLat(), record.patrol.getLng(), false);
            map.confirm(record, me);
            return map.view(record, me);
        });
        backend.route("/patrol/negate", call -> {
            Account me = call.account();
            PatrolRecord record = map.activeRecord(call);
            map.checkReach(me, record.patrol.getLat(), record.patrol.getLng(), false);
            if (!record.negaters.add(me.id)) {
                throw new Fail(409, "You have already negated this patrol");
            }
            record.confirmers.remove(me.id);
            record.patrol.setProbability(Math.max(0, record.patrol.getProbability() - 30));
            if (record.patrol.getProbability() <= 5) {
                record.active = false;
            }
            return map.view(record, me);
        });
        backend.route("/patrol/move", call -> {
            Account me = call.account();
            Patrol moved = call.body(Patrol.class);
            PatrolRecord record = map.record(moved.getId());
            map.checkOwner(record, me);
            if (!me.user.isAdmin()) {
                if (record.moves >= 2) {
                    throw new Fail(409, "A patrol can be moved twice only");
                }
                if (distance(record.reportedLat, record.reportedLng, moved.getLat(), moved.getLng()) > MOVE_DISTANCE) {
                    throw new Fail(400, "The patrol can't be moved that far");
                }
            }
            record.moves++;
            record.patrol.setLat(moved.getLat());
            record.patrol.setLng(moved.getLng());
            record.patrol.setMovedTwice(record.moves >= 2);
            return map.view(record, me);
        });
        backend.route("/patrol/save", call -> {
            Account me = call.account();
            PatrolRecord record = map.record(call.body(Patrol.class).getId());
            map.checkOwner(record, me);
            // The owner's saved copies are kept, also after the patrol is gone.
            @SuppressWarnings("unchecked")
            List<Patrol> saved = (List<Patrol>) me.data.computeIfAbsent("savedPatrols", k -> new CopyOnWriteArrayList<Patrol>());
            Patrol copy = map.view(record, me);
            saved.add(copy);
            return copy;
        });
        backend.route("/patrol/delete", call -> {
            Account me = call.account();
            PatrolRecord record = map.activeRecord(call);
            map.checkOwner(record, me);
            record.active = false;
            return Map.of("deleted", record.patrol.getId());
        });
        backend.route("/patrol/potential", call -> {
            User user = call.account().user;
            if (user.isPaymentEnabled() && user.getPayment() != null && !user.getPayment().isPayValid()
                    && !user.getPayment().isTrial() && !"verified".equalsIgnoreCase(user.getRole())) {
                throw new Fail(402, "Potential patrols are for subscribers");
            }
            return map.potentialPatrols;
        });

        backend.route("/camera/list", call -> {
            Account me = call.account();
            List<Camera> result = new ArrayList<>();
            for (Camera camera : map.cameras.values()) {
                // Proposals (CameraRoutes) stay off the map until they are active.
                if (camera.isActive()) {
                    result.add(map.view(camera, me));
                }
            }
            return result;
        });
        backend.route("/camera/confirm", call -> map.markCamera(call, map.cameraConfirmers, map.cameraNegaters));
        backend.route("/camera/negate", call -> map.markCamera(call, map.cameraNegaters, map.cameraConfirmers));

        backend.route("/points/active", call -> {
            Set<Integer> mine = map.collected(call.account());
            List<PatrolPoint2> result = new ArrayList<>();
            for (PatrolPoint2 point : map.points.values()) {
                if (!mine.contains(point.getId())) {
                    result.add(point);
                }
            }
            return result;
        });
        backend.route("/points/collect", call -> {
            Account me = call.account();
            PatrolPoint2 point = map.points.get((int) call.longParam("id", 0));
            if (point == null || map.collected(me).contains(point.getId())) {
                throw new Fail(404, "No such point");
            }
            double[] at = map.locations.get(me.id);
            if (at != null && distance(at[0], at[1], point.getLatitude(), point.getLongitude()) > COLLECT_DISTANCE * 3) {
                throw new Fail(400, "The point is too far");
            }
            map.collected(me).add(point.getId());
            me.user.setPoints(me.user.getPoints() + point.getPoints());
            return point;
        });
        backend.route("/points/total", call -> Map.of("points", call.account().user.getPoints()));

        backend.route("/address/autocomplete", call -> {
            String text = call.param("text") == null ? "" : call.param("text").trim().toLowerCase(Locale.ROOT);
            List<AutoCompleteItem> result = new ArrayList<>();
            for (AutoCompleteItem address : map.addresses) {
                if (text.length() > 2 && address.desc.toLowerCase(Locale.ROOT).contains(text)) {
                    result.add(address);
                }
            }
            return result;
        });
        backend.route("/address/reverse", call -> map.addressAt(call.doubleParam("lat", 0), call.doubleParam("lng", 0)));
        backend.route("/route", map::route);
    }

    /** Cameras, points, potential patrols, a zone and addresses around Belgrade. */
    private void seed() {
        addCamera("Speed", 44.8100, 20.4600);
        addCamera("TrafficLight", 44.8150, 20.4650);
        addCamera("YellowLine", 44.8050, 20.4550);
        addPoint(44.8127, 20.4615, 10);
        addPoint(44.8200, 20.4700, 20);
        addPotentialPatrol(44.8080, 20.4700, 40);
        Zone zone = new Zone();
        zone.latitude = 44.8125;
        zone.longitude = 20.4612;
        zone.radius = 15000;
        zone.addDistance = 1500;
        zone.actionDistance = 1500;
        zones.add(zone);
        addAddress("Knez Mihailova 10, Beograd", 44.8176, 20.4569);
        addAddress("Bulevar kralja Aleksandra 73, Beograd", 44.8036, 20.4767);
        addAddress("Terazije 5, Beograd", 44.8131, 20.4610);
        addAddress("Kneza Miloša 20, Beograd", 44.8060, 20.4610);
        addAddress("Bulevar Mihajla Pupina 2, Novi Beograd", 44.8190, 20.4380);
        addAddress("Zmaj Jovina 15, Novi Sad", 45.2570, 19.8450);
    }

    public Camera addCamera(String type, double lat, double lng) {
        Camera camera = new Camera();
        camera.setId((int) backend.nextId());
        camera.setCameraType(type);
        camera.setLatitude(lat);
        camera.setLongitude(lng);
        camera.setActive(true);
        cameras.put(camera.getId(), camera);
        return camera;
    }

    public PatrolPoint2 addPoint(double lat, double lng, int value) {
        PatrolPoint2 point = new PatrolPoint2();
        point.setId((int) backend.nextId());
        point.setLatitude(lat);
        point.setLongitude(lng);
        point.setPoints(value);
        points.put(point.getId(), point);
        return point;
    }

    public Patrol addPotentialPatrol(double lat, double lng, int probability) {
        Patrol patrol = new Patrol();
        patrol.setId((int) backend.nextId());
        patrol.setLat(lat);
        patrol.setLng(lng);
        patrol.setProbability(probability);
        potentialPatrols.add(patrol);
        return patrol;
    }

    void addAddress(String desc, double lat, double lng) {
        addresses.add(new AutoCompleteItem("place" + backend.nextId(), desc, lat + "," + lng));
    }

    /** A patrol reported by the account at the place, as its own report would add it. */
    public Patrol report(Account me, Patrol reported) {
        checkReach(me, reported.getLat(), reported.getLng(), true);
        for (PatrolRecord record : patrols.values()) {
            if (record.active && distance(record.patrol.getLat(), record.patrol.getLng(), reported.getLat(), reported.getLng()) < NEAR_PATROL) {
                if (record.confirmers.contains(me.id) || record.owner == me) {
                    throw new Fail(409, "allreadyConfirmed");
                }
                confirm(record, me);
                throw new Fail(409, "confirmPatrol");
            }
        }
        Patrol patrol = new Patrol();
        patrol.setId((int) backend.nextId());
        patrol.setLat(reported.getLat());
        patrol.setLng(reported.getLng());
        patrol.setProbability(60);
        patrol.setOwner(me.user);
        patrol.setLastPatrolUser(me.user);
        Date now = new Date();
        patrol.setDateCreated(now);
        patrol.setLastPatrolDate(now);
        PatrolRecord record = new PatrolRecord(patrol, me);
        patrols.put(patrol.getId(), record);
        me.user.setReportedPatrols(me.user.getReportedPatrols() + 1);
        return view(record, me);
    }

    private void confirm(PatrolRecord record, Account me) {
        if (record.owner == me && record.moves >= 2 && !me.user.isAdmin()) {
            throw new Fail(403, "A patrol moved twice can't be confirmed by its owner");
        }
        if (!record.confirmers.add(me.id)) {
            throw new Fail(409, "allreadyConfirmed");
        }
        record.negaters.remove(me.id);
        Patrol patrol = record.patrol;
        patrol.setProbability(Math.min(100, patrol.getProbability() + 20));
        Date now = new Date();
        patrol.setLastConfirmedUser(me.user);
        patrol.setLastConfirmationDate(now);
        patrol.setLastPatrolUser(me.user);
        patrol.setLastPatrolDate(now);
        me.user.setConfirmedPatrols(me.user.getConfirmedPatrols() + 1);
    }

    /** The patrol as the account sees it: the shared record with its own confirmed and negated marks. */
    Patrol view(PatrolRecord record, Account me) {
        Patrol copy = backend.mapper.convertValue(record.patrol, Patrol.class);
        copy.setConfirmedByMe(record.confirmers.contains(me.id));
        copy.setNegatedByMe(record.negaters.contains(me.id));
        copy.setMovedTwice(record.moves >= 2);
        return copy;
    }

    Camera view(Camera camera, Account me) {
        Camera copy = backend.mapper.convertValue(camera, Camera.class);
        copy.setConfirmedByMe(cameraConfirmers.getOrDefault(camera.getId(), Set.of()).contains(me.id));
        copy.setNegatedByMe(cameraNegaters.getOrDefault(camera.getId(), Set.of()).contains(me.id));
        return copy;
    }

    private Camera markCamera(Call call, Map<Integer, Set<Long>> marks, Map<Integer, Set<Long>> opposite) {
        Account me = call.account();
        Camera camera = cameras.get((int) call.longParam("id", 0));
        if (camera == null) {
            throw new Fail(404, "No such camera");
        }
        if (!marks.computeIfAbsent(camera.getId(), k -> ConcurrentHashMap.newKeySet()).add(me.id)) {
            throw new Fail(409, "Already done");
        }
        opposite.getOrDefault(camera.getId(), ConcurrentHashMap.newKeySet()).remove(me.id);
        return view(camera, me);
    }

    public PatrolRecord record(int id) {
        PatrolRecord record = patrols.get(id);
        if (record == null) {
            throw new Fail(404, "No such patrol");
        }
        return record;
    }

    private PatrolRecord activeRecord(Call call) {
        PatrolRecord record = record((int) call.longParam("id", 0));
        if (!record.active) {
            throw new Fail(404, "The patrol is not active anymore");
        }
        return record;
    }

    private void checkOwner(PatrolRecord record, Account me) {
        if (record.owner != me && !me.user.isAdmin()) {
            throw new Fail(403, "Only the patrol's owner can do that");
        }
    }

    /** Refuses a report or an action too far from where the account last was. */
    private void checkReach(Account me, double lat, double lng, boolean adding) {
        double[] at = locations.get(me.id);
        if (at == null || me.user.isAdmin()) {
            return;
        }
        double limit = DEFAULT_DISTANCE;
        for (Zone zone : zones) {
            if (distance(zone.latitude, zone.longitude, at[0], at[1]) < zone.radius) {
                limit = adding ? zone.addDistance : zone.actionDistance;
            }
        }
        if (distance(at[0], at[1], lat, lng) > limit) {
            throw new Fail(400, adding ? "You can't report a patrol that far from you" : "You are too far from the patrol");
        }
    }

    private Set<Integer> collected(Account me) {
        return collected.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet());
    }

    /** The position the request names, else the account's last one; null when neither is known. */
    private double[] around(Call call, Account me) {
        if (call.param("lat") != null && call.param("lng") != null) {
            return new double[]{call.doubleParam("lat", 0), call.doubleParam("lng", 0)};
        }
        return locations.get(me.id);
    }

    /** Users whose position came in the last 15 minutes, within 20 km of this one. */
    private int activeUsersAround(Account me) {
        double[] at = locations.get(me.id);
        long since = System.currentTimeMillis() - 15 * 60 * 1000;
        int count = 0;
        for (double[] other : locations.values()) {
            if (other[2] >= since && distance(at[0], at[1], other[0], other[1]) < 20000) {
                count++;
            }
        }
        return count;
    }

    /** The listed address nearest the spot within 300 m, else the spot's coordinates. */
    AutoCompleteItem addressAt(double lat, double lng) {
        AutoCompleteItem nearest = null;
        double best = 300;
        for (AutoCompleteItem address : addresses) {
            double[] at = position(address);
            double d = distance(lat, lng, at[0], at[1]);
            if (d < best) {
                best = d;
                nearest = address;
            }
        }
        if (nearest != null) {
            return new AutoCompleteItem(nearest.placeId, nearest.desc, lat + "," + lng);
        }
        return new AutoCompleteItem(null, String.format(Locale.ROOT, "%.5f, %.5f", lat, lng), lat + "," + lng);
    }

    private Object route(Call call) {
        double fromLat = call.doubleParam("fromLat", 0);
        double fromLng = call.doubleParam("fromLng", 0);
        double[] to;
        String name;
        if (call.param("toLat") != null) {
            to = new double[]{call.doubleParam("toLat", 0), call.doubleParam("toLng", 0)};
            name = addressAt(to[0], to[1]).desc;
        } else {
            AutoCompleteItem found = null;
            for (AutoCompleteItem address : addresses) {
                String text = call.param("address");
                if (address.placeId.equals(call.param("placeId"))
                        || (text != null && !text.isBlank() && address.desc.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT)))) {
                    found = address;
                    break;
                }
            }
            if (found == null) {
                throw new Fail(404, "No such address");
            }
            to = position(found);
            name = found.desc;
        }
        List<double[]> direct = line(fromLat, fromLng, to[0], to[1]);
        // The detour bends off the straight line by a fifth of its length at the middle.
        double midLat = (fromLat + to[0]) / 2 + (to[1] - fromLng) * 0.2;
        double midLng = (fromLng + to[1]) / 2 - (to[0] - fromLat) * 0.2;
        List<double[]> detour = line(fromLat, fromLng, midLat, midLng);
        List<double[]> secondHalf = line(midLat, midLng, to[0], to[1]);
        detour.addAll(secondHalf.subList(1, secondHalf.size()));
        List<List<double[]>> routes = new ArrayList<>();
        routes.add(direct);
        if (call.longParam("alternatives", 0) > 0) {
            routes.add(detour);
        }
        boolean avoidPatrols = Boolean.parseBoolean(call.param("avoidPatrols"));
        boolean avoidPotential = Boolean.parseBoolean(call.param("avoidPotentialPatrols"));
        if ((avoidPatrols || avoidPotential) && passesDanger(direct, avoidPatrols, avoidPotential)) {
            if (passesDanger(detour, avoidPatrols, avoidPotential)) {
                throw new Fail(404, "No safe route");
            }
            routes.remove(direct);
            routes.remove(detour);
            routes.add(detour);
            routes.add(direct);
        }
        List<Object> out = new ArrayList<>();
        for (List<double[]> route : routes) {
            List<Object> pointsOut = new ArrayList<>();
            double length = 0;
            for (int i = 0; i < route.size(); i++) {
                pointsOut.add(Map.of("lat", route.get(i)[0], "lng", route.get(i)[1]));
                if (i > 0) {
                    length += distance(route.get(i - 1)[0], route.get(i - 1)[1], route.get(i)[0], route.get(i)[1]);
                }
            }
            // Driving at 40 km/h in town.
            long minutes = Math.max(1, Math.round(length / (40000.0 / 60)));
            out.add(Map.of("points", pointsOut, "distance", length >= 1000
                    ? String.format(Locale.ROOT, "%.1f km", length / 1000) : Math.round(length) + " m", "duration", minutes + " min"));
        }
        return Map.of("routes", out, "destination", Map.of("lat", to[0], "lng", to[1]), "destinationName", name);
    }

    private boolean passesDanger(List<double[]> route, boolean patrolsToo, boolean potentialToo) {
        for (double[] point : route) {
            if (patrolsToo) {
                for (PatrolRecord record : patrols.values()) {
                    if (record.active && distance(point[0], point[1], record.patrol.getLat(), record.patrol.getLng()) < NEAR_PATROL) {
                        return true;
                    }
                }
            }
            if (potentialToo) {
                for (Patrol patrol : potentialPatrols) {
                    if (distance(point[0], point[1], patrol.getLat(), patrol.getLng()) < NEAR_PATROL) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Points every 50 m or so along a straight line, both ends included (at most 100). */
    private static List<double[]> line(double lat1, double lng1, double lat2, double lng2) {
        int steps = (int) Math.min(99, Math.max(1, distance(lat1, lng1, lat2, lng2) / 50));
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / steps;
            points.add(new double[]{lat1 + (lat2 - lat1) * f, lng1 + (lng2 - lng1) * f});
        }
        return points;
    }

    private static double[] position(AutoCompleteItem address) {
        String[] parts = address.position.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** Metres between two positions over the sphere. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371009 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
