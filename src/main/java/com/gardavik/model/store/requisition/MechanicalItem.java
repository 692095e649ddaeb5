package com.gardavik.model.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;

/**
 * Draft item of a mechanical requisition: a material, for equipment of a category unless non-mechanical.
 */
public class MechanicalItem extends RequisitionDraft {

    private int equipmentCategoryId;

    public int getEquipmentCategoryId() {
        return equipmentCategoryId;
    }

    private org.json.JSONArray equipmentIds;

    public org.json.JSONArray getEquipmentIds() {
        return equipmentIds;
    }

    private int materialId;

    public int getMaterialId() {
        return materialId;
    }

    private boolean hrMaterial;

    public boolean isHrMaterial() {
        return hrMaterial;
    }
}
