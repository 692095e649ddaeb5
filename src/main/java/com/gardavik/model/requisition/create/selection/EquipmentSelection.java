package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A piece of equipment with its specifications.
 */
public class EquipmentSelection extends SelectionItem {

    private final String specifications;

    public EquipmentSelection(JSONObject json) {
        super(json);
        specifications = json.optString("specifications");
    }

    public String getSpecifications() {
        return specifications;
    }
}
