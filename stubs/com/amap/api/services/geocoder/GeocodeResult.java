/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a forward geocode answer (never produced here). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
