package com.gardavik.models.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;
import com.gardavik.model.requisition.create.selection.MaterialSelection;

/**
 * Draft item of an HEA requisition: a catalogue or typed material.
 */
public class HeaItem extends RequisitionDraft {

    private MaterialSelection material;

    public void setMaterial(MaterialSelection material) {
        this.material = material;
    }

    public int getMaterialId() {
        return material == null ? 0 : material.getId();
    }

    public String getMaterialName() {
        return material == null ? null : material.getName();
    }
}
