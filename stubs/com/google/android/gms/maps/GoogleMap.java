// Stand-in for Google Maps' GoogleMap (the maps SDK needs Google Play services on a device): keeps what the app sets and calls its listeners back.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind a MapView. It keeps the markers, polylines and circles the app adds, the
 * camera, map type, style, padding, zoom limits and traffic flag, and calls the app's listeners
 * back on the main thread: camera moves (started, move, idle, or cancelled), clicks and long
 * clicks that MapView passes on, and the loaded callback. MapView draws what it keeps.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final int DEFAULT_ANIMATION_MS = 300;
    private static final int FRAME_MS = 16;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings;
    private final int[] padding = new int[4];
    private int nextId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private boolean trafficEnabled;
    private float minZoom = 2f;
    private float maxZoom = 21f;

    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveCanceledListener onCameraMoveCanceledListener;

    /** The running camera animation, if any. */
    private Runnable animationFrame;
    private CancelableCallback animationCallback;

    GoogleMap(MapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(this::redraw);
    }

    // ---- Drawn objects ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, markers, this::redraw);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, polylines, this::redraw);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("ci" + nextId++, options, circles, this::redraw);
        circles.add(circle);
        redraw();
        return circle;
    }

    /**
     * Stand-in only: the markers now on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Stand-in only: the polylines now on the map.
     */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /**
     * Stand-in only: the circles now on the map.
     */
    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    // ---- Camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapWidth(), mapHeight(), padding, density());
    }

    /**
     * Moves the camera at once. The listeners hear of it on the main thread after this returns.
     */
    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = clamp(update.change.apply(camera, this));
        redraw();
        handler.post(() -> {
            fireMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            fireMove();
            fireIdle();
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    /**
     * Moves the camera over durationMs in frames on the main looper. A new move or animation
     * cancels a running one, which calls its onCancel.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        cancelAnimation();
        final CameraPosition from = camera;
        final CameraPosition to = clamp(update.change.apply(camera, this));
        final long start = SystemClock.uptimeMillis();
        final long duration = durationMs;
        animationCallback = callback;
        handler.post(() -> fireMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION));
        animationFrame = new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                camera = t >= 1f ? to : interpolate(from, to, t);
                redraw();
                fireMove();
                if (t < 1f) {
                    handler.postDelayed(this, FRAME_MS);
                    return;
                }
                CancelableCallback finished = animationCallback;
                animationFrame = null;
                animationCallback = null;
                if (finished != null) {
                    finished.onFinish();
                }
                fireIdle();
            }
        };
        handler.postDelayed(animationFrame, FRAME_MS);
    }

    private void cancelAnimation() {
        if (animationFrame == null) {
            return;
        }
        handler.removeCallbacks(animationFrame);
        CancelableCallback cancelled = animationCallback;
        animationFrame = null;
        animationCallback = null;
        if (onCameraMoveCanceledListener != null) {
            onCameraMoveCanceledListener.onCameraMoveCanceled();
        }
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    private static CameraPosition interpolate(CameraPosition from, CameraPosition to, float t) {
        double lat = from.target.latitude + (to.target.latitude - from.target.latitude) * t;
        double dLng = to.target.longitude - from.target.longitude;
        if (dLng > 180) dLng -= 360;
        if (dLng < -180) dLng += 360;
        double lng = from.target.longitude + dLng * t;
        float dBearing = to.bearing - from.bearing;
        if (dBearing > 180) dBearing -= 360;
        if (dBearing < -180) dBearing += 360;
        return new CameraPosition(new LatLng(lat, lng), from.zoom + (to.zoom - from.zoom) * t,
                from.tilt + (to.tilt - from.tilt) * t, from.bearing + dBearing * t);
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        return zoom == position.zoom ? position : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    /**
     * A user's drag, passed on by MapView: moves the camera by screen pixels.
     */
    void scrollByGesture(float dx, float dy, boolean first) {
        cancelAnimation();
        if (first) {
            fireMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        camera = CameraUpdateFactory.scrollBy(dx, dy).change.apply(camera, this);
        redraw();
        fireMove();
    }

    /** The end of a user's drag. */
    void gestureEnded() {
        fireIdle();
    }

    private void fireMoveStarted(int reason) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    private void fireMove() {
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    private void fireIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    public void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
        if (maxZoom < minZoom) {
            maxZoom = minZoom;
        }
        camera = clamp(camera);
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
        if (minZoom > maxZoom) {
            minZoom = maxZoom;
        }
        camera = clamp(camera);
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    // ---- Map settings ----

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    /**
     * Returns true: every style is taken.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        redraw();
        return true;
    }

    /**
     * Stand-in only: the style last set, or null.
     */
    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        redraw();
    }

    /**
     * The map area inside the padding is where the camera target is centred.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- Listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        onCameraMoveCanceledListener = listener;
    }

    /**
     * The stand-in map has no tiles to wait for: the callback runs once the view has been laid
     * out.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            view.post(callback::onMapLoaded);
        }
    }

    // ---- Clicks (MapView passes taps on; a test may call these directly) ----

    /**
     * Stand-in only: a tap on the map at this point.
     */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * Stand-in only: a long press on the map at this point.
     */
    public void performMapLongClick(LatLng point) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(point);
        }
    }

    /**
     * Stand-in only: a tap on the marker. Unless the listener consumes it, the camera centres on
     * the marker and its info window opens, as on a device.
     */
    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        if (marker.getTitle() != null) {
            marker.showInfoWindow();
        }
    }

    /**
     * Stand-in only: a tap on the polyline; only clickable polylines report it.
     */
    public void performPolylineClick(Polyline polyline) {
        if (polyline.isClickable() && onPolylineClickListener != null) {
            onPolylineClickListener.onPolylineClick(polyline);
        }
    }

    // ---- For MapView and CameraUpdateFactory ----

    int mapWidth() {
        int width = view.getWidth();
        return width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** Drops the running animation and the callbacks not yet delivered. */
    void destroy() {
        handler.removeCallbacksAndMessages(null);
        animationFrame = null;
        animationCallback = null;
    }

    private void redraw() {
        view.invalidate();
    }

    // ---- Listener types ----

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is handled, so the default centring is skipped. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        android.view.View getInfoWindow(Marker marker);

        android.view.View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
