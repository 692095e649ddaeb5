package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A material of the HEA form's search (type 7); typed text makes a custom one.
 */
public class MaterialSelection2 extends MaterialSelection {

    public MaterialSelection2(JSONObject json) {
        super(json);
    }

    public MaterialSelection2(String name) {
        super(name);
    }
}
