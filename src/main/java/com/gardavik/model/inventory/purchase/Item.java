package com.gardavik.model.inventory.purchase;

import org.json.JSONObject;

/**
 * A purchase order's line a trip delivers: the material, the indent and requisition it was
 * ordered for and the quantity still to come; shown as "name (pending unit)".
 */
public class Item {

    private final int itemId;
    private final int indentId;
    private final int requisitionId;
    private final boolean hrMaterial;
    private final String name;
    private final String unit;
    private final double pendingQuantity;

    public Item(JSONObject json) {
        itemId = json.optInt("item_id");
        indentId = json.optInt("indent_id");
        requisitionId = json.optInt("requisition_id");
        hrMaterial = json.optInt("is_hr_material") == 1;
        name = json.optString("name");
        unit = json.optString("unit");
        pendingQuantity = json.optDouble("pending_quantity");
    }

    public int getItemId() {
        return itemId;
    }

    public int getIndentId() {
        return indentId;
    }

    public int getRequisitionId() {
        return requisitionId;
    }

    public boolean isHrMaterial() {
        return hrMaterial;
    }

    @Override
    public String toString() {
        return name + " (" + pendingQuantity + " " + unit + ")";
    }
}
