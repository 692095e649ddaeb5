package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * An equipment category.
 */
public class CategorySelection extends SelectionItem {

    public CategorySelection(JSONObject json) {
        super(json);
    }
}
