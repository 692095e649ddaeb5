package com.gardavik.model.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.EquipmentSelection;
import com.gardavik.model.requisition.create.selection.ItemSelection;

import org.json.JSONArray;

/**
 * Draft item of a mechanical requisition: a part, for equipment of a category unless the
 * requisition is non-mechanical.
 */
public class MechanicalItem extends RequisitionDraft {

    private ItemSelection item;
    private EquipmentSelection equipment;
    private CategorySelection category;

    public void setItem(ItemSelection item) {
        this.item = item;
    }

    public void setEquipment(EquipmentSelection equipment) {
        this.equipment = equipment;
    }

    public void setCategory(CategorySelection category) {
        this.category = category;
    }

    public int getEquipmentCategoryId() {
        return category == null ? 0 : category.getId();
    }

    public JSONArray getEquipmentIds() {
        JSONArray ids = new JSONArray();
        if (equipment != null) ids.put(equipment.getId());
        return ids;
    }

    public int getMaterialId() {
        return item == null ? 0 : item.getId();
    }

    public boolean isHrMaterial() {
        return item != null && item.isHrMaterial();
    }
}
