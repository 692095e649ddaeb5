package com.gardavik.models;

/**
 * One choice of an actions dialog: its label and what choosing it does.
 */
public class MenuItem2 {

    private final String title;
    private final Runnable action;

    public MenuItem2(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getAction() {
        return action;
    }
}
