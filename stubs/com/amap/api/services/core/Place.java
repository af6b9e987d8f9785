/* Part of the AMap search stand-in (AMap's search answers come from its servers, which cannot be had here): one row
 * of places.txt next to this class (UTF-8, one place a line: name,street,district,city,province,latitude,longitude),
 * the small place table that the geocoder and the input tips search. */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Place {
    private static List<Place> all;

    public final String id, name, street, district, city, province;
    public final LatLonPoint point;

    private Place(String id, String[] f) {
        this.id = id;
        name = f[0];
        street = f[1];
        district = f[2];
        city = f[3];
        province = f[4];
        point = new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
    }

    /** The table, in file order; each place's id is its line number ("P1", "P2", ...). */
    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> places = new ArrayList<>();
            InputStream in = Place.class.getResourceAsStream("places.txt");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] f = line.trim().split(",");
                    if (f.length == 7) {
                        places.add(new Place("P" + (places.size() + 1), f));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            all = Collections.unmodifiableList(places);
        }
        return all;
    }

    /** The place closest to the point (distances in degrees, longitude scaled by the latitude's cosine). */
    public static Place nearest(LatLonPoint p) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            double dLat = place.point.getLatitude() - p.getLatitude();
            double dLng = (place.point.getLongitude() - p.getLongitude()) * Math.cos(Math.toRadians(p.getLatitude()));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }
}
