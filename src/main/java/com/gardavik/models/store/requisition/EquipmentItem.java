package com.gardavik.models.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;

/**
 * Draft item of an equipment requisition: an equipment category.
 */
public class EquipmentItem extends RequisitionDraft {

    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }
}
