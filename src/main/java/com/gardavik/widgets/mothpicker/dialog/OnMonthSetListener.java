package com.gardavik.widgets.mothpicker.dialog;

/**
 * A month and year were chosen (month 0 for January).
 */
public interface OnMonthSetListener {
    void onMonthSet(int month, int year);
}
