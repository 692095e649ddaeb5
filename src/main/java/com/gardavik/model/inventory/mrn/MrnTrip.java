package com.gardavik.model.inventory.mrn;

import org.json.JSONObject;

/**
 * A supplier's trip as its QR code carries it: the purchase order line it delivers (po, item,
 * supplier, department, indent, requisition) and the trip's government trip no., truck,
 * transporter, challan and quantity.
 */
public class MrnTrip {

    private final JSONObject json;

    public MrnTrip(JSONObject json) {
        this.json = json;
    }

    public String getItemName() {
        return json.optString("item_name");
    }

    public String getTruckNo() {
        return json.optString("truck_no");
    }

    public String getQuantity() {
        return json.optString("quantity");
    }

    /** The trip's fields as the QR code holds them, to send. */
    public JSONObject toJson() {
        return json;
    }
}
