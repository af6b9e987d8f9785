/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): the new terminal's id. */
package com.amap.api.track.query.model;

public class AddTerminalResponse extends BaseResponse {
    private final long tid;

    public AddTerminalResponse(long tid) {
        super(true, "");
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
