package com.tallarix.nasapatrola.service;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.maps.model.LatLng;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.helper.GeoUtils;
import com.tallarix.nasapatrola.job.device.RegisterDeviceJob;
import com.tallarix.nasapatrola.job.refresh.MapRefreshJob;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.DeviceInfo;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.model.Zone;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.core.AppLog;

/**
 * The app's data manager, one for the whole process (PatrolApp.getPushRegistrar()): the push
 * token and its registration with the server, and what the screens and services share of the
 * server's data: patrols, cameras, points, zones, blocked users and the places the user picked.
 * The lists are safe to read from the services' threads while the main thread changes them.
 */
public class PushRegistrar {

    /** How many patrols a user whose payment shows three patrols gets. */
    private static final int LIMITED_PATROLS = 3;
    /** How many picked places are remembered. */
    private static final int RECENT_PLACES = 10;

    private String pushToken;
    /** True while pushToken is not yet registered with the server. */
    private boolean pushTokenPending;

    private final List<Patrol> patrols = new CopyOnWriteArrayList<>();
    /** Ids of patrols the location service tracks though it has no details of them. */
    private final List<Integer> trackedPatrolIds = new CopyOnWriteArrayList<>();
    private final List<Patrol> potentialPatrols = new CopyOnWriteArrayList<>();
    private final List<Camera> cameras = new CopyOnWriteArrayList<>();
    private final List<PatrolPoint2> points = new CopyOnWriteArrayList<>();
    private final List<Zone> zones = new CopyOnWriteArrayList<>();
    private final List<User> blockedUsers = new CopyOnWriteArrayList<>();
    private final List<AutoCompleteItem> recentPlaces = new CopyOnWriteArrayList<>();
    private AutoCompleteItem selectedAddress;
    /** Where the nearest patrols are measured from; null until a location is registered. */
    private LatLng location;

    /*
     |--------------------------------------------------------------------------
     | Push token
     |--------------------------------------------------------------------------
     */

    /**
     * Keeps the device's push token. A token other than the one the server already has
     * (AppPreferences' device token) is sent at the next {@link #onActivityStopped(Context)}.
     */
    public synchronized void setPushToken(String token) {
        if (token == null || token.isEmpty() || token.equals(pushToken)) {
            return;
        }
        pushToken = token;
        String registered = AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).getDeviceToken();
        pushTokenPending = !token.equals(registered);
    }

    /**
     * Called at every activity stop: sends a push token that the server does not have yet, once
     * the user is logged in (the job needs the session token).
     */
    public synchronized void onActivityStopped(Context context) {
        if (!pushTokenPending) {
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(context);
        if (preferences.getToken() == null) {
            return;
        }

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceToken(pushToken);
        deviceInfo.setDeviceType(2);
        deviceInfo.setAppVersion(204);
        deviceInfo.setDeviceModel(Build.MODEL);
        deviceInfo.setDeviceOsVersion(Build.VERSION.RELEASE);
        deviceInfo.setDeviceLocalToken(preferences.getLocalToken());
        PatrolApp.getInstance().getJobManager().addJobInBackground(new RegisterDeviceJob(deviceInfo));

        preferences.setDeviceToken(pushToken);
        pushTokenPending = false;
    }

    /*
     |--------------------------------------------------------------------------
     | Patrols
     |--------------------------------------------------------------------------
     */

    /**
     * All patrols known, in the order they came. The list is the stored one: patrols changed
     * through it stay changed.
     */
    public List<Patrol> getPatrols() {
        return patrols;
    }

    /**
     * Replaces all patrols, as after a fresh load from the server.
     */
    public void setPatrols(List<Patrol> newPatrols) {
        patrols.clear();
        if (newPatrols != null) {
            patrols.addAll(newPatrols);
        }
    }

    /**
     * The patrols a user whose payment shows three patrols gets: the three nearest the
     * registered location, nearest first (the first three when no location is registered).
     */
    public List<Patrol> getLimitedPatrols() {
        List<Patrol> sorted = new ArrayList<>(patrols);
        final LatLng from = location;
        if (from != null) {
            Collections.sort(sorted, new Comparator<Patrol>() {
                @Override
                public int compare(Patrol a, Patrol b) {
                    return Double.compare(distanceTo(from, a), distanceTo(from, b));
                }
            });
        }
        return new ArrayList<>(sorted.subList(0, Math.min(LIMITED_PATROLS, sorted.size())));
    }

    /** The same as {@link #getLimitedPatrols()}: the patrols the location service watches then. */
    public List<Patrol> getNearestPatrols() {
        return getLimitedPatrols();
    }

    /**
     * Adds a patrol, or replaces the stored one with the same id.
     */
    public void addPatrol(Patrol patrol) {
        if (patrol == null) {
            return;
        }
        int index = indexOfPatrol(patrol.getId());
        if (index >= 0) {
            patrols.set(index, patrol);
        } else {
            patrols.add(patrol);
        }
    }

    /**
     * Tracks a patrol known only by its id (from a push), so the location service does not load
     * it again.
     */
    public void addPatrol(int patrolId) {
        if (!trackedPatrolIds.contains(patrolId)) {
            trackedPatrolIds.add(patrolId);
        }
    }

    /**
     * Takes a patrol's new count from a "PatrolUpdate" push, both as text: the stored patrol with
     * this id gets it as its probability (at most 100, decimals dropped). A patrol not stored is
     * left to the next load, since the push does not say where it is.
     */
    public void setPatrolProbability(String patrolId, String counter) {
        Patrol patrol = findPatrol(Integer.parseInt(patrolId));
        if (patrol != null) {
            patrol.setProbability(Math.min(100, (int) Double.parseDouble(counter)));
        }
    }

    /**
     * True when a patrol with this id is stored or tracked.
     */
    public boolean containsPatrol(int patrolId) {
        return indexOfPatrol(patrolId) >= 0 || trackedPatrolIds.contains(patrolId);
    }

    /**
     * Copies the values into the stored patrol with the same id, so the map's marker and open
     * panel keep the object this store changes; one not stored yet is added.
     */
    public void updatePatrol(Patrol patrol) {
        Patrol stored = patrol == null ? null : findPatrol(patrol.getId());
        if (stored != null) {
            stored.copyValues(patrol);
        } else {
            addPatrol(patrol);
        }
    }

    /**
     * Removes the patrol with the same id as the given one.
     *
     * @return true when such a patrol was stored or tracked
     */
    public boolean removePatrol(Patrol patrol) {
        return patrol != null && removePatrol(patrol.getId());
    }

    /**
     * Removes the patrol with this id, stored or tracked.
     *
     * @return true when there was one
     */
    public boolean removePatrol(int patrolId) {
        boolean removed = patrols.remove(findPatrol(patrolId));
        if (trackedPatrolIds.remove(Integer.valueOf(patrolId))) {
            removed = true;
        }
        return removed;
    }

    /**
     * Applies one patrol change to the store: a deleted patrol is removed, a new one added, any
     * other replaces the stored copy.
     *
     * @param source  who reported the change, for the log
     * @param deleted the patrol no longer exists
     * @param isNew   the patrol was just reported
     */
    public void processPatrol(Patrol patrol, String source, boolean deleted, boolean isNew) {
        if (patrol == null) {
            return;
        }
        AppLog.debug("processPatrol " + patrol.getId() + " from " + source);
        if (deleted) {
            removePatrol(patrol);
        } else if (isNew) {
            addPatrol(patrol);
        } else {
            updatePatrol(patrol);
        }
    }

    public void incrementPatrolComments(int patrolId) {
        Patrol patrol = findPatrol(patrolId);
        if (patrol != null) {
            patrol.setCommentsCnt(patrol.getCommentsCnt() + 1);
        }
    }

    /** Never below zero. */
    public void decrementPatrolComments(int patrolId) {
        Patrol patrol = findPatrol(patrolId);
        if (patrol != null && patrol.getCommentsCnt() > 0) {
            patrol.setCommentsCnt(patrol.getCommentsCnt() - 1);
        }
    }

    public void setPatrolCommentCount(int patrolId, int count) {
        Patrol patrol = findPatrol(patrolId);
        if (patrol != null) {
            patrol.setCommentsCnt(count);
        }
    }

    /**
     * Sets the location the nearest patrols are measured from.
     */
    public void registerLocation(LatLng latLng, Context context) {
        if (latLng != null) {
            location = latLng;
        }
    }

    /**
     * Registers the location and asks the server for the patrols again, so the nearest ones are
     * chosen from fresh data.
     */
    public void loadPatrols(LatLng latLng, Context context) {
        registerLocation(latLng, context);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new MapRefreshJob());
    }

    public List<Patrol> getPotentialPatrols() {
        return potentialPatrols;
    }

    public void setPotentialPatrols(List<Patrol> newPotentialPatrols) {
        potentialPatrols.clear();
        if (newPotentialPatrols != null) {
            potentialPatrols.addAll(newPotentialPatrols);
        }
    }

    /*
     |--------------------------------------------------------------------------
     | Cameras
     |--------------------------------------------------------------------------
     */

    /** The stored cameras; empty until they are loaded. */
    public List<Camera> getCameras() {
        return cameras;
    }

    public void setCameras(List<Camera> newCameras) {
        cameras.clear();
        if (newCameras != null) {
            cameras.addAll(newCameras);
        }
    }

    /**
     * Copies the values into the stored camera with the same id, as the map does with its own;
     * one not stored yet is added.
     */
    public void updateCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        Camera stored = findCamera(camera.getId());
        if (stored != null) {
            stored.copyValues(camera);
        } else {
            cameras.add(camera);
        }
    }

    public void incrementCameraComments(int cameraId) {
        Camera camera = findCamera(cameraId);
        if (camera != null) {
            camera.setComments(camera.getComments() + 1);
        }
    }

    /** Never below zero. */
    public void decrementCameraComments(int cameraId) {
        Camera camera = findCamera(cameraId);
        if (camera != null && camera.getComments() > 0) {
            camera.setComments(camera.getComments() - 1);
        }
    }

    public void setCameraCommentCount(int cameraId, int count) {
        Camera camera = findCamera(cameraId);
        if (camera != null) {
            camera.setComments(count);
        }
    }

    /*
     |--------------------------------------------------------------------------
     | Points, zones, users and places
     |--------------------------------------------------------------------------
     */

    /** The points there are to collect. */
    public List<PatrolPoint2> getPoints() {
        return points;
    }

    public void setPoints(List<PatrolPoint2> newPoints) {
        points.clear();
        if (newPoints != null) {
            points.addAll(newPoints);
        }
    }

    public void removePoint(int pointId) {
        for (PatrolPoint2 point : points) {
            if (point.getId() == pointId) {
                points.remove(point);
                return;
            }
        }
    }

    /** The areas with their own distance limits for adding and acting on patrols. */
    public List<Zone> getZones() {
        return zones;
    }

    public void setZones(List<Zone> newZones) {
        zones.clear();
        if (newZones != null) {
            zones.addAll(newZones);
        }
    }

    /** The users the current user has blocked. */
    public List<User> getBlockedUsers() {
        return blockedUsers;
    }

    public void setBlockedUsers(List<User> users) {
        blockedUsers.clear();
        if (users != null) {
            blockedUsers.addAll(users);
        }
    }

    /** Removes the user with the same id from the blocked ones. */
    public void unblockUser(User user) {
        if (user == null) {
            return;
        }
        for (User blocked : blockedUsers) {
            if (blocked.getId() == user.getId()) {
                blockedUsers.remove(blocked);
                return;
            }
        }
    }

    /**
     * Puts a picked place first among the recent ones (AppPreferences' address history keeps each
     * place once).
     */
    public void addRecentPlace(AutoCompleteItem place) {
        if (place == null) {
            return;
        }
        recentPlaces.add(0, place);
        while (recentPlaces.size() > RECENT_PLACES) {
            recentPlaces.remove(recentPlaces.size() - 1);
        }
    }

    /** The places picked lately, the latest first. */
    public List<AutoCompleteItem> getRecentPlaces() {
        return recentPlaces;
    }

    /**
     * The address picked in the search as the route's destination.
     */
    public void setSelectedAddress(AutoCompleteItem address) {
        selectedAddress = address;
    }

    public AutoCompleteItem getSelectedAddress() {
        return selectedAddress;
    }

    private int indexOfPatrol(int patrolId) {
        int i = 0;
        for (Patrol patrol : patrols) {
            if (patrol.getId() == patrolId) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private Patrol findPatrol(int patrolId) {
        for (Patrol patrol : patrols) {
            if (patrol.getId() == patrolId) {
                return patrol;
            }
        }
        return null;
    }

    private Camera findCamera(int cameraId) {
        for (Camera camera : cameras) {
            if (camera.getId() == cameraId) {
                return camera;
            }
        }
        return null;
    }

    private static double distanceTo(LatLng from, Patrol patrol) {
        return GeoUtils.distanceBetween(from.latitude, from.longitude, patrol.getLat(), patrol.getLng());
    }
}
