package com.gardavik.widgets.mothpicker.dialog;

/**
 * The month shown in the picker changed.
 */
public interface OnMonthSelectedListener {
    void onMonthSelected(int month);
}
