package com.gardavik.model.inventory.requisition;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock transfer's details: its row's fields, whether it is still open, the remarks and its
 * material lines ("name - quantity unit").
 */
public class Device extends Order {

    private final boolean open;
    private final String remarks;
    private final List<String> items = new ArrayList<>();

    public Device(JSONObject json) {
        super(json);
        open = json.optInt("is_open") == 1;
        remarks = json.optString("remarks");
        JSONArray lines = json.optJSONArray("items");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            items.add(line.optString("material_name") + " - " + line.optString("quantity") + " " + line.optString("unit"));
        }
    }

    public boolean isOpen() {
        return open;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<String> getItems() {
        return items;
    }
}
