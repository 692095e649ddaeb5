package com.gardavik.model.inventory.requisition;

import org.json.JSONObject;

/**
 * A gatepass as its list shows it; the same fields as a transfer's row.
 */
public class GatepassItem extends Order {

    public GatepassItem(JSONObject json) {
        super(json);
    }
}
