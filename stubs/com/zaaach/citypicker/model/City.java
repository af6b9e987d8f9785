package com.zaaach.citypicker.model;

/**
 * Part of the small working replacement for citypicker (not served by a registry here):
 * a city offered by the picker.
 */
public class City {
    private final String name;
    private final String province;
    private final String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
