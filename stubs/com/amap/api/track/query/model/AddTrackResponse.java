/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): the new track's id. */
package com.amap.api.track.query.model;

public class AddTrackResponse extends BaseResponse {
    private final long trid;

    public AddTrackResponse(long trid) {
        super(true, "");
        this.trid = trid;
    }

    public long getTrid() {
        return trid;
    }
}
