/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a position fix. Extras carry "errorCode" (0), "errorInfo" and "locationType" (1, GPS). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }

    /** 1: satellite signal good. */
    public int getGpsAccuracyStatus() {
        return 1;
    }

    /** 1: a GPS fix (never a cell-tower one). */
    public int getLocationType() {
        return 1;
    }
}
