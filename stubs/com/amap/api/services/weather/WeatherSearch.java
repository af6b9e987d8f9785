/* Stand-in for the AMap SDK (the search SDK is served, but it answers from AMap's servers, which cannot be had here):
 * weather. A live search asks the replacement server's weather (its JiSu weather/query, at the "lock.server"
 * address) for the query's city and answers 1000, on the main looper, with its weather, temperature, wind and
 * humidity. Without "lock.server", or when the server can't be reached, it answers no result with rCode 1804 (no
 * connection to the service); a forecast always does. */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        final boolean live = query == null || query.type == 1;
        final String server = System.getProperty("lock.server");
        final String city = query == null || query.city == null ? "" : query.city;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LocalWeatherLiveResult result = live && server != null ? ask(server, city) : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (live) {
                            listener.onWeatherLiveSearched(result, result == null ? 1804 : 1000);
                        } else {
                            listener.onWeatherForecastSearched(null, 1804);
                        }
                    }
                });
            }
        }).start();
    }

    /** The city's weather today from the server, or null when it can't be had. */
    private static LocalWeatherLiveResult ask(String server, String city) {
        try (Reader in = new InputStreamReader(new URL(server + "/weather/query?appkey=amap&city="
                + URLEncoder.encode(city, "UTF-8")).openStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = new JsonParser().parse(in).getAsJsonObject();
            if (answer.get("status").getAsInt() != 0) {
                return null;
            }
            JsonObject w = answer.getAsJsonObject("result");
            return new LocalWeatherLiveResult(new LocalWeatherLive(w.get("updatetime").getAsString(),
                    w.get("weather").getAsString(), w.get("temp").getAsString(), w.get("winddirect").getAsString(),
                    w.get("windpower").getAsString().replace("级", ""), w.get("humidity").getAsString()));
        } catch (Exception e) {
            return null;
        }
    }
}
