package com.gardavik.models.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;
import com.gardavik.model.requisition.create.selection.CategorySelection;

/**
 * Draft item of an equipment requisition: an equipment category.
 */
public class EquipmentItem extends RequisitionDraft {

    private CategorySelection category;

    public void setCategory(CategorySelection category) {
        this.category = category;
    }

    public int getCategoryId() {
        return category == null ? 0 : category.getId();
    }
}
