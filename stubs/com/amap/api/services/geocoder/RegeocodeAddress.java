/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): an address; Parcelable so it can travel in Bundles. */
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

public class RegeocodeAddress implements Parcelable {
    private final String formatAddress, province, city, district;

    RegeocodeAddress(String formatAddress, String province, String city, String district) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formatAddress);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
    }

    public static final Creator<RegeocodeAddress> CREATOR = new Creator<RegeocodeAddress>() {
        @Override
        public RegeocodeAddress createFromParcel(Parcel in) {
            return new RegeocodeAddress(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public RegeocodeAddress[] newArray(int size) {
            return new RegeocodeAddress[size];
        }
    };
}
