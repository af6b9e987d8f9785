/* Stand-in for the AMap SDK (the search SDK is served, but it answers from AMap's servers, which cannot be had here):
 * a live weather answer. */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
