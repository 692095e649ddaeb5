package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * Whom the material is issued to.
 */
public class IssueSelection extends SelectionItem {

    public IssueSelection(JSONObject json) {
        super(json);
    }

    private IssueSelection(int id, String name) {
        super(id, name);
    }

    /** No one chosen: issued to the requester. */
    public static IssueSelection createDefault() {
        return new IssueSelection(0, "Self");
    }

    public String getIssuerName() {
        return getName();
    }
}
