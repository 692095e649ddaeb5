package com.gardavik.model.requisition.create.selection;

import org.json.JSONObject;

/**
 * A spare part: its name, part number and description, and whether it is an HR material.
 */
public class ItemSelection extends SelectionItem {

    private final String partNumber;
    private final String description;
    private final boolean hrMaterial;

    public ItemSelection(JSONObject json) {
        super(json);
        partNumber = json.optString("part_number");
        description = json.optString("description");
        hrMaterial = json.optInt("is_hr_material") == 1;
    }

    public String getPartName() {
        return getName();
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getDescription() {
        return description;
    }

    public boolean isHrMaterial() {
        return hrMaterial;
    }
}
