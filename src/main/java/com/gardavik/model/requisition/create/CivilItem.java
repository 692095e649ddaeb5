package com.gardavik.model.requisition.create;

import com.gardavik.model.requisition.create.selection.BrandSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection;

/**
 * Draft item of a civil requisition: a catalogue material with its brand, or a typed material.
 */
public class CivilItem extends RequisitionDraft {

    private MaterialSelection material;
    private BrandSelection brand;

    public void setMaterial(MaterialSelection material) {
        this.material = material;
    }

    public void setBrand(BrandSelection brand) {
        this.brand = brand;
    }

    public int getMaterialId() {
        return material == null ? 0 : material.getId();
    }

    public String getMaterialName() {
        return material == null ? null : material.getName();
    }

    public int getBrandId() {
        return brand == null ? 0 : brand.getId();
    }
}
