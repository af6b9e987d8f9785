/*
 * Holds one sign-in entry as a value string, a time string and a signed flag, set and read only
 * through getters and setters.
 */
package com.soldalix.lockforelectricity.bean;

public class SignInBean {
    private String eleValue;
    private String timeStr;
    private boolean isSign;

    public String getEleValue() {
        return eleValue;
    }

    public void setEleValue(String eleValue) {
        this.eleValue = eleValue;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public boolean isSign() {
        return isSign;
    }

    /**
     * The boolean uses the isSign/setSign accessor pair over the isSign field; a new instance
     * starts false.
     */
    public void setSign(boolean sign) {
        isSign = sign;
    }
}
