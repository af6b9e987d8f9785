/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): screen pixels <-> coordinates, a linear mapping around the camera target
 * (the view's centre) at 360 / (256 * 2^zoom) degrees per pixel on both axes. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng p) {
        double d = degreesPerPixel(camera.zoom);
        return new Point((int) Math.round(width / 2.0 + (p.longitude - camera.target.longitude) / d),
                (int) Math.round(height / 2.0 - (p.latitude - camera.target.latitude) / d));
    }

    public LatLng fromScreenLocation(Point p) {
        double d = degreesPerPixel(camera.zoom);
        return new LatLng(camera.target.latitude - (p.y - height / 2.0) * d,
                camera.target.longitude + (p.x - width / 2.0) * d);
    }
}
