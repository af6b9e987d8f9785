/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a marker on an AMap; it stays in AMap.getMarkers() until removed. */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Pins the marker to a screen point: its position is that point's coordinate at the time of the call. */
    public void setPositionByPixels(int x, int y) {
        position = map.getProjection().fromScreenLocation(new Point(x, y));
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
