package com.gardavik.widgets.mothpicker.dialog;

/**
 * The picker was closed without a choice.
 */
public interface OnMonthCancelListener {
    void onMonthCancel(int month);
}
