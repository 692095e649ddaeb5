package com.gardavik.model;

import java.util.ArrayList;

/** An expense claim with its bills. */
public class Reimbursement {

    private String id;
    private String code;
    private String appliedOn;
    private double appliedAmount;
    private double approvedAmount;
    private String stateName;
    private String colour;
    private String appliedByName;
    private String appliedByCode;
    private int noOfBills;
    private boolean isFinal;
    private ArrayList<BillModel> bills;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppliedOn() {
        return appliedOn;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    public double getAppliedAmount() {
        return appliedAmount;
    }

    public void setAppliedAmount(double appliedAmount) {
        this.appliedAmount = appliedAmount;
    }

    public double getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(double approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getAppliedByName() {
        return appliedByName;
    }

    public void setAppliedByName(String appliedByName) {
        this.appliedByName = appliedByName;
    }

    public String getAppliedByCode() {
        return appliedByCode;
    }

    public void setAppliedByCode(String appliedByCode) {
        this.appliedByCode = appliedByCode;
    }

    public int getNoOfBills() {
        return noOfBills;
    }

    public void setNoOfBills(int noOfBills) {
        this.noOfBills = noOfBills;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setFinal(boolean isFinal) {
        this.isFinal = isFinal;
    }

    public ArrayList<BillModel> getBills() {
        return bills;
    }

    public void setBills(ArrayList<BillModel> bills) {
        this.bills = bills;
    }
}
