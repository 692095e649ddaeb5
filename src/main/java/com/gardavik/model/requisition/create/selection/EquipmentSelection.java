package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A piece of equipment.
 */
public class EquipmentSelection extends SelectionItem {

    public EquipmentSelection(JSONObject json) {
        super(json);
    }
}
