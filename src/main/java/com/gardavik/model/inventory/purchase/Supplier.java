package com.gardavik.model.inventory.purchase;

import org.json.JSONObject;

/**
 * A supplier the site buys from; shown by its name.
 */
public class Supplier {

    private final int id;
    private final String name;

    public Supplier(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
