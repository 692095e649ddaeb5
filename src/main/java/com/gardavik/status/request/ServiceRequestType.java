/*
 * Lists the three service request types, each with an id, a label, a lookup key and a hex color.
 * findByKey resolves a key to its constant, and toSpinnerItems turns every constant, in
 * declaration order, into a ServiceTypeItem that carries its parsed color.
 */
package com.gardavik.status.request;

import android.graphics.Color;

import com.gardavik.model.masterdata.service.ServiceTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Kinds of service requests.
 */
public enum ServiceRequestType {
    REQUEST_INTERNAL_SERVICE(1, "Internal Service", "Internal_Service", "#154360"),
    REQUEST_EXTERNAL_SERVICE(2, "External Service", "External_Service_Request", "#0B5345"),
    REQUEST_EXTERNAL_ENGINEER(3, "External Engineer", "External_Engineer_Request", "#641E16");

    private final int id;
    private final String label;
    private final String key;
    private final String colorHex;

    ServiceRequestType(int id, String label, String key, String colorHex) {
        this.id = id;
        this.label = label;
        this.key = key;
        this.colorHex = colorHex;
    }

    public String getLabel() {
        return label;
    }

    public String getColorHex() {
        return colorHex;
    }

    /** Finds a type by its key, or null when unknown. */
    public static ServiceRequestType findByKey(String key) {
        for (ServiceRequestType type : values()) {
            // The match is exact and case-sensitive; a null or unknown key ends the loop and
            // returns null, so callers must handle null.
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }

    /** Builds one item per request type, with its parsed color. */
    public static List<ServiceTypeItem> toSpinnerItems() {
        List<ServiceTypeItem> items = new ArrayList<>();
        for (ServiceRequestType type : values()) {
            // Color.parseColor throws IllegalArgumentException for a malformed string, so any new
            // constant needs a valid #RRGGBB value.
            items.add(new ServiceTypeItem(type.id, type.label, type.key, Color.parseColor(type.colorHex)));
        }
        return items;
    }
}
