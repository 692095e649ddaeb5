package com.gardavik.adapters.store.requisition;

import android.content.Context;

import com.gardavik.adapters.store.StoreRecordAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.models.store.requisition.RequisitionDetails;
import com.gardavik.models.store.requisition.RequisitionHeader;

/**
 * Requisition rows: number, department and date, who prepared it and its item count, state.
 */
public class RequisitionAdapter extends StoreRecordAdapter<RequisitionDetails> {

    public RequisitionAdapter(Context context, PairIntListener listener) {
        super(context, listener);
    }

    @Override
    protected String[] texts(RequisitionDetails item) {
        RequisitionHeader header = item.getDetailsHeader();
        return new String[]{header.getRequisitionNo(), header.getDepartmentName() + " · " + header.getDate(),
                header.getPreparedBy() + " · " + item.getItemCount() + " item(s)", header.getStatusName()};
    }
}
