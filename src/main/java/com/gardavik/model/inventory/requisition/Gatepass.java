package com.gardavik.model.inventory.requisition;

import org.json.JSONObject;

/**
 * A gatepass's details: the same fields as a transfer's, plus the vehicle it leaves in.
 */
public class Gatepass extends Device {

    private final String vehicleNo;

    public Gatepass(JSONObject json) {
        super(json);
        vehicleNo = json.optString("vehicle_no");
    }

    public String getVehicleNo() {
        return vehicleNo;
    }
}
