package com.zaaach.citypicker.model;

/**
 * Part of the small working replacement for citypicker (not served by a registry here):
 * the city the device is in, listed first by the picker.
 */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
