package com.gardavik.activities.reimbrusement;

import com.gardavik.reimbursement.adapter.BillAdapter;
import com.gardavik.model.BillModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Change listener for the bill adapter that deliberately ignores total updates and detail clicks
 * on this screen.
 */
public final class BillEventListener implements BillAdapter.BillChangeListener {

    BillEventListener() {
    }

    @Override
    public void onTotalUpdated(double total) {
    }

    @Override
    public void onBillDetailClick(BillModel billModel, int index) {
        Intrinsics.checkNotNullParameter(billModel, "billModel");
    }
}
