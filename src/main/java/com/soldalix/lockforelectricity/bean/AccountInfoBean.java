/*
 * Holds a remembered login as a mobile number, a password and a remember flag. It is Serializable
 * so the whole object can be stored and read back as one value.
 */
package com.soldalix.lockforelectricity.bean;

import java.io.Serializable;

/**
 * Remembered login account, stored with SharedPreferencesUtil.putObject.
 */
public class AccountInfoBean implements Serializable {
    private String mobile;
    private String password;
    /**
     * Whether the user chose to keep these credentials; it defaults to false.
     */
    private boolean remember;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRemember() {
        return remember;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }
}
