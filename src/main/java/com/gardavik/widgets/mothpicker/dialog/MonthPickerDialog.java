package com.gardavik.widgets.mothpicker.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.gardavik.demohrm.R;

import java.text.DateFormatSymbols;

/**
 * Picks a month and year: set it up, then build() gives the dialog to show. Months are 0 for
 * January to 11 for December, as Calendar counts them.
 */
public class MonthPickerDialog {

    /** The month and year chosen, as the Kotlin screens take it. */
    public interface OnDateSetListener extends OnMonthSetListener {
        void onDateSet(int selectedMonth, int selectedYear);

        @Override
        default void onMonthSet(int month, int year) {
            onDateSet(month, year);
        }
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    private final Context context;
    private final OnMonthSetListener onMonthSetListener;
    private int month;
    private int year;
    private int minYear = 1970;
    private int maxYear = 2100;
    private String title;
    private OnMonthSelectedListener onMonthSelectedListener;
    private OnMonthCancelListener onMonthCancelListener;
    private OnMonthChangedListener onMonthChangedListener;
    private OnYearChangedListener onYearChangedListener;

    public MonthPickerDialog(Context context, OnMonthSetListener onMonthSetListener, int year, int month) {
        this.context = context;
        this.onMonthSetListener = onMonthSetListener;
        this.year = year;
        this.month = month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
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
        this.onMonthChangedListener = listener;
        return this;
    }

    public MonthPickerDialog setOnYearChangedListener(OnYearChangedListener listener) {
        this.onYearChangedListener = listener;
        return this;
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.onMonthSelectedListener = listener;
    }

    public void setOnMonthCancelListener(OnMonthCancelListener listener) {
        this.onMonthCancelListener = listener;
    }

    public AlertDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker, null);
        NumberPicker monthPicker = view.findViewById(R.id.np_month);
        NumberPicker yearPicker = view.findViewById(R.id.np_year);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        monthPicker.setValue(month);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(Math.max(minYear, maxYear));
        yearPicker.setValue(Math.min(Math.max(year, minYear), Math.max(minYear, maxYear)));
        monthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (onMonthSelectedListener != null) onMonthSelectedListener.onMonthSelected(newValue);
            if (onMonthChangedListener != null) onMonthChangedListener.onMonthChanged(newValue);
        });
        yearPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (onYearChangedListener != null) onYearChangedListener.onYearChanged(newValue);
        });
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        onMonthSetListener.onMonthSet(monthPicker.getValue(), yearPicker.getValue()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (onMonthCancelListener != null) onMonthCancelListener.onMonthCancel(monthPicker.getValue());
                })
                .create();
    }
}
