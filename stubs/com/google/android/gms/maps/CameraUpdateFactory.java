// Stand-in for Google Maps' CameraUpdateFactory (the maps SDK needs Google Play services on a device): makes camera moves.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes CameraUpdates: to a point, a zoom, a position, or the view that fits bounds.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate((current, map) -> cameraPosition);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((current, map) -> new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    /**
     * Moves the camera by screen pixels; positive x goes right, positive y down.
     */
    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate((current, map) -> {
            Projection projection = map.getProjection();
            Point center = projection.toScreenLocation(current.target);
            LatLng target = projection.fromScreenLocation(new Point(Math.round(center.x + xPixel), Math.round(center.y + yPixel)));
            return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
        });
    }

    /**
     * The highest zoom that shows the bounds inside the map area less the padding on each side,
     * looking north with no tilt.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        // Applied before the view is laid out, this stub still fits the bounds, to the display
        // size that GoogleMap falls back to. Google Maps throws IllegalStateException for this
        // update until the map has a size.
        return new CameraUpdate((current, map) -> fit(bounds, map.mapWidth(), map.mapHeight(), padding, map.density()));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = Projection.mercatorX(bounds.southwest.longitude);
        double east = Projection.mercatorX(bounds.northeast.longitude);
        if (east < west) {
            east += 1.0;
        }
        double north = Projection.mercatorY(bounds.northeast.latitude);
        double south = Projection.mercatorY(bounds.southwest.latitude);
        LatLng center = Projection.fromMercator((west + east) / 2.0 % 1.0, (north + south) / 2.0);
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);
        double base = Projection.worldSize(0f, density);
        double zoomX = east > west ? log2(availableWidth / ((east - west) * base)) : Double.MAX_VALUE;
        double zoomY = south > north ? log2(availableHeight / ((south - north) * base)) : Double.MAX_VALUE;
        float zoom = (float) Math.min(Math.min(zoomX, zoomY), 21.0);
        return new CameraPosition(center, zoom, 0f, 0f);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
