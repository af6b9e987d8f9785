/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): what every track answer carries. */
package com.amap.api.track.query.model;

public class BaseResponse {
    private final boolean success;
    private final String errorMsg;

    public BaseResponse(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
