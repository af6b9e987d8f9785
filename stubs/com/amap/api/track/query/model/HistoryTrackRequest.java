/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): the points a terminal gathered between two times (ms). The seven further
 * query options the caller passes are accepted and not used. */
package com.amap.api.track.query.model;

public class HistoryTrackRequest {
    public final long sid;
    public final long tid;
    public final long startTime;
    public final long endTime;

    public HistoryTrackRequest(long sid, long tid, long startTime, long endTime,
                               int option1, int option2, int option3, int option4, int option5, int option6,
                               String option7) {
        this.sid = sid;
        this.tid = tid;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
