package com.gardavik.models.store.requisition;

import com.gardavik.model.requisition.create.RequisitionDraft;

/**
 * Draft item of a diesel requisition.
 */
public class DieselItem extends RequisitionDraft {
}
