/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a line on an AMap; it stays in AMap.getPolylines() until removed. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap map;
    private final List<LatLng> points;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
    }

    /** For the host (tests): the line's points. */
    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        map.getPolylines().remove(this);
    }
}
