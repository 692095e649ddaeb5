package com.gardavik.widgets.mothpicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Builds a dialog to pick a month and a year: two wheels and OK, which hands the month (0 to 11)
 * and the year to the listener.
 */
public class MonthPickerDialog {

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    private final Context context;
    private final OnDateSetListener listener;
    private int month;
    private int year;
    private String title;
    private OnMonthChangedListener monthChangedListener;
    private OnYearChangedListener yearChangedListener;

    public MonthPickerDialog(Context context, OnDateSetListener listener, int year, int month) {
        this.context = context;
        this.listener = listener;
        this.year = year;
        this.month = month;
    }

    public MonthPickerDialog setActivatedMonth(int month) {
        this.month = month;
        return this;
    }

    public MonthPickerDialog setActivatedYear(int year) {
        this.year = year;
        return this;
    }

    public MonthPickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MonthPickerDialog setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.monthChangedListener = listener;
        return this;
    }

    public MonthPickerDialog setOnYearChangedListener(OnYearChangedListener listener) {
        this.yearChangedListener = listener;
        return this;
    }

    public AlertDialog build() {
        NumberPicker monthWheel = new NumberPicker(context);
        monthWheel.setMinValue(0);
        monthWheel.setMaxValue(11);
        monthWheel.setDisplayedValues(MONTHS);
        monthWheel.setValue(month);
        monthWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (monthChangedListener != null) monthChangedListener.onMonthChanged(newValue);
        });
        NumberPicker yearWheel = new NumberPicker(context);
        yearWheel.setMinValue(year - 50);
        yearWheel.setMaxValue(year + 50);
        yearWheel.setValue(year);
        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (yearChangedListener != null) yearChangedListener.onYearChanged(newValue);
        });
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(monthWheel);
        wheels.addView(yearWheel);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDateSet(monthWheel.getValue(), yearWheel.getValue()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
