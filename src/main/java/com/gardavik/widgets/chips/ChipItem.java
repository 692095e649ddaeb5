package com.gardavik.widgets.chips;

/**
 * One chip of a ChipsInputLayout, shown by its title.
 */
public class ChipItem {

    private final String title;

    public ChipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
