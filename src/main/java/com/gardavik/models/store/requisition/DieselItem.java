package com.gardavik.models.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;
import com.gardavik.model.requisition.create.selection.DieselEquipment;

/**
 * Draft item of a diesel requisition: diesel for one piece of equipment.
 */
public class DieselItem extends RequisitionDraft {

    private DieselEquipment equipment;

    public void setEquipment(DieselEquipment equipment) {
        this.equipment = equipment;
    }
}
