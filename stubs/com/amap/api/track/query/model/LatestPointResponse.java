/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): an answer of a kind the code never asks for. */
package com.amap.api.track.query.model;

public class LatestPointResponse {
}
