package com.gardavik.model.loan;

/**
 * An interest slab: the rate and installment range for amounts in a range.
 */
public class AdvanceInterest {

    private String id;
    private String fromAmount;
    private String toAmount;
    private String interestRate;
    private String maxInstallment;
    private String minInstallment;
    private String typeId;
    private String typeName;
    private String tenureId;
    private String tenureName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromAmount() {
        return fromAmount;
    }

    public void setFromAmount(String fromAmount) {
        this.fromAmount = fromAmount;
    }

    public String getToAmount() {
        return toAmount;
    }

    public void setToAmount(String toAmount) {
        this.toAmount = toAmount;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getMaxInstallment() {
        return maxInstallment;
    }

    public void setMaxInstallment(String maxInstallment) {
        this.maxInstallment = maxInstallment;
    }

    public String getMinInstallment() {
        return minInstallment;
    }

    public void setMinInstallment(String minInstallment) {
        this.minInstallment = minInstallment;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTenureId() {
        return tenureId;
    }

    public void setTenureId(String tenureId) {
        this.tenureId = tenureId;
    }

    public String getTenureName() {
        return tenureName;
    }

    public void setTenureName(String tenureName) {
        this.tenureName = tenureName;
    }

}
