package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A spare part.
 */
public class ItemSelection extends SelectionItem {

    public ItemSelection(JSONObject json) {
        super(json);
    }
}
