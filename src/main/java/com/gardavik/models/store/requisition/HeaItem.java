package com.gardavik.models.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;

/**
 * Draft item of an HEA requisition: a catalogue or typed material.
 */
public class HeaItem extends RequisitionDraft {

    private int materialId;

    public int getMaterialId() {
        return materialId;
    }

    private String materialName;

    public String getMaterialName() {
        return materialName;
    }
}
