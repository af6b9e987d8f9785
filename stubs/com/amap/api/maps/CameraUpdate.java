/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a change of camera, applied by AMap.moveCamera. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;      // null: keep
    private final Float zoom;         // null: keep
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition cur, int width, int height) {
        if (bounds != null) {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            float z = cur.zoom;
            double span = Math.max(ne.latitude - sw.latitude, ne.longitude - sw.longitude);
            int room = Math.min(width, height) - 2 * padding;
            if (span > 0 && room > 0) {
                // degreesPerPixel(z) * room == span
                z = (float) Math.min(20, Math.max(3, Math.log(360.0 * room / (256.0 * span)) / Math.log(2)));
            }
            return new CameraPosition(center, z, cur.tilt, cur.bearing);
        }
        return new CameraPosition(target != null ? target : cur.target, zoom != null ? zoom : cur.zoom,
                cur.tilt, cur.bearing);
    }
}
