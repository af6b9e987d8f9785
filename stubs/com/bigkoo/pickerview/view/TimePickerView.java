package com.bigkoo.pickerview.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Small working replacement for Android-PickerView's time picker (not served by a registry here):
 * show() opens a 24-hour TimePickerDialog at the current value; setting a time keeps the day of
 * the start date and reports the chosen hour and minute to the OnTimeSelectListener.
 */
public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private TimePickerDialog mDialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date) {
        mContext = context;
        mListener = listener;
        mDate = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void show() {
        dismiss();
        mDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mDate.set(Calendar.MINUTE, minute);
                mDate.set(Calendar.SECOND, 0);
                returnData();
            }
        }, mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE), true);
        mDialog.show();
    }

    /** Reports the current value to the OnTimeSelectListener. */
    public void returnData() {
        if (mListener != null) {
            mListener.onTimeSelect(mDate.getTime(), null);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
