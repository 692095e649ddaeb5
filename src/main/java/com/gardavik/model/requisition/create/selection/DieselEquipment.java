package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * Equipment diesel is requested for.
 */
public class DieselEquipment extends SelectionItem {

    public DieselEquipment(JSONObject json) {
        super(json);
    }
}
