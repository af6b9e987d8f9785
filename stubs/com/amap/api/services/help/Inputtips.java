/* Stand-in for the AMap SDK (the search SDK is served, but it answers from AMap's servers, which cannot be had here):
 * input tips from the small place table (com.amap.api.services.core.Place). A request answers 1000, on the main
 * looper, with the places whose name or street contains the keyword, those in the query's city first; no match
 * gives an empty list. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        int inCity = 0;
        for (Place p : Place.all()) {
            if (p.name.contains(query.keyword) || p.street.contains(query.keyword)) {
                Tip tip = new Tip(p.id, p.name, p.street, p.district, p.point);
                boolean sameCity = query.city != null && !query.city.isEmpty() && p.city.startsWith(query.city);
                tips.add(sameCity ? inCity++ : tips.size(), tip);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
