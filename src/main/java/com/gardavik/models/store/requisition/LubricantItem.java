package com.gardavik.models.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.EquipmentSelection;
import com.gardavik.model.requisition.create.selection.ItemSelection;
import com.gardavik.model.requisition.create.selection.LubricantSelection;

/**
 * Draft item of a lubricant requisition: a catalogue or typed lubricant, for an equipment's part
 * unless the requisition is non-mechanical.
 */
public class LubricantItem extends RequisitionDraft {

    private LubricantSelection lubricant;
    private ItemSelection part;
    private EquipmentSelection equipment;
    private CategorySelection category;

    public void setLubricant(LubricantSelection lubricant) {
        this.lubricant = lubricant;
    }

    public void setPart(ItemSelection part) {
        this.part = part;
    }

    public void setEquipment(EquipmentSelection equipment) {
        this.equipment = equipment;
    }

    public void setCategory(CategorySelection category) {
        this.category = category;
    }

    public int getEquipmentId() {
        return equipment == null ? 0 : equipment.getId();
    }

    public int getPartId() {
        return part == null ? 0 : part.getId();
    }

    public int getMaterialId() {
        return lubricant == null ? 0 : lubricant.getId();
    }

    public String getMaterialName() {
        return lubricant == null ? null : lubricant.getName();
    }
}
