package com.tallarix.nasapatrola.gui.view.main;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.k;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.location.tracking.LocationTracker;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.helper.DistanceHelper;
import com.tallarix.nasapatrola.helper.LocationHelper;
import com.tallarix.nasapatrola.jobs.camera.ConfirmCameraJob;
import com.tallarix.nasapatrola.jobs.camera.NegateCameraJob;
import com.tallarix.nasapatrola.jobs.patrol.SavePatrolJob;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolPoint;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.model.Zone;
import com.tallarix.nasapatrola.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements MainView, OnMapReadyCallback {

    private LocationTracker locationRepository;

    private FirebaseRemoteConfig remoteConfig;
    protected GoogleMap googleMap;


    FloatingActionButton ivTrackCurrentLocation;
    ImageView ivPatrolPosition;
    RelativeLayout rlRoot, rlNotificationAdmin, rlNotificationUser;

    protected Marker userMarker;
    protected Circle accuracyCircle;

    ValueAnimator gpsPulseAnimator;
    private HashMap<Marker, Camera> cameraMarkers = new HashMap<>();
    private k routeLine, routeOutline;

    private HashMap<Marker, Patrol> patrolMarkers = new HashMap<>();
    private HashMap<Marker, PatrolPoint> litePatrolMarkers = new HashMap<>();
    private HashMap<Marker, Patrol> potentialPatrolMarkers = new HashMap<>();
    private HashMap<Marker, PatrolPoint2> pointMarkers = new HashMap<>();
    protected Patrol selectedPatrol;
    protected Camera selectedCamera;


    protected Marker selectedMarker;
    protected Marker navigationMarker;

    private boolean isCentering = false;
    private Sensor rotationSensor;
    private SensorEventListener sensorListener;
    private long lastSensorUpdate = 0L;
    private boolean sensorActive = false;

    protected Location lastLocation;
    private View overlayView;
    private boolean initialized = false;

    LocationHelper latLngInterpolator;

    private Marker destinationMarker;
    RelativeLayout rlNavigation;


    private boolean isNavigating = false;
    private boolean colorsSwapped = false;
    private boolean addressEditing = false;
    private ArrayList<AutoCompleteItem> addressSuggestions = new ArrayList<>();

    private boolean animationStarted = false;

    private boolean followLocation = true;
    private float currentZoom = 14f;
    private int zoomTier = 1;


    /**
     * Handles a map marker tap and returns true when the tap was consumed. Tapping the marker that
     * is already selected returns false. While isCentering or initialized is set, taps fall
     * through unhandled, because startPatrolMove sets initialized for the whole move.
     */
    protected boolean onMarkerSelected(final Marker marker) {
        if (selectedMarker == marker || navigationMarker == marker) {
            return false;
        }

        // The old route and camera selection are cleared before the lookup, so a tap on any other
        // marker drops the previous camera highlight.
        clearRoute();
        clearSelectedCameras();
        selectedCamera = cameraMarkers.get(marker);
        if (selectedCamera != null && !isCentering && !initialized) {
            navigationMarker = marker;
            selectedCamera.selected = true;
            hideAdminNotifications();
            hideUserNotifications();
            addPendingPatrol();

            // Any type other than "TrafficLight" or "Speed" is labelled as a yellow line camera.
            String type = selectedCamera.getCameraType().equals("TrafficLight") ? getString(R.string.semaphore_camera) : selectedCamera.getCameraType().equals("Speed") ? getString(R.string.speed_camera) : getString(R.string.yellow_line_camera);

            // Below zoom 12 the camera zooms in to 14. At 12 or more it only pans and keeps the
            // user's zoom.
            if (currentZoom < 12f) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.a().b, marker.a().c), 14f), true, 1000);
            } else
                animateCamera(CameraUpdateFactory.newLatLng(new LatLng(marker.a().b, marker.a().c)), true, 1000);

            if (navigationMarker != null)
                refreshSelectionState();

            try {
                f.a.a_2.b(PatrolApp.getObjectMapper().writeValueAsString(selectedCamera));

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            // The local confirmed/negated flag is set before the job is queued. The last two
            // arguments pass the current flags, so the buttons reflect an earlier choice.
            showCameraNotification(type, getString(R.string.confirm_patrol), getString(R.string.negate_patrol), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCamera.setConfirmedByMe(true);
                    PatrolApp.getInstance().getJobManager().a(new ConfirmCameraJob(selectedCamera));
                    addPendingSighting();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCamera.setNegatedByMe(true);
                    PatrolApp.getInstance().getJobManager().a(new NegateCameraJob(selectedCamera));
                    addPendingSighting();
                }
            }, true, selectedCamera.isConfirmedByMe(), selectedCamera.isNegatedByMe());
            return true;
        }

        else if (!isCentering && !initialized) {
            // Restores the normal icon of the previously selected patrol or camera before a new
            // selection is made.
            if (selectedMarker != null && selectedPatrol != null) {
                try {
                    selectedMarker.setIcon(createPatrolIcon(selectedPatrol));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

                if (userMarker != null && marker.a().equals(userMarker.a()))
                    resetOverlays();
            }
            if (navigationMarker != null && selectedCamera != null) {
                try {
                    navigationMarker.setIcon(getCameraIcon(selectedCamera));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

                if (userMarker != null && marker.a().equals(userMarker.a()))
                    resetOverlays();
            }

            Patrol potentialPatrol = potentialPatrolMarkers.get(marker);
            if (potentialPatrol != null && !isCentering && !initialized) {
                hideAdminNotifications();
                hideUserNotifications();
                hideSimpleNotification();
                hideCameraNotification();
                Toast.makeText(this, getString(R.string.potential_patrol), Toast.LENGTH_SHORT).show();
                return true;
            }

            PatrolPoint litePatrol = litePatrolMarkers.get(marker);
            if (litePatrol != null && !isCentering && !initialized) {
                hideAdminNotifications();
                hideUserNotifications();
                hideSimpleNotification();
                hideCameraNotification();
                Toast.makeText(this, getString(R.string.lite_patrol), Toast.LENGTH_SHORT).show();
                return true;
            }

            PatrolPoint2 point = pointMarkers.get(marker);
            if (point != null && !isCentering && !initialized) {
                hideAdminNotifications();
                hideUserNotifications();
                hideSimpleNotification();
                hideCameraNotification();
                Toast.makeText(this, getString(R.string.points), Toast.LENGTH_SHORT).show();
                return true;
            }

            // For a marker that is not in patrolMarkers, get returns null and the dereference
            // throws. The catch leaves selectedPatrol null, so the method ends with false.
            try {
                selectedPatrol = patrolMarkers.get(marker);
                patrolMarkers.get(marker).selected = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectedPatrol != null && !isCentering && !initialized) {
                selectedMarker = marker;
                ivTrackCurrentLocation.setActivated(false);
                addPendingSighting();

                if (currentZoom < 12f) {
                    animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.a().b, marker.a().c), 14f), true, 1000);
                } else
                    animateCamera(CameraUpdateFactory.newLatLng(new LatLng(marker.a().b, marker.a().c)), true, 1000);

                if (selectedMarker != null)
                    refreshSelectionState();

                // Owners get move and delete actions, admins get confirm, delete, move and negate,
                // and everyone else gets confirm and negate.
                if (PatrolApp.getSession().getId() == selectedPatrol.getOwner().getId()) {
                    hideAdminNotifications();
                    hideSimpleNotification();
                    hideCameraNotification();
                    showUserNotification(true, getResources().getString(R.string.move), getResources().getString(R.string.delete),
                            selectedPatrol.getLastPatrolUser(), selectedPatrol, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivePatrol();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmPatrolDeletion();
                                }
                            });
                } else if (PatrolApp.getSession().isAdmin()) {
                    hideAdminNotifications();
                    hideSimpleNotification();
                    hideCameraNotification();

                    showAdminNotification(selectedPatrol.getLastPatrolUser(),
                            selectedPatrol, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmPatrolAction();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmPatrolDeletion();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivePatrol();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    performNegation();
                                }
                            });
                } else {
                    hideSimpleNotification();
                    hideCameraNotification();
                    showUserNotification(false, getResources().getString(R.string.confirm_patrol), getResources().getString(R.string.negate_patrol), selectedPatrol.getLastPatrolUser(), selectedPatrol, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmPatrolAction();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performNegation();
                        }
                    });
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A null message falls back to the generic deletion error text.
     */
    public void showDeleteError(String error) {
        if (error != null)
            CustomDialog.showText(error, this);
        else
            CustomDialog.showMessageRes(R.string.error_deleting_patrol, this);
    }

    /**
     * Both notification layouts are refilled, since either one may be showing the selected patrol.
     */
    public void onPatrolUpdated(int pid) {
        if (selectedPatrol != null && selectedPatrol.getId() == pid) {
            fillPatrolLayout(selectedPatrol, rlNotificationUser);
            fillPatrolLayout(selectedPatrol, rlNotificationAdmin);
        }
    }

    /**
     * Only the first camera with a matching id is updated. Values are copied into the stored
     * Camera so the map keeps the same object as its value.
     */
    private void updateCameraMarker(final Camera camera) {
        for (Map.Entry<Marker, Camera> entry : cameraMarkers.entrySet()) {
            if (entry.getValue().getId() != camera.getId())
                continue;
            Marker marker = entry.getKey();
            marker.setPosition(new LatLng(camera.getLatitude(), camera.getLongitude()));
            marker.setIcon(getCameraIcon(camera));
            entry.getValue().copyValues(camera);
            break;
        }
    }

    /**
     * Returns the allowed adding distance when the given point is farther from the user than allowed,
     * or -1 when the patrol may be added there.
     */
    public int getAddDistance(double lat, double lng) {
        // Admins are never limited.
        if (PatrolApp.getSession().isAdmin())
            return -1;

        double distance = remoteConfig.b("patrol_add_distance");

        Zone currentZone = null;
        List<Zone> zones = PatrolApp.getPushRegistrar().getZones();

        // When zones overlap, the last matching zone in the list wins.
        for (Zone zone : zones) {
            if (c.d.b.a.g_2.b(new LatLng(zone.latitude, zone.longitude), new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())) < zone.radius) {
                currentZone = zone;
            }
        }

        // Passing the zone limit still leaves the global limit below. For example, with a global
        // limit of 500 and a zone limit of 1000, a point 700 away passes the zone check but
        // returns 500.
        if (currentZone != null && DistanceHelper.distance(lastLocation.getLatitude(), lastLocation.getLongitude(), lat, lng) > currentZone.addDistance)
            return currentZone.addDistance;

        if (DistanceHelper.distance(lastLocation.getLatitude(), lastLocation.getLongitude(), lat, lng) > distance)
            return (int) distance;
        else
            return -1;
    }

    public void showConfirmError(String result) {
        if (result != null)
            CustomDialog.showText(result, this);
        else
            CustomDialog.showMessageRes(R.string.error_confirming_patrol, this);
    }

    /**
     * Updates the probability of the patrol with the given id, capped at 100, and removes it once it drops to 5 or below.
     */
    private void updatePatrolProbability(int pid, int value) {
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            Patrol patrol = entry.getValue();
            Marker marker = entry.getKey();

            if (patrol.getId() != pid)
                continue;

            patrol.setProbability(value > 100 ? 100 : value);
            marker.setIcon(getPatrolIcon(patrol));

            if (selectedPatrol != null && selectedPatrol.getId() == pid) {
                fillPatrolLayout(patrol, rlNotificationUser);
                fillPatrolLayout(patrol, rlNotificationAdmin);
            }

            // At 5 or below the patrol is removed and the overlays reset, including when the value
            // was just capped.
            if (patrol.getProbability() <= 5) {
                removePatrolById(pid);
                resetOverlays();
            }
            break;
        }
    }

    /**
     * The local copy is updated first, then a job is queued to save the patrol.
     */
    public void savePatrol(Patrol patrol) {
        PatrolApp.getPushRegistrar().updatePatrol(patrol);
        PatrolApp.getInstance().getJobManager().a(new SavePatrolJob(patrol));
    }

    private void startPatrolMove(final Marker marker, final Patrol patrol) {
        // Layout transition animations on the root are turned off for the move.
        rlRoot.setLayoutTransition(null);
        marker.b(false);

        ivPatrolPosition.setImageResource(getPatrolImageRes(patrol));
        ivPatrolPosition.setVisibility(View.VISIBLE);
        googleMap.b(CameraUpdateFactory.newLatLng(marker.a()));

        // This flag blocks marker taps in onMarkerSelected and enables the distance check below
        // until it is cleared.
        initialized = true;

        confirmPatrolMove(patrol, marker);
        // Replaces any earlier idle listener. The distance is checked every time the map stops
        // moving, against the patrol's stored position, not the last dragged one.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (initialized) {
                    LatLng center = getPatrolLatLng();
                    if (!isWithinMoveDistance(patrol.getLat(), patrol.getLng(), center.b, center.c)) {
                        showMoveDistanceError(patrol, marker);
                    }
                }
            }
        });
    }

    private void showMoveDistanceError(final Patrol patrol, final Marker marker) {
        // The dialog cannot be cancelled, so the user must press OK. OK moves the map back to the
        // patrol's stored position only when lastLocation is known.
        CustomDialog.showWithOkListener(getString(R.string.cant_move_patrol_at_that_distance, formatDistance(remoteConfig.b("patrol_move_distance"))), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (lastLocation != null)
                    animateToLocation(patrol.getLat(), patrol.getLng(), googleMap.a().c);
                dialog.dismiss();
            }
        }, this).setCancelable(false);
    }

    public void showCameras(List<Camera> cameras) {
        // Does nothing before the map is ready, and the existing markers stay as they are.
        if (googleMap == null)
            return;

        // All earlier camera markers are removed first, so the map holds only the markers from
        // this call.
        for (Marker m : cameraMarkers.keySet())
            m.c();
        cameraMarkers.clear();

        for (Camera camera : cameras) {
            MarkerOptions markerOptions = createCameraMarker(camera);
            // Cameras without marker options are skipped and never enter cameraMarkers.
            if (markerOptions != null)
                cameraMarkers.put(googleMap.addMarker(markerOptions), camera);
        }
    }

    public MarkerOptions createPointMarker(PatrolPoint2 patrol) {
        MarkerOptions marker = new MarkerOptions();
        marker.a(5.0f);
        marker.a(true);
        marker.position(new LatLng(patrol.getLatitude(), patrol.getLongitude()));
        marker.a(0.5f, 0.5f);
        marker.icon(getPointIcon());

        if (zoomTier == 1)
            marker.b(false);

        return marker;
    }

    /**
     * Zoom tier 1 or a visible navigation panel uses small icons, tier 2 mid icons, and any other
     * tier full-size icons. Probability bands are: 0 gray, 1–30 yellow, 31–80 orange, above 80
     * red. Full-size icons have no gray, so 0 and negative values show yellow.
     */
    protected BitmapDescriptor getLitePatrolIcon(PatrolPoint patrol) {

        // This default is returned if anything below throws.
        BitmapDescriptor patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);

        try {
            if (rlNavigation.getVisibility() == View.VISIBLE || zoomTier == 1) {
                if (patrol.getProbability() == 0) {
                    patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_small);
                } else if (patrol.getProbability() <= 30) {
                    patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_small);
                } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                    patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_small);
                } else {
                    patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_small);
                }
            } else {
                if (zoomTier == 2) {
                    if (patrol.getProbability() == 0) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_mid);
                    } else if (patrol.getProbability() <= 30) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_mid);
                    } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_mid);
                    } else {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_mid);
                    }
                } else {
                    if (patrol.getProbability() <= 30) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol);
                    } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol);
                    } else {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol);
                    }
                }
            }

            // The selected patrol's icon overrides the band colour.
            if (selectedPatrol != null && patrol.getId() == selectedPatrol.getId())
                patrolIcon = getSelectedPatrolIcon();

            return patrolIcon;
        } catch (Exception e) {
            e.printStackTrace();
            return patrolIcon;
        }
    }

    /**
     * Returns null at zoom tier 1, for disabled camera types and for unknown types, so callers
     * must handle null. A selected camera of an enabled type gets its selected icon at any tier.
     */
    protected BitmapDescriptor getCameraIcon(Camera camera) {

        if (camera.selected) {
            if (camera.getCameraType().equals("Speed") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_speedometer_selected);
            } else if (camera.getCameraType().equals("TrafficLight") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_traffic_lights_selected);
            } else if (camera.getCameraType().equals("YellowLine") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_yellow_tape_selected);
            }
        }

        if (camera.getCameraType().equals("Speed") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed")) {
            if (zoomTier == 2) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_speedometer_small);
            } else if (zoomTier == 3) {

                return BitmapDescriptorFactory.fromResource(R.drawable.camera_speedometer);
            }
        } else if (camera.getCameraType().equals("TrafficLight") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight")) {
            if (zoomTier == 2) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_traffic_lights_small);
            } else if (zoomTier == 3) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_traffic_lights);
            }
        } else if (camera.getCameraType().equals("YellowLine") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine")) {
            if (zoomTier == 2) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_yellow_tape_small);
            } else if (zoomTier == 3) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_yellow_tape);
            }
        }
        return null;
    }

    protected void animateToLocation(double lat, double lng, float zoom) {
        animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom), true, 1000);
    }

    CameraUpdate pendingCameraUpdate = null;
    GoogleMap.CancelableCallback cameraCallback;

    /**
     * Any pending camera update is dropped. A duration of 0 or more is used as given, while -1 or
     * below uses the map's default duration.
     */
    public void animateCamera(CameraUpdate update, boolean center, int duration) {
        f.a.a_2.a("animateCamera");

        if (center)
            followLocation = true;
        followLocation = false;

        pendingCameraUpdate = null;

        if (duration > -1)
            googleMap.animateCamera(update, duration, cameraCallback);
        else
            googleMap.animateCamera(update, cameraCallback);
    }

    /**
     * Requires gpsPulseAnimator to be set whenever userMarker exists.
     */
    public void animateUserMarker(final Location location) {
        if (userMarker != null) {
            // Cancelling the running animation stops its listener from moving the marker at the
            // same time. The new run starts from wherever the marker stopped.
            if (gpsPulseAnimator.isRunning())
                gpsPulseAnimator.cancel();
            final float startRotation = userMarker.b();
            final LatLng startPosition = userMarker.a();
            final LatLng endPosition = new LatLng(location.getLatitude(), location.getLongitude());
            gpsPulseAnimator.removeAllUpdateListeners();
            gpsPulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        userMarker.setPosition(newPosition);
                        // Rotation follows the bearing only when lastLocation reports a speed
                        // above 1 m/s. Below that the heading is left as it was.
                        if (lastLocation.hasSpeed() && lastLocation.getSpeed() > 1)
                            userMarker.b(smoothAngle(v, startRotation, location.getBearing()));
                        if (accuracyCircle != null) {
                            accuracyCircle.setCenter(newPosition);
                        }
                    } catch (Exception e) {
                        // a failed frame is skipped
                    }
                }
            });
            gpsPulseAnimator.start();
        }
    }


}
