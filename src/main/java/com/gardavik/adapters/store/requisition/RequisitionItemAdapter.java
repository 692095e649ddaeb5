package com.gardavik.adapters.store.requisition;

import android.content.Context;

import com.gardavik.adapters.store.StoreRecordAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.requisition.department.DepartmentItem;
import com.gardavik.models.store.requisition.DetailsItem;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.StringUtils;

/**
 * A loaded requisition's items: title, quantity requested, quantity approved or newly entered.
 */
public class RequisitionItemAdapter extends StoreRecordAdapter<DetailsItem> {

    public RequisitionItemAdapter(Context context, PairIntListener listener) {
        super(context, listener);
    }

    @Override
    protected String[] texts(DetailsItem detailsItem) {
        RequisitionItem<DepartmentItem> item = detailsItem.getRequisitionItem();
        String approved = item.isUpdated() ? "New quantity: " + StringUtils.formatQuantity(item.getNewQuantity())
                : NumberUtils.isRequestedItem(item) ? "" : "Approved: " + StringUtils.formatQuantity(item.getApprovedQuantity());
        return new String[]{item.getItem().getTitle(), "Requested: " + StringUtils.formatQuantity(item.getRequestedQuantity()),
                approved, item.getItem().getPurpose()};
    }
}
