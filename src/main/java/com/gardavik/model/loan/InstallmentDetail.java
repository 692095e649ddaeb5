package com.gardavik.model.loan;

/**
 * One month of a calculated repayment plan.
 */
public class InstallmentDetail {

    private String month;
    private String interestRate;
    private String loanBalance;
    private String monthlyInstallment;
    private String paidToInterest;
    private String paidToPrinciple;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getLoanBalance() {
        return loanBalance;
    }

    public void setLoanBalance(String loanBalance) {
        this.loanBalance = loanBalance;
    }

    public String getMonthlyInstallment() {
        return monthlyInstallment;
    }

    public void setMonthlyInstallment(String monthlyInstallment) {
        this.monthlyInstallment = monthlyInstallment;
    }

    public String getPaidToInterest() {
        return paidToInterest;
    }

    public void setPaidToInterest(String paidToInterest) {
        this.paidToInterest = paidToInterest;
    }

    public String getPaidToPrinciple() {
        return paidToPrinciple;
    }

    public void setPaidToPrinciple(String paidToPrinciple) {
        this.paidToPrinciple = paidToPrinciple;
    }

}
