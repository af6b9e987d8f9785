/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): find a terminal by name. */
package com.amap.api.track.query.model;

public class QueryTerminalRequest {
    public final long sid;
    public final String terminal;

    public QueryTerminalRequest(long sid, String terminal) {
        this.sid = sid;
        this.terminal = terminal;
    }
}
