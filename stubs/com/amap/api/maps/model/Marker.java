/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a marker on an AMap; it stays in AMap.getMarkers() until removed; one pinned to a screen pixel follows the camera. */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixel;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Pins the marker to a screen point: its position is that point's coordinate, now and after each camera move. */
    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        followCamera();
    }

    /** For the map, once a camera move is over and its listeners are told (as a device draws the marker after the
     *  move): a pinned marker takes the coordinate under its pixel. */
    public void followCamera() {
        if (pixel != null) {
            position = map.getProjection().fromScreenLocation(pixel);
        }
    }

    public float getZIndex() {
        return options.zIndex;
    }

    /** For the host (tests): the view the marker's icon was made from (BitmapDescriptorFactory.fromView), or null. */
    public android.view.View getIconView() {
        return options.icon == null ? null : options.icon.view;
    }

    public void remove() {
        map.getMarkers().remove(this);
    }

    /** Drawing order only; nothing is drawn. */
    public void setToTop() {
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** The jump ends where it started, so the position does not change. */
    public void startAnimation() {
    }
}
