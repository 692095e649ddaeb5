/*
 * Defines the three reasons a resource can be unavailable, each with an id, a label and a drawable
 * icon, and turns them into StatusItem objects for a selection list. buildStatusItems makes a new
 * list on every call, in declaration order, so the ids come out as 3, 2, 1 and every item starts
 * unselected.
 */
package com.gardavik.constants;

import com.gardavik.demohrm.R;
import com.gardavik.model.status.StatusItem;

import java.util.ArrayList;

/**
 * Reasons for unavailability, each with an id, a label and an icon.
 */
public enum UnavailableReason {
    DRIVER_UNAVAILABLE(3, "Driver Unavailable", R.drawable.new_driver),
    DIESEL_STOCK_EXHAUSTED(2, "Diesel Stock Exhausted", R.drawable.new_gas_station),
    EQUIPMENT_UNAVAILABLE(1, "Equipment Unavailable", R.drawable.new_oil_drum);

    private final int id;
    private final String label;
    private final int iconResId;

    UnavailableReason(int id, String label, int iconResId) {
        this.id = id;
        this.label = label;
        this.iconResId = iconResId;
    }

    /** Builds a list of unselected status items, one per reason. */
    public static ArrayList<StatusItem> buildStatusItems() {
        ArrayList<StatusItem> items = new ArrayList<>();
        for (UnavailableReason reason : values()) {
            StatusItem item = new StatusItem();
            item.setId(reason.id);
            item.setLabel(reason.label);
            item.setIconResId(reason.iconResId);
            item.setSelected(false);
            items.add(item);
        }
        return items;
    }
}
