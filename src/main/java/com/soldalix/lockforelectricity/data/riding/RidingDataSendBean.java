/*
 * Holds mileage and use time as strings, both starting at "0", so a fresh instance reports zero
 * instead of null.
 */
package com.soldalix.lockforelectricity.data.riding;

public class RidingDataSendBean {
    private String mileage = "0";
    private String usetime = "0";

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }
}
