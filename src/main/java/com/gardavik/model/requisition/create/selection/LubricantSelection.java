package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A lubricant; typed text makes a custom one.
 */
public class LubricantSelection extends SelectionItem {

    public LubricantSelection(JSONObject json) {
        super(json);
    }

    public LubricantSelection(String name) {
        super(0, name);
    }
}
