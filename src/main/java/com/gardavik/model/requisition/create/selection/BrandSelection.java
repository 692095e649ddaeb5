package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A material brand.
 */
public class BrandSelection extends SelectionItem {

    public BrandSelection(JSONObject json) {
        super(json);
    }
}
