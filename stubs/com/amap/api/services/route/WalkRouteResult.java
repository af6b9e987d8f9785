/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): a route answer of a kind the stand-in never produces. */
package com.amap.api.services.route;

public class WalkRouteResult {
}
