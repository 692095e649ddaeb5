package com.gardavik.model.loan;

/**
 * One installment of a loan's repayment schedule; the EMI table reads the due amount as the
 * beginning balance and the paid amount as the payment.
 */
public class Installment {

    private int id;
    private int approveLoanId;
    private String dueDate;
    private String paymentDate;
    private String dueAmount;
    private String interestAmount;
    private String paidAmount;
    private int userId;
    private int companyId;
    private int siteId;
    private boolean active;
    private int createdBy;
    private String createdOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getApproveLoanId() {
        return approveLoanId;
    }

    public void setApproveLoanId(int approveLoanId) {
        this.approveLoanId = approveLoanId;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getPaidDate() {
        return paymentDate;
    }

    public String getBeginningBalance() {
        return dueAmount;
    }

    public String getPayment() {
        return paidAmount;
    }

}
