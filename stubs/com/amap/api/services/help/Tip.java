/* Stand-in for the AMap SDK (the search SDK is served, but it answers from AMap's servers, which cannot be had here):
 * one input tip (a place: id, name, street address, district, point); Parcelable so it can travel in Intents. */
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class Tip implements Parcelable {
    private final String poiId, name, address, district;
    private final LatLonPoint point;

    public Tip(String poiId, String name, String address, String district, LatLonPoint point) {
        this.poiId = poiId;
        this.name = name;
        this.address = address;
        this.district = district;
        this.point = point;
    }

    public String getPoiID() {
        return poiId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(district);
        dest.writeInt(point != null ? 1 : 0);
        if (point != null) {
            dest.writeDouble(point.getLatitude());
            dest.writeDouble(point.getLongitude());
        }
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            String poiId = in.readString(), name = in.readString(), address = in.readString(), district = in.readString();
            LatLonPoint point = in.readInt() == 1 ? new LatLonPoint(in.readDouble(), in.readDouble()) : null;
            return new Tip(poiId, name, address, district, point);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
