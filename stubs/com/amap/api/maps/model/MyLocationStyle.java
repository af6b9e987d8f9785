/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): how and how often the map shows the device position. */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    /** Keeps the camera on each new position (the type the callers' comments give as 2). */
    public static final int LOCATION_TYPE_FOLLOW = 2;

    private long interval = 2000;
    private int type = LOCATION_TYPE_FOLLOW;
    private BitmapDescriptor icon;
    private int strokeColor, radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle interval(long ms) {
        interval = ms;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getMyLocationType() {
        return type;
    }
}
