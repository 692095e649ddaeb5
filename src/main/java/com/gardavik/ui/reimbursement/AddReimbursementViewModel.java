/*
 * Gives a reimbursement entry screen one entry point to a
 * com.gardavik.reimbursement.ReimbursementViewModel, which arrives through the nested factory. The
 * load calls and the two upload calls only forward to that object. The getters return its
 * MutableLiveData holders, so callers read results by observing those holders, not from return
 * values. No state is kept here beyond that one reference.
 */
package com.gardavik.ui.reimbursement;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model.BillModel;
import com.gardavik.model.BillType;
import com.gardavik.reimbursement.ReimbursementViewModel;

import java.util.ArrayList;

public final class AddReimbursementViewModel extends ViewModel {

    /**
     * Set once by the constructor; every method below delegates to it.
     */
    private final ReimbursementViewModel repository;

    public AddReimbursementViewModel(ReimbursementViewModel addReimbursementRepo) {
        super();
        this.repository = addReimbursementRepo;
    }

    public final void loadVoucherConfig() {
        this.repository.fetchVoucherConfig();
    }

    public final MutableLiveData<String> getSubmitResult() {
        return this.repository.getSubmitStatus();
    }

    /**
     * odId and type go unchanged to fetchReimbursementTypes; the list returned by getBillTypes is
     * the same object's getExpenseTypes holder.
     */
    public final void loadBillTypes(String odId, int type) {
        this.repository.fetchReimbursementTypes(odId, type);
    }

    public final MutableLiveData<ArrayList<BillType>> getBillTypes() {
        return this.repository.getExpenseTypes();
    }

    public final MutableLiveData<Boolean> getVoucherEnabled() {
        return this.repository.getVoucherEnabled();
    }

    public final void submitBills(ArrayList<BillModel> totalBillList, String appliedOn, String appliedFromDate, String appliedToDate, String voucher) {
        // The upload always starts at index 0 of totalBillList. The dates and voucher pass
        // through as given.
        this.repository.uploadBillFiles(totalBillList, 0, appliedOn, appliedFromDate, appliedToDate, voucher);
    }

    public final void updateBills(boolean isEdit, ArrayList<BillModel> totalBillList, String appliedOn, String appliedFromDate, String appliedToDate, String odId, String expenseId) {
        // Like submitBills, this starts at index 0. isEdit and odId are also forwarded
        // unchanged.
        this.repository.uploadOdBillFiles(isEdit, totalBillList, 0, appliedOn, appliedFromDate, appliedToDate, odId, expenseId);
    }

    /**
     * create ignores modelClass and always builds an AddReimbursementViewModel, so this factory
     * serves only requests for that class; each call yields a new instance over the same held
     * object.
     */
    public final static class AddReimbursementViewModelFactory implements ViewModelProvider.Factory {
        private final ReimbursementViewModel repository;

        public AddReimbursementViewModelFactory(ReimbursementViewModel addReimbursementRepo) {
            this.repository = addReimbursementRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) (new AddReimbursementViewModel(this.repository));
        }
    }
}
