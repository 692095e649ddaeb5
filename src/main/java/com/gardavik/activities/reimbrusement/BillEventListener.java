/*
 * Receives BillAdapter's total and bill-click events and ignores them, apart from throwing when a
 * clicked bill is null.
 */
package com.gardavik.activities.reimbrusement;

import com.gardavik.reimbursement.adapter.BillAdapter;
import com.gardavik.model.BillModel;

import java.util.Objects;

public final class BillEventListener implements BillAdapter.BillChangeListener {

    BillEventListener() {
    }

    @Override
    public void onTotalUpdated(double total) {
    }

    @Override
    public void onBillDetailClick(BillModel billModel, int index) {
        Objects.requireNonNull(billModel, "billModel");
    }
}
