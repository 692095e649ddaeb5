package com.gardavik.models.store.requisition;

import com.gardavik.model.RequisitionItem;
import com.gardavik.model.requisition.department.DepartmentItem;

/**
 * An item of a loaded requisition: its server id and the line shown and edited.
 */
public class DetailsItem {

    private final int id;
    private final RequisitionItem<DepartmentItem> requisitionItem;

    public DetailsItem(int id, RequisitionItem<DepartmentItem> requisitionItem) {
        this.id = id;
        this.requisitionItem = requisitionItem;
    }

    public int getId() {
        return id;
    }

    public RequisitionItem<DepartmentItem> getRequisitionItem() {
        return requisitionItem;
    }
}
