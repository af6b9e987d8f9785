package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Part of the small working replacement for Android-PickerView (not served by a registry here):
 * set-up callback for a custom picker layout. The replacement shows Android's TimePickerDialog
 * instead of that layout, so it is kept but never called.
 */
public interface CustomListener {
    void customLayout(View v);
}
