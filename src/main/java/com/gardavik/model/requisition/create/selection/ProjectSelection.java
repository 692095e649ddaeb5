package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A project of the site; its head of department approves the requisition.
 */
public class ProjectSelection extends SelectionItem {

    private final int hodId;
    private final String hodName;

    public ProjectSelection(JSONObject json) {
        super(json);
        hodId = json.optInt("hod_id");
        hodName = json.optString("hod_name");
    }

    public int getHodId() {
        return hodId;
    }

    public String getHodName() {
        return hodName;
    }
}
