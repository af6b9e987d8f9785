/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): where the map looks (target, zoom level, tilt and bearing in degrees). */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
