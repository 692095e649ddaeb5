package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * Equipment diesel is requested for: registration number, P&M asset code, last reading.
 */
public class DieselEquipment extends SelectionItem {

    private final String regNumber;
    private final String assetCode;
    private final double lastReading;

    public DieselEquipment(JSONObject json) {
        super(json);
        regNumber = json.optString("reg_no");
        assetCode = json.optString("asset_code");
        lastReading = json.optDouble("last_reading", 0);
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public double getLastReading() {
        return lastReading;
    }
}
