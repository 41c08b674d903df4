/*
 * Receives a date from the picker dialog and, when the date passes the check, stores it on
 * SPAddActivity as selectedYear, selectedMonth and selectedDay, writes it into placeText and
 * refreshes the time display. The check compares year, then month, then day against the stored
 * date, so the stored date acts as a lower bound that can only move forward. A rejected date shows
 * the sp_error_time toast and leaves every field unchanged.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Accepts the picked date only if it is not earlier than the currently selected one.
 *
 */
class SPAddActivityDateSetListener implements DatePickerDialog.OnDateSetListener{

    final SPAddActivity activity;
    
    SPAddActivityDateSetListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month,
            int dayOfMonth) {
        // adjustPickerWidth runs before the check, so it also runs for rejected dates.
        activity.adjustPickerWidth();
        
        // For example, with a stored year Y, month 5 and day 10, a pick of Y, 5, 9 is rejected,
        // while Y, 6, 1 is accepted because the month is already later.
        if (year < activity.selectedYear) {
            ToastUtils.show(activity, R.string.sp_error_time);
        } else if (year == activity.selectedYear) {
            if (month < activity.selectedMonth) {
                ToastUtils.show(activity, R.string.sp_error_time);
            } else if (month == activity.selectedMonth) {
                if (dayOfMonth < activity.selectedDay) {
                    ToastUtils.show(activity, R.string.sp_error_time);
                } else {
                    activity.selectedYear = year;
                    activity.selectedMonth = month;
                    activity.selectedDay = dayOfMonth;
                    StringBuffer sb = new StringBuffer();
                    // DatePicker months are zero-based, hence the + 1, and nothing is zero-padded,
                    // so month 0 and day 5 in year Y show as Y-1-5.
                    sb.append(activity.selectedYear).append("-").append(activity.selectedMonth + 1)
                            .append("-").append(activity.selectedDay);
                    activity.placeText.setText(sb.toString());
                    activity.updateTimeDisplay();
                }
            }else{
                activity.selectedYear = year;
                activity.selectedMonth = month;
                activity.selectedDay = dayOfMonth;
                StringBuffer sb = new StringBuffer();
                sb.append(activity.selectedYear).append("-").append(activity.selectedMonth + 1)
                        .append("-").append(activity.selectedDay);
                activity.placeText.setText(sb.toString());
                activity.updateTimeDisplay();
            }
        } else {
            activity.selectedYear = year;
            activity.selectedMonth = month;
            activity.selectedDay = dayOfMonth;
            StringBuffer sb = new StringBuffer();
            sb.append(activity.selectedYear).append("-").append(activity.selectedMonth + 1)
                    .append("-").append(activity.selectedDay);
            activity.placeText.setText(sb.toString());
            activity.updateTimeDisplay();
        }
    }
}
