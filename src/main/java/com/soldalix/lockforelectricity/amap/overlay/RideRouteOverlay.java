/*
 * Draws a ride route on an AMap map as one polyline plus a start and an end marker, and can fit
 * the camera to it. The constructor does all the point work once: it converts the start point,
 * every step's polyline points in order, and the end point into a single LatLng list. addToMap and
 * zoomToSpan both read that list. addToMap creates the map objects and keeps references to them;
 * removeFromMap removes whichever of them exist and clears the references, so calling it twice, or
 * before addToMap, does nothing.
 */
package com.soldalix.lockforelectricity.amap.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.soldalix.lockforelectricity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层: a start marker, an end marker and one polyline through the start, every step
 * point of the path and the end. Call addToMap to draw, removeFromMap to take it all off again.
 */
public class RideRouteOverlay {

    private final Context mContext;
    private final AMap mAMap;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Ordered points shared by the line and the camera bounds. The first element is always the
     * start and the last is always the end, so a null or empty path still gives a straight
     * two-point line.
     */
    private final List<LatLng> pathPoints = new ArrayList<>();

    private Marker startMarker;
    private Marker endMarker;
    private Polyline pathLine;

    public RideRouteOverlay(Context context, AMap amap, RidePath path, LatLonPoint start, LatLonPoint end) {
        this.mContext = context;
        this.mAMap = amap;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        pathPoints.add(startPoint);
        if (path != null && path.getSteps() != null) {
            for (RideStep step : path.getSteps()) {
                // A null step, or a step without a polyline, is skipped; the rest of the route is
                // still built.
                if (step == null || step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    pathPoints.add(toLatLng(point));
                }
            }
        }
        pathPoints.add(endPoint);
    }

    public void addToMap() {
        pathLine = mAMap.addPolyline(new PolylineOptions()
                .add(pathPoints.toArray(new LatLng[0]))
                .color(Color.parseColor("#03BF30"))
                .width(18f));
        startMarker = mAMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        endMarker = mAMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory.defaultMarker()));
    }

    /**
     * Each object is nulled after removal, so a repeated call does not touch it again.
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (pathLine != null) {
            pathLine.remove();
            pathLine = null;
        }
    }

    /**
     * Moves the camera so the whole route fits, with a 50dp margin.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // pathPoints always holds at least the start and end, so the builder never gets an empty
        // set of points.
        for (LatLng latLng : pathPoints) {
            builder.include(latLng);
        }
        // Converts 50dp to pixels, and the cast truncates. On a density of 3.0 the padding is 150
        // px; on a density of 2.625 it is 131.25, which becomes 131.
        int padding = (int) (50 * mContext.getResources().getDisplayMetrics().density);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * LatLonPoint from the search service and LatLng from the map library are separate types; this
     * copies only latitude and longitude.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
