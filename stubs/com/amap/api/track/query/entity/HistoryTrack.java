/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): the points of a history query and their length (m). */
package com.amap.api.track.query.entity;

import java.util.ArrayList;

public class HistoryTrack {
    private final ArrayList<Point> points;
    private final double distance;

    public HistoryTrack(ArrayList<Point> points, double distance) {
        this.points = points;
        this.distance = distance;
    }

    public int getCount() {
        return points.size();
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public double getDistance() {
        return distance;
    }
}
