/*
 * Shows a plain AlertDialog list, where citypicker opens a full-screen dialog with search, hot
 * cities and a letter index; this stub never calls onLocate.
 */
package com.zaaach.citypicker;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for citypicker (not served by a registry here): a list dialog of the
 * located city (if any) followed by the cities in cities.txt next to this class (UTF-8, one
 * "name,province,code" a line). A tap reports onPick and closes; cancel reports onCancel.
 */
public class CityPicker {
    private final FragmentActivity mActivity;
    private LocatedCity mLocatedCity;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        mLocatedCity = locatedCity;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        final List<City> cities = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (mLocatedCity != null) {
            cities.add(mLocatedCity);
            labels.add("当前定位：" + mLocatedCity.getName());
        }
        for (City city : readCities()) {
            cities.add(city);
            labels.add(city.getName());
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("选择城市")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mOnPickListener != null) {
                            mOnPickListener.onPick(which, cities.get(which));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mOnPickListener != null) {
                            mOnPickListener.onCancel();
                        }
                    }
                })
                .show();
    }

    private static List<City> readCities() {
        List<City> cities = new ArrayList<>();
        // Cities come from cities.txt, not the library's bundled city data; without that file only
        // the located city, if set, is listed.
        InputStream in = CityPicker.class.getResourceAsStream("cities.txt");
        if (in == null) {
            return cities;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(",");
                if (parts.length == 3) {
                    cities.add(new City(parts[0], parts[1], parts[2]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cities;
    }
}
