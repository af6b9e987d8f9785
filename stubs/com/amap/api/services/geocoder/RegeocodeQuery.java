/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a reverse-geocode question: point, radius (m), coordinate type. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
