package com.gardavik.model.inventory.purchase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A supplier's purchase order with the lines still to be delivered; shown by its number.
 */
public class PurchaseOrder {

    private final int poId;
    private final int supplierId;
    private final int departmentId;
    private final String poNo;
    private final ArrayList<Item> items = new ArrayList<>();

    public PurchaseOrder(JSONObject json) {
        poId = json.optInt("po_id");
        supplierId = json.optInt("supplier_id");
        departmentId = json.optInt("department_id");
        poNo = json.optString("po_no");
        JSONArray lines = json.optJSONArray("items");
        for (int i = 0; lines != null && i < lines.length(); i++) items.add(new Item(lines.optJSONObject(i)));
    }

    public int getPoId() {
        return poId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return poNo;
    }
}
