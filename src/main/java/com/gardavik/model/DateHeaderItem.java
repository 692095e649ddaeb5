package com.gardavik.model;

/**
 * The date (dd/MM/yyyy) above the notifications of that day.
 */
public class DateHeaderItem implements NotificationRow {

    private final String date;

    public DateHeaderItem(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
