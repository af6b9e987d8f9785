package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/**
 * Part of the small working replacement for citypicker (not served by a registry here):
 * what the picker reports. position is the row in the shown list (the located city, if any, is 0).
 */
public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
