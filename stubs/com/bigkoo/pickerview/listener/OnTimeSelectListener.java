package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Part of the small working replacement for Android-PickerView (not served by a registry here):
 * receives the chosen time (v is null: the replacement has no picker view of its own).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
