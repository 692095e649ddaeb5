/*
 * Callback receiving a selected date as a Calendar plus a string parameter.
 */
package com.gardavik.listeners;

import java.util.Calendar;

public interface DateSelectListener {
    void onDateSelected(String param, Calendar cal);
}
