package com.gardavik.models.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;

/**
 * Draft item of a lubricant requisition: a lubricant, for an equipment's part unless non-mechanical.
 */
public class LubricantItem extends RequisitionDraft {

    private int equipmentId;

    public int getEquipmentId() {
        return equipmentId;
    }

    private int partId;

    public int getPartId() {
        return partId;
    }

    private int materialId;

    public int getMaterialId() {
        return materialId;
    }

    private String materialName;

    public String getMaterialName() {
        return materialName;
    }
}
