package com.gardavik.ui.reimbursement;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model.BillModel;
import com.gardavik.model.BillType;
import com.gardavik.reimbursement.ReimbursementViewModel;

import java.util.ArrayList;

/**
 * Holds no state. Each LiveData comes straight from the repository, and the final field fixes that
 * repository at construction.
 */
public final class AddReimbursementViewModel extends ViewModel {

    private final ReimbursementViewModel repository;

    public AddReimbursementViewModel(ReimbursementViewModel addReimbursementRepo) {
        super();
        this.repository = addReimbursementRepo;
    }

    public final void clearForm() {
        this.repository.fetchVoucherConfig();
    }

    public final MutableLiveData<String> getSubmitResult() {
        return this.repository.getSubmitStatus();
    }

    public final void deleteBill(String odId, int position) {
        this.repository.fetchReimbursementTypes(odId, position);
    }

    public final MutableLiveData<ArrayList<BillType>> getBillList() {
        return this.repository.getExpenseTypes();
    }

    public final MutableLiveData<Boolean> isLoading() {
        return this.repository.getVoucherEnabled();
    }

    public final void submitBills(ArrayList<BillModel> totalBillList, String appliedOn, String appliedFromDate, String appliedToDate, String expenseId) {
        // The upload always starts at index 0 of totalBillList. The dates and expenseId pass
        // through as given.
        this.repository.uploadBillFiles(totalBillList, 0, appliedOn, appliedFromDate, appliedToDate, expenseId);
    }

    public final void updateBills(boolean isTravelBill, ArrayList<BillModel> totalBillList, String appliedOn, String appliedFromDate, String appliedToDate, String odId, String expenseId) {
        // Like submitBills, this starts at index 0. isTravelBill and odId are also forwarded
        // unchanged.
        this.repository.uploadOdBillFiles(isTravelBill, totalBillList, 0, appliedOn, appliedFromDate, appliedToDate, odId, expenseId);
    }

    /**
     * modelClass is ignored. Requesting any class other than AddReimbursementViewModel fails with
     * ClassCastException at the caller's assignment.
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
