/*
 * Gives loan screens one entry point over a LoanViewModel repository. Getters return that
 * repository's LiveData for installments, loan details, document types, payment modes, action
 * buttons, interest tables, repayment types, loan lists, save and deactivate results, and error
 * text. Action methods pass their arguments, Context included, to the repository's fetch,
 * calculate, save and deactivate calls. The pairing of names is set only here: for example,
 * cancelLoan, approveLoan and rejectLoan each trigger a differently named fetch. The repository is
 * fixed at construction and shared by every instance built by the factory.
 */
package com.gardavik.viewmodel2.loan;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.attendance2.viewmodel.LoanViewModel;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.loan.ActionButton;
import com.gardavik.model.loan.AdvanceInterest;
import com.gardavik.model.loan.Installment;
import com.gardavik.model.loan.InstallmentDetail;
import com.gardavik.model.loan.LoanFile;
import com.gardavik.model.loan.LoanSchedule;
import com.gardavik.model.loan.SiteItem;
import com.gardavik.model.loan.LoanDetail;

import java.util.ArrayList;

public final class UserLoanViewModel extends ViewModel {

    /**
     * final and set once in the constructor, so every method talks to the same repository for the
     * life of the view model.
     */
    private final LoanViewModel repository;

    public UserLoanViewModel(LoanViewModel userLoanRepo) {
        super();
        this.repository = userLoanRepo;
    }

    public final MutableLiveData<ArrayList<Installment>> getLoanRequests() {
        // getLoanRequests and getRepaymentSchedule both call getRepaymentInstallments. Observers
        // of either one read the same repository source.
        return repository.getRepaymentInstallments();
    }

    public final MutableLiveData<LoanDetail> getLoanDetail() {
        return repository.getLoanDetails();
    }

    public final MutableLiveData<ArrayList<SiteItem>> getLoanFiles() {
        // Despite the method name, the list holds SiteItem values taken from getDocumentTypes.
        return repository.getDocumentTypes();
    }

    public final MutableLiveData<ApiResponse2> getLoanStatus() {
        // getLoanStatus reads getDeactivateResult, while getLoanSummary below reads getSaveResult.
        // Both carry ApiResponse2.
        return repository.getDeactivateResult();
    }

    public final MutableLiveData<ApiResponse2> getLoanSummary() {
        return repository.getSaveResult();
    }

    public final MutableLiveData<ArrayList<SiteItem>> getPaymentModeList() {
        return repository.getPaymentModes();
    }

    public final MutableLiveData<ArrayList<ActionButton>> getLoanOffers() {
        // Action buttons come from the repository's getInitialStates.
        return repository.getInitialStates();
    }

    public final MutableLiveData<String> getErrorMessage() {
        // Errors come from getErrorMessage7.
        return repository.getErrorMessage7();
    }

    public final void searchLoans(Context context,
                                  int pageNo,
                                  int ticketIdInt,
                                  String userType,
                                  String searchStr,
                                  String engineEntityId) {
        // pageNo and ticketIdInt are both int, and the three strings follow. All five reach
        // fetchLoans in the same order.
        repository.fetchLoans(context, pageNo, ticketIdInt, userType, searchStr, engineEntityId);
    }

    public final void requestLoan(Context context,
                                  String engineEntityId,
                                  String loanId,
                                  String userType) {
        // Parameter order is engineEntityId, then loanId, then userType. Callers must match that
        // order, because all three are String.
        repository.fetchLoanDetails(context,
                engineEntityId,
                loanId,
                userType);
    }

    public final MutableLiveData<ArrayList<InstallmentDetail>> getLoanDocuments() {
        return repository.getInstallmentDetails();
    }

    public final MutableLiveData<ArrayList<AdvanceInterest>> getRepaymentPlans() {
        return repository.getAdvanceInterests();
    }

    public final void applyForLoan(Context context, double lat, int accuracy, String rateOfInterest, int month) {
        // Passes lat as a double, accuracy as an int, rateOfInterest as a String and month as an
        // int to calculateInterest, with no conversion.
        repository.calculateInterest(context, lat, accuracy, rateOfInterest, month);
    }

    public final void submitLoanRequest(
            Context context,
            String amountRequiredOn,
            String interestRate,
            String installmentAmount,
            String requestAmount,
            String repaymentStartDate,
            String repaymentEndDate,
            String purpose,
            ArrayList<LoanFile> fileList,
            String engineEntityId,
            String noOfInstallments,
            String docId,
            String paymentModeId,
            String buttonId,
            String repaymentModeTypeId,
            String loanId,
            boolean flagA,
            String interestTypeId,
            String loanInterestRateId,
            String requestedForId,
            String userType,
            String userRequestAmount,
            boolean flagB
    ) {
        // All 24 values after the Context pass to saveLoan position by position. Since 21 of them
        // are String, any misordering still compiles. The amounts and dates stay as Strings, so no
        // parsing or validation happens in this class.
        repository.saveLoan(context,
                amountRequiredOn,
                interestRate,
                installmentAmount,
                requestAmount,
                repaymentStartDate,
                repaymentEndDate,
                purpose,
                fileList,
                engineEntityId,
                noOfInstallments,
                docId,
                paymentModeId,
                buttonId,
                repaymentModeTypeId,
                loanId,
                flagA,
                interestTypeId,
                loanInterestRateId,
                requestedForId,
                userType,
                userRequestAmount,
                flagB);
    }

    public final void uploadLoanFile(Context context, String userType, LoanFile fileModel) {
        // The call goes to the repository's deactivateDocument, with userType placed before the
        // file.
        repository.deactivateDocument(context, userType, fileModel);
    }

    public final MutableLiveData<ArrayList<Installment>> getRepaymentSchedule() {
        return repository.getRepaymentInstallments();
    }

    public final MutableLiveData<ArrayList<LoanSchedule>> getLoanSchedules() {
        // Repayment schedules are read from getRepaymentTypes.
        return repository.getRepaymentTypes();
    }

    public final MutableLiveData<ArrayList<LoanDetail>> getLoanApprovals() {
        // The list of LoanDetail comes from the repository's getLoans.
        return repository.getLoans();
    }

    /**
     * This and the next four one-argument actions each send engineEntityId to a different fetch.
     * They are fetchDocumentTypes here, then fetchAdvanceInterests, fetchPaymentModes,
     * fetchRepaymentTypes and fetchInitialStates.
     */
    public final void cancelLoan(Context context, String engineEntityId){
        repository.fetchDocumentTypes(context,engineEntityId);
    }

    public final void approveLoan(Context context, String engineEntityId){
        repository.fetchAdvanceInterests(context,engineEntityId);
    }

    public final void rejectLoan(Context context, String engineEntityId){
        repository.fetchPaymentModes(context,engineEntityId);
    }

    public final void closeLoan(Context context, String engineEntityId){
        repository.fetchRepaymentTypes(context,engineEntityId);
    }

    public final void disburseLoan(Context context, String engineEntityId){
        repository.fetchInitialStates(context,engineEntityId);
    }

    public final void updateLoanStatus(Context context, String loanId, String engineEntityId){
        // loanId comes before engineEntityId here, the reverse of requestLoan. Both are String, so
        // the order is not checked.
        repository.fetchRepaymentSchedule(context,loanId,engineEntityId);
    }

    public static final class UserLoanViewModelFactory implements ViewModelProvider.Factory {
        private final LoanViewModel repository;

        public UserLoanViewModelFactory(LoanViewModel userLoanRepo) {
            this.repository = userLoanRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Both the generic parameter and modelClass go unchecked. Every call returns a new
            // UserLoanViewModel over the same final repository, so the unchecked cast is correct
            // only for that type.
            return (T) new UserLoanViewModel(this.repository);
        }
    }
}
