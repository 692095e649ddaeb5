package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A row found by the new-requisition search: its id and name as the server sends them.
 */
public class SelectionItem {

    private final int id;
    private final String name;
    private int type;

    public SelectionItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public SelectionItem(JSONObject json) {
        this(json.optInt("id"), json.optString("name"));
        type = json.optInt("type");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
