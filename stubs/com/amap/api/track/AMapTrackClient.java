/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): the track service, kept in memory by this client. Every answer is posted
 * on the main looper. Terminals: addTerminal gives ids 1, 2, ... and queryTerminal finds them by name.
 * startTrack answers 2005 (2007 if already started), stopTrack 2014 (it also ends gathering), startGather
 * 2010 (2009 if already gathering; -1 if the track is not started), stopGather 2013. While gathering, one point
 * per gather interval is taken from the "lock.location" positions (see AMapLocationClient); queryHistoryTrack
 * returns the points of that terminal gathered between its two times, with their length. */
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Terminals, the started track and the gathered points live only in this client object, while the
 * real service keeps them on AMap's servers, so another client instance or a restart finds none of
 * them; terminal and track ids share one counter.
 */
public class AMapTrackClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> terminals = new HashMap<>();
    private final List<Point> gathered = new ArrayList<>();
    private long nextId = 1;
    private int gatherIntervalMs = 2000;
    private long trackTid;
    private long trackId;
    private boolean tracking;
    private boolean gathering;
    private int fixIndex;

    public AMapTrackClient(Context context) {
    }

    /** Gather interval and upload interval, in seconds. */
    public void setInterval(int gatherSeconds, int packSeconds) {
        // The upload interval is ignored because nothing is uploaded, whereas the real client
        // sends its gathered points to the service at that interval.
        gatherIntervalMs = Math.max(1, gatherSeconds) * 1000;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener l) {
        Long tid = terminals.get(request.terminal);
        final QueryTerminalResponse r = new QueryTerminalResponse(tid != null ? tid : 0);
        post(new Runnable() {
            @Override
            public void run() {
                l.onQueryTerminalCallback(r);
            }
        });
    }

    public void addTerminal(AddTerminalRequest request, final OnTrackListener l) {
        final long tid = nextId++;
        terminals.put(request.terminal, tid);
        post(new Runnable() {
            @Override
            public void run() {
                l.onCreateTerminalCallback(new AddTerminalResponse(tid));
            }
        });
    }

    public void addTrack(AddTrackRequest request, final OnTrackListener l) {
        final long trid = nextId++;
        post(new Runnable() {
            @Override
            public void run() {
                l.onAddTrackCallback(new AddTrackResponse(trid));
            }
        });
    }

    public void startTrack(TrackParam param, final OnTrackLifecycleListener l) {
        final int status = tracking ? 2007 : 2005;
        if (!tracking) {
            tracking = true;
            trackTid = param.tid;
            gathered.clear();
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onStartTrackCallback(status, status == 2005 ? "track started" : "track already started");
            }
        });
    }

    public void stopTrack(TrackParam param, final OnTrackLifecycleListener l) {
        tracking = false;
        stopGathering();
        post(new Runnable() {
            @Override
            public void run() {
                l.onStopTrackCallback(2014, "track stopped");
            }
        });
    }

    public void startGather(final OnTrackLifecycleListener l) {
        final int status = !tracking ? -1 : gathering ? 2009 : 2010;
        if (status == 2010) {
            gathering = true;
            handler.postDelayed(gatherTick, gatherIntervalMs);
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onStartGatherCallback(status, status == -1 ? "track not started" : "gathering");
            }
        });
    }

    public void stopGather(final OnTrackLifecycleListener l) {
        stopGathering();
        post(new Runnable() {
            @Override
            public void run() {
                l.onStopGatherCallback(2013, "gathering stopped");
            }
        });
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener l) {
        ArrayList<Point> points = new ArrayList<>();
        double distance = 0;
        for (Point p : gathered) {
            if (request.tid == trackTid && p.getTime() >= request.startTime && p.getTime() <= request.endTime) {
                if (!points.isEmpty()) {
                    Point prev = points.get(points.size() - 1);
                    distance += AMapUtils.calculateLineDistance(new LatLng(prev.getLat(), prev.getLng()),
                            new LatLng(p.getLat(), p.getLng()));
                }
                points.add(p);
            }
        }
        final HistoryTrackResponse r = new HistoryTrackResponse(new HistoryTrack(points, distance));
        post(new Runnable() {
            @Override
            public void run() {
                l.onHistoryTrackCallback(r);
            }
        });
    }

    private void stopGathering() {
        gathering = false;
        handler.removeCallbacks(gatherTick);
    }

    private final Runnable gatherTick = new Runnable() {
        @Override
        public void run() {
            if (!gathering) {
                return;
            }
            AMapLocation fix = AMapLocationClient.positionAt(fixIndex++, gatherIntervalMs);
            gathered.add(new Point(fix.getLatitude(), fix.getLongitude(), System.currentTimeMillis()));
            handler.postDelayed(this, gatherIntervalMs);
        }
    };

    private void post(Runnable r) {
        handler.post(r);
    }
}
