/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a weather question: city and kind (1 live, 2 forecast). */
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    final String city;
    final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }
}
