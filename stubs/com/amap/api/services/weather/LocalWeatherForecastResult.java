/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a forecast answer (never produced here). */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
