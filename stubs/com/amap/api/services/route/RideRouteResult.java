/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a ride route answer. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideRouteResult {
    private final List<RidePath> paths;
    private final LatLonPoint startPos, targetPos;

    RideRouteResult(List<RidePath> paths, LatLonPoint startPos, LatLonPoint targetPos) {
        this.paths = paths;
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public List<RidePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
