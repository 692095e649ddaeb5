package com.gardavik.model.loan;

import java.util.ArrayList;

/**
 * A loan or advance request as the financing calls list it and give it by id; the screens read some
 * fields under other names (the getters at the end).
 */
public class LoanDetail {

    private String id;
    private String requestNumber;
    private String amountRequiredOn;
    private String requestAmount;
    private String approveAmount;
    private String interestRate;
    private String purpose;
    private String repaymentStartDate;
    private String repaymentEndDate;
    private String noOfInstallment;
    private String createdOn;
    private boolean editable;
    private String stateId;
    private String stateName;
    private String stateColorCode;
    private ArrayList<ActionButton> nextStates = new ArrayList<>();
    private String interestTypeId;
    private String interestTypeName;
    private String loanInterestRateId;
    private String paymentModeId;
    private String paymentModeName;
    private String repaymentTypeId;
    private String repaymentTypeName;
    private String installmentAmount;
    private String principalAmount;
    private String interestOnPrincipalAmount;
    private String totalAmountRepaidByRequester;
    private boolean nextStateIsInitial;
    private ArrayList<LoanFile> files = new ArrayList<>();
    private String requestedForId;
    private String requestedForName;
    private String requestedForCode;
    private String requestedForDesignationId;
    private String requestedForDesignationName;
    private String requestedForDepartmentId;
    private String requestedForDepartmentName;
    private String createdById;
    private String createdByName;
    private String createdByCode;
    private String modifiedById;
    private String modifiedByName;
    private String modifiedByCode;
    private String designationId;
    private String designationName;
    private String departmentId;
    private String departmentName;
    private String name;
    private String remarks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public String getAmountRequiredOn() {
        return amountRequiredOn;
    }

    public void setAmountRequiredOn(String amountRequiredOn) {
        this.amountRequiredOn = amountRequiredOn;
    }

    public String getRequestAmount() {
        return requestAmount;
    }

    public void setRequestAmount(String requestAmount) {
        this.requestAmount = requestAmount;
    }

    public String getApproveAmount() {
        return approveAmount;
    }

    public void setApproveAmount(String approveAmount) {
        this.approveAmount = approveAmount;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRepaymentStartDate() {
        return repaymentStartDate;
    }

    public void setRepaymentStartDate(String repaymentStartDate) {
        this.repaymentStartDate = repaymentStartDate;
    }

    public String getRepaymentEndDate() {
        return repaymentEndDate;
    }

    public void setRepaymentEndDate(String repaymentEndDate) {
        this.repaymentEndDate = repaymentEndDate;
    }

    public String getNoOfInstallment() {
        return noOfInstallment;
    }

    public void setNoOfInstallment(String noOfInstallment) {
        this.noOfInstallment = noOfInstallment;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateColorCode() {
        return stateColorCode;
    }

    public void setStateColorCode(String stateColorCode) {
        this.stateColorCode = stateColorCode;
    }

    public ArrayList<ActionButton> getNextStates() {
        return nextStates;
    }

    public void setNextStates(ArrayList<ActionButton> nextStates) {
        this.nextStates = nextStates;
    }

    public String getInterestTypeId() {
        return interestTypeId;
    }

    public void setInterestTypeId(String interestTypeId) {
        this.interestTypeId = interestTypeId;
    }

    public String getInterestTypeName() {
        return interestTypeName;
    }

    public void setInterestTypeName(String interestTypeName) {
        this.interestTypeName = interestTypeName;
    }

    public String getLoanInterestRateId() {
        return loanInterestRateId;
    }

    public void setLoanInterestRateId(String loanInterestRateId) {
        this.loanInterestRateId = loanInterestRateId;
    }

    public String getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(String paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    public String getRepaymentTypeId() {
        return repaymentTypeId;
    }

    public void setRepaymentTypeId(String repaymentTypeId) {
        this.repaymentTypeId = repaymentTypeId;
    }

    public String getRepaymentTypeName() {
        return repaymentTypeName;
    }

    public void setRepaymentTypeName(String repaymentTypeName) {
        this.repaymentTypeName = repaymentTypeName;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public String getPrincipalAmount() {
        return principalAmount;
    }

    public void setPrincipalAmount(String principalAmount) {
        this.principalAmount = principalAmount;
    }

    public String getInterestOnPrincipalAmount() {
        return interestOnPrincipalAmount;
    }

    public void setInterestOnPrincipalAmount(String interestOnPrincipalAmount) {
        this.interestOnPrincipalAmount = interestOnPrincipalAmount;
    }

    public String getTotalAmountRepaidByRequester() {
        return totalAmountRepaidByRequester;
    }

    public void setTotalAmountRepaidByRequester(String totalAmountRepaidByRequester) {
        this.totalAmountRepaidByRequester = totalAmountRepaidByRequester;
    }

    public boolean isNextStateIsInitial() {
        return nextStateIsInitial;
    }

    public void setNextStateIsInitial(boolean nextStateIsInitial) {
        this.nextStateIsInitial = nextStateIsInitial;
    }

    public ArrayList<LoanFile> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<LoanFile> files) {
        this.files = files;
    }

    public String getRequestedForId() {
        return requestedForId;
    }

    public void setRequestedForId(String requestedForId) {
        this.requestedForId = requestedForId;
    }

    public String getRequestedForName() {
        return requestedForName;
    }

    public void setRequestedForName(String requestedForName) {
        this.requestedForName = requestedForName;
    }

    public String getRequestedForCode() {
        return requestedForCode;
    }

    public void setRequestedForCode(String requestedForCode) {
        this.requestedForCode = requestedForCode;
    }

    public String getRequestedForDesignationId() {
        return requestedForDesignationId;
    }

    public void setRequestedForDesignationId(String requestedForDesignationId) {
        this.requestedForDesignationId = requestedForDesignationId;
    }

    public String getRequestedForDesignationName() {
        return requestedForDesignationName;
    }

    public void setRequestedForDesignationName(String requestedForDesignationName) {
        this.requestedForDesignationName = requestedForDesignationName;
    }

    public String getRequestedForDepartmentId() {
        return requestedForDepartmentId;
    }

    public void setRequestedForDepartmentId(String requestedForDepartmentId) {
        this.requestedForDepartmentId = requestedForDepartmentId;
    }

    public String getRequestedForDepartmentName() {
        return requestedForDepartmentName;
    }

    public void setRequestedForDepartmentName(String requestedForDepartmentName) {
        this.requestedForDepartmentName = requestedForDepartmentName;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedByCode() {
        return createdByCode;
    }

    public void setCreatedByCode(String createdByCode) {
        this.createdByCode = createdByCode;
    }

    public String getModifiedById() {
        return modifiedById;
    }

    public void setModifiedById(String modifiedById) {
        this.modifiedById = modifiedById;
    }

    public String getModifiedByName() {
        return modifiedByName;
    }

    public void setModifiedByName(String modifiedByName) {
        this.modifiedByName = modifiedByName;
    }

    public String getModifiedByCode() {
        return modifiedByCode;
    }

    public void setModifiedByCode(String modifiedByCode) {
        this.modifiedByCode = modifiedByCode;
    }

    public String getDesignationId() {
        return designationId;
    }

    public void setDesignationId(String designationId) {
        this.designationId = designationId;
    }

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /** The screens call the id loanId. */
    public String getLoanId() {
        return id;
    }

    public String getAmount() {
        return requestAmount;
    }

    public String getRequestedAmount() {
        return requestAmount;
    }

    public String getApprovedAmount() {
        return approveAmount;
    }

    public String getReason() {
        return purpose;
    }

    public String getDetails() {
        return purpose;
    }

    public String getInstallments() {
        return noOfInstallment;
    }

    public String getInstallment() {
        return noOfInstallment;
    }

    public String getMonths() {
        return noOfInstallment;
    }

    public String getTotalMonth() {
        return noOfInstallment;
    }

    public String getInterestMonths() {
        return noOfInstallment;
    }

    public String getPaymentDate() {
        return amountRequiredOn;
    }

    public String getStartDate() {
        return repaymentStartDate;
    }

    public String getStartEmiDate() {
        return repaymentStartDate;
    }

    public String getEndDate() {
        return repaymentEndDate;
    }

    public String getEndEmiDate() {
        return repaymentEndDate;
    }

    public String getCreatedAt() {
        return createdOn;
    }

    public String getStatus() {
        return stateName;
    }

    public String getStatusColor() {
        return stateColorCode;
    }

    public ArrayList<ActionButton> getButtons() {
        return nextStates;
    }

    public ArrayList<ActionButton> getLoanNextButtonStates() {
        return nextStates;
    }

    public String getEmiType() {
        return repaymentTypeName;
    }

    public String getRepaymentMode() {
        return repaymentTypeName;
    }

    public String getRepaymentModeId() {
        return repaymentTypeId;
    }

    public String getInterestType() {
        return interestTypeName;
    }

    public String getPaymentMode() {
        return paymentModeName;
    }

    public String getInterest() {
        return interestRate;
    }

    public String getPaidByRequester() {
        return totalAmountRepaidByRequester;
    }

    public ArrayList<LoanFile> getApplierFiles() {
        return files;
    }

    /** True while the request goes back to its initial state: the requester, not an approver, submits it. */
    public boolean isFinalSubmit() {
        return nextStateIsInitial;
    }

}
