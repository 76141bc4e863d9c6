// Stand-in for Google Maps' Circle (the maps SDK needs Google Play services on a device): a circle on the map, keeping what the app sets.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A circle on a map, made by GoogleMap.addCircle. The radius is in metres.
 */
public final class Circle {

    private final String id;
    private final List<Circle> owner;
    private final Runnable redraw;
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;
    private boolean clickable;
    private Object tag;

    /**
     * Made by GoogleMap.addCircle, which passes its circle list and its redraw.
     */
    public Circle(String id, CircleOptions options, List<Circle> owner, Runnable redraw) {
        // The real Circle passes each call on to the map's internal delegate. This stub copies the
        // options into its own fields here, and its setters just store the value and, for drawn
        // properties, run the map's redraw.
        this.id = id;
        this.owner = owner;
        this.redraw = redraw;
        center = options.getCenter();
        radius = options.getRadius();
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        clickable = options.isClickable();
    }

    public String getId() {
        return id;
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        redraw.run();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        redraw.run();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        redraw.run();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        redraw.run();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
        redraw.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        redraw.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Circle{" + id + " at " + center + ", radius " + radius + " m}";
    }
}
