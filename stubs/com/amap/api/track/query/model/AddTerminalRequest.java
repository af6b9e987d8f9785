/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): create a terminal. */
package com.amap.api.track.query.model;

public class AddTerminalRequest {
    public final String terminal;
    public final long sid;

    public AddTerminalRequest(String terminal, long sid) {
        this.terminal = terminal;
        this.sid = sid;
    }
}
