package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A material of the catalogue, or one typed by the user (id 0, name only).
 */
public class MaterialSelection extends SelectionItem {

    private String productCode;
    private String specifications;
    private String unit;
    private String maker;

    public MaterialSelection(JSONObject json) {
        super(json);
        productCode = json.optString("product_code");
        specifications = json.optString("specifications");
        unit = json.optString("unit");
        maker = json.optString("maker");
    }

    public MaterialSelection(String name) {
        super(0, name);
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getUnit() {
        return unit;
    }

    public String getMaker() {
        return maker;
    }
}
