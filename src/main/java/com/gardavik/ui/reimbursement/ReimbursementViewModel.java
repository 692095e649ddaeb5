/*
 * Wraps a ReimbursementRepository for reimbursement list and approval screens. Each action is
 * forwarded to the repository and returns nothing. Callers observe the repository's
 * MutableLiveData fields through getReimbursements, getReimbursement, getPendingReimbursements and
 * getReimbursementItems. The constructor needs a repository, and the nested factory supplies it.
 */
package com.gardavik.ui.reimbursement;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model.task.ApprovalTrail;
import com.gardavik.model.Reimbursement;
import com.gardavik.reimbursement.ReimbursementRepository;

import java.util.ArrayList;

public final class ReimbursementViewModel extends ViewModel {
    private final ReimbursementRepository repository;

    public ReimbursementViewModel(ReimbursementRepository reimbursementRepo) {
        super();
        this.repository = reimbursementRepo;
    }

    /**
     * Returns the repository's approver list holder, a different holder from the one
     * getPendingReimbursements returns.
     */
    public final MutableLiveData<ArrayList<Reimbursement>> getReimbursements() {
        return this.repository.getApproverReimbursements();
    }

    public final void fetchReimbursements(Context context, String fromDate, String callerType, boolean isManager, String siteId) {
        this.repository.fetchReimbursements(context, fromDate, callerType, isManager, siteId);
    }

    /**
     * Passes reimbursementId and callerType on unchanged to the repository's fetchReimbursement.
     */
    public final void deleteReimbursement(String reimbursementId, String callerType) {
        this.repository.fetchReimbursement(reimbursementId, callerType);
    }

    public final MutableLiveData<Reimbursement> getReimbursement() {
        return this.repository.getReimbursement();
    }

    public final MutableLiveData<ArrayList<Reimbursement>> getPendingReimbursements() {
        return this.repository.getReimbursements();
    }

    /**
     * Passes the id, caller type and site id on to fetchTrail; the trail list is read through
     * getReimbursementItems, which returns getTrails.
     */
    public final void approveReimbursement(String reimbursementId, String callerType, String siteId) {
        this.repository.fetchTrail(reimbursementId, callerType, siteId);
    }

    public final MutableLiveData<ArrayList<ApprovalTrail>> getReimbursementItems() {
        return this.repository.getTrails();
    }

    /**
     * create ignores modelClass and always returns a new ReimbursementViewModel over the held
     * repository, so it only fits requests for that class.
     */
    public final static class ReimbursementViewModelFactory implements ViewModelProvider.Factory {
        private final ReimbursementRepository repository;

        public ReimbursementViewModelFactory(ReimbursementRepository reimbursementRepo) {
            this.repository = reimbursementRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) (new ReimbursementViewModel(this.repository));
        }
    }
}
