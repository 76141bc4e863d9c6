// Stand-in for Google Maps' MapView (the maps SDK needs Google Play services on a device): a plain view that draws what its GoogleMap keeps.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.RoundCap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * A map view for layouts. It owns one GoogleMap, hands it to getMapAsync callbacks once
 * onCreate has run, keeps the camera across onSaveInstanceState/onCreate, draws the map's
 * circles, polylines and markers over a plain background, and turns taps, long presses and
 * drags into the map's click and camera callbacks.
 */
public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap map = new GoogleMap(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final WeakHashMap<BitmapDescriptor, Bitmap> icons = new WeakHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean created;
    private boolean destroyed;
    private boolean scrolling;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
        // Only taps, long presses, double taps and one-finger drags are detected here, with no
        // pinch zoom, rotation or tilt, so the tilt and rotate flags of UiSettings change nothing,
        // whereas the SDK's map supports all of these gestures.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.performMapLongClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.getUiSettings().isZoomGesturesEnabled()) {
                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!map.getUiSettings().isScrollGesturesEnabled()) {
                    return false;
                }
                map.scrollByGesture(distanceX, distanceY, !scrolling);
                scrolling = true;
                return true;
            }
        });
    }

    // ---- Lifecycle, forwarded by the activity ----

    /**
     * Restores the camera saved by onSaveInstanceState and delivers the waiting getMapAsync
     * callbacks.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(CameraPosition.class.getClassLoader());
            CameraPosition camera = savedInstanceState.getParcelable(STATE_CAMERA);
            if (camera != null) {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
            }
        }
        created = true;
        destroyed = false;
        for (OnMapReadyCallback callback : pendingCallbacks) {
            deliver(callback);
        }
        pendingCallbacks.clear();
    }

    /**
     * This is empty in this stub, as are onResume, onPause and onStop, while the SDK's MapView
     * needs these calls forwarded and uses them to run its map.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        map.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void onLowMemory() {
        icons.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_CAMERA, map.getCameraPosition());
    }

    /**
     * Calls back on the main thread with the map, after onCreate.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (created) {
            deliver(callback);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    // ---- Touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
            scrolling = false;
            map.gestureEnded();
        }
        return handled || super.onTouchEvent(event);
    }

    /** Topmost marker under the tap, else a clickable polyline near it, else the map. */
    private void onTap(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.getMarkers());
        Collections.sort(markers, (a, b) -> Float.compare(b.getZIndex(), a.getZIndex()));
        for (Marker marker : markers) {
            if (!marker.isVisible()) continue;
            Bitmap icon = icon(marker.getIcon());
            Point p = projection.toScreenLocation(marker.getPosition());
            float left = p.x - marker.getAnchorU() * icon.getWidth();
            float top = p.y - marker.getAnchorV() * icon.getHeight();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                map.performMarkerClick(marker);
                return;
            }
        }
        float slop = 12 * map.density();
        for (Polyline polyline : map.getPolylines()) {
            if (!polyline.isVisible() || !polyline.isClickable()) continue;
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size(); i++) {
                Point a = projection.toScreenLocation(points.get(i - 1));
                Point b = projection.toScreenLocation(points.get(i));
                if (distanceToSegment(x, y, a, b) <= slop + polyline.getWidth() / 2) {
                    map.performPolylineClick(polyline);
                    return;
                }
            }
        }
        // Circles are never tested for taps here, even clickable ones, while the SDK reports taps
        // on clickable circles to its circle click listener.
        map.performMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }

    private static double distanceToSegment(float x, float y, Point a, Point b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }

    // ---- Drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int type = map.getMapType();
        // This returns before any circles, polylines or markers are drawn, whereas the SDK's
        // MAP_TYPE_NONE only leaves out the base tiles and still draws these shapes.
        if (type == GoogleMap.MAP_TYPE_NONE) {
            return;
        }
        // A flat colour stands in for the base map, with no tiles, roads or labels, where the SDK
        // draws map imagery for each map type.
        canvas.drawColor(type == GoogleMap.MAP_TYPE_SATELLITE || type == GoogleMap.MAP_TYPE_HYBRID
                ? Color.rgb(46, 59, 46) : Color.rgb(232, 228, 220));
        Projection projection = map.getProjection();
        CameraPosition camera = map.getCameraPosition();
        List<Object> items = new ArrayList<>();
        items.addAll(map.getCircles());
        items.addAll(map.getPolylines());
        items.addAll(map.getMarkers());
        Collections.sort(items, (a, b) -> Float.compare(zIndex(a), zIndex(b)));
        for (Object item : items) {
            if (item instanceof Circle) {
                drawCircle(canvas, projection, camera, (Circle) item);
            } else if (item instanceof Polyline) {
                drawPolyline(canvas, projection, (Polyline) item);
            } else {
                drawMarker(canvas, projection, camera, (Marker) item);
            }
        }
    }

    private static float zIndex(Object item) {
        if (item instanceof Circle) return ((Circle) item).getZIndex();
        if (item instanceof Polyline) return ((Polyline) item).getZIndex();
        return ((Marker) item).getZIndex();
    }

    private void drawCircle(Canvas canvas, Projection projection, CameraPosition camera, Circle circle) {
        if (!circle.isVisible() || circle.getCenter() == null) return;
        Point c = projection.toScreenLocation(circle.getCenter());
        // Metres per pixel of the Web Mercator map at this latitude and zoom.
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(circle.getCenter().latitude))
                / Math.pow(2, camera.zoom) / map.density();
        float radius = (float) (circle.getRadius() / metresPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.getFillColor());
        canvas.drawCircle(c.x, c.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circle.getStrokeWidth());
        paint.setColor(circle.getStrokeColor());
        canvas.drawCircle(c.x, c.y, radius, paint);
    }

    private void drawPolyline(Canvas canvas, Projection projection, Polyline polyline) {
        List<LatLng> points = polyline.getPoints();
        if (!polyline.isVisible() || points.isEmpty()) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(polyline.getWidth());
        // Only the start cap is read, and anything but RoundCap is drawn as a butt end at both
        // ends, while the SDK draws the start and end caps separately and also supports square and
        // custom caps.
        paint.setStrokeCap(polyline.getStartCap() instanceof RoundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(polyline.getColor());
        canvas.drawPath(path, paint);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    private void drawMarker(Canvas canvas, Projection projection, CameraPosition camera, Marker marker) {
        if (!marker.isVisible()) return;
        Bitmap icon = icon(marker.getIcon());
        Point p = projection.toScreenLocation(marker.getPosition());
        // A flat marker turns with the map, a billboard one only by its own rotation.
        float rotation = marker.isFlat() ? marker.getRotation() - camera.bearing : marker.getRotation();
        canvas.save();
        canvas.rotate(rotation, p.x, p.y);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(Math.round(marker.getAlpha() * 255));
        canvas.drawBitmap(icon, p.x - marker.getAnchorU() * icon.getWidth(), p.y - marker.getAnchorV() * icon.getHeight(), paint);
        paint.setAlpha(255);
        canvas.restore();
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker();
        }
        Bitmap bitmap = icons.get(descriptor);
        if (bitmap == null) {
            bitmap = descriptor.toBitmap(getContext());
            icons.put(descriptor, bitmap);
        }
        return bitmap;
    }
}
