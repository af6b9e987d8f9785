/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): the map controller. Camera, markers, lines, the location layer and the
 * listeners are kept in memory. The location layer reports the positions of the "lock.location" setting (see
 * AMapLocationClient) at the style's interval on the main looper until disabled or the view is destroyed.
 * Taps and finger pans are driven by the host through performMarkerClick / performMapClick / performScrollTo. */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private boolean buildings = true;
    private boolean destroyed;

    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean myLocationRunning;
    private int fixIndex;

    private OnMyLocationChangeListener myLocationListener;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private AMapGestureListener gestureListener;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void showBuildings(boolean show) {
        buildings = show;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    /** Moves at once, then calls onCameraChange and onCameraChangeFinish, moves the pinned markers and calls the
     *  gesture listener's onMapStable. */
    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
        finishMove();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        return line;
    }

    /** Removes every marker and line (the location layer stays). */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        updateMyLocation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateMyLocation();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        myLocationListener = l;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setAMapGestureListener(AMapGestureListener l) {
        gestureListener = l;
    }

    /** Calls onMapLoaded once, posted on the main looper. */
    public void setOnMapLoadedListener(final OnMapLoadedListener l) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && l != null) {
                    l.onMapLoaded();
                }
            }
        });
    }

    // ---- for the host (tests) ----

    /** The markers now on the map (live list). */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** The lines now on the map (live list). */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    /** A tap on a marker: calls the marker click listener; returns its answer (false without one). */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map away from markers. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /** A finger pan that ends with the camera on target: onDown, onScroll, onCameraChange, onUp,
     *  onCameraChangeFinish, the pinned markers moved, onMapStable. */
    public void performScrollTo(LatLng target) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        android.graphics.Point to = getProjection().toScreenLocation(target);
        if (gestureListener != null) {
            gestureListener.onDown(cx, cy);
            gestureListener.onScroll(to.x - cx, to.y - cy);
        }
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
        if (gestureListener != null) {
            gestureListener.onUp(cx, cy);
        }
        finishMove();
    }

    // ---- internals ----

    /** The end of a camera move: onCameraChangeFinish, the pinned markers moved, then onMapStable. */
    private void finishMove() {
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
        for (Marker marker : new ArrayList<>(markers)) {
            marker.followCamera();
        }
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        myLocationRunning = false;
    }

    private void updateMyLocation() {
        boolean run = myLocationEnabled && myLocationStyle != null && !destroyed;
        if (run && !myLocationRunning) {
            myLocationRunning = true;
            handler.post(myLocationTick);
        } else if (!run && myLocationRunning) {
            myLocationRunning = false;
            handler.removeCallbacks(myLocationTick);
        }
    }

    private final Runnable myLocationTick = new Runnable() {
        @Override
        public void run() {
            if (!myLocationRunning) {
                return;
            }
            long interval = Math.max(1000, myLocationStyle.getInterval());
            AMapLocation fix = AMapLocationClient.positionAt(fixIndex++, interval);
            handler.postDelayed(this, interval);
            if (myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_FOLLOW) {
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())));
            }
            if (myLocationListener != null) {
                myLocationListener.onMyLocationChange(fix);
            }
        }
    };
}
