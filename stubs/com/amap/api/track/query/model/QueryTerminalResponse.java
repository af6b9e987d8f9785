/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): whether the terminal exists, and its id. */
package com.amap.api.track.query.model;

public class QueryTerminalResponse extends BaseResponse {
    private final long tid;

    /** tid 0: no such terminal. */
    public QueryTerminalResponse(long tid) {
        super(true, "");
        this.tid = tid;
    }

    public boolean isTerminalExist() {
        return tid != 0;
    }

    public long getTid() {
        return tid;
    }
}
