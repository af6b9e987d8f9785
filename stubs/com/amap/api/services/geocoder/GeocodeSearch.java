/* Stand-in for the AMap SDK (the search SDK is served, but it answers from AMap's servers, which cannot be had here):
 * reverse geocoding from the small place table (com.amap.api.services.core.Place). A query answers 1000, on the
 * main looper, with the nearest place's province, city and district; the formatted address is province + city +
 * district + street. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Place p = Place.nearest(query.point);
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(p.province + p.city + p.district + p.street, p.province, p.city, p.district));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }
}
