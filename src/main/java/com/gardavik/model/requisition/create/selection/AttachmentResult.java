package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A chainage point of the site (From or To of an item).
 */
public class AttachmentResult extends SelectionItem {

    public AttachmentResult(JSONObject json) {
        super(json);
    }
}
