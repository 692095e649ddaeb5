package com.gardavik.model.status;

/**
 * One choice of a status list: its id, label and icon, and whether it is picked.
 */
public class StatusItem {

    private int id;
    private String label;
    private int iconResId;
    private boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
