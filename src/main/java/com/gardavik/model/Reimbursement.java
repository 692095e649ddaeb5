package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** An expense claim with its bills. */
public class Reimbursement implements Parcelable {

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
    private String voucher;
    private String appliedFromDate;
    private String appliedToDate;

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

    // Under the names the reimbursement screens and lists use

    public void setStateRgbCode(String stateRgbCode) {
        this.colour = stateRgbCode;
    }

    public void setItems(ArrayList<BillModel> items) {
        this.bills = items;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getStartDate() {
        return appliedFromDate;
    }

    public void setAppliedFromDate(String appliedFromDate) {
        this.appliedFromDate = appliedFromDate;
    }

    public String getEndDate() {
        return appliedToDate;
    }

    public void setAppliedToDate(String appliedToDate) {
        this.appliedToDate = appliedToDate;
    }

    public String getStatus() {
        return stateName;
    }

    public String getStatusColor() {
        return colour;
    }

    public String getName() {
        return appliedByName;
    }

    public String getEmployeeCode() {
        return appliedByCode;
    }

    public String getDateTime() {
        return appliedOn;
    }

    public int getBillCount() {
        return noOfBills;
    }

    public double getBillAmount() {
        return appliedAmount;
    }

    public double getApproveAmount() {
        return approvedAmount;
    }

    public String getColor() {
        return colour;
    }

    public double getTotalAmount() {
        return appliedAmount;
    }

    public String getSubtitle() {
        return appliedByCode;
    }

    public String getDate() {
        return appliedOn;
    }

    /**
     * An approver may still decide on a claim that is not final.
     */
    public boolean getCanApprove() {
        return !isFinal;
    }

    /** Whether an approver may still approve or reject it: it is not final yet. */
    public boolean isActionable() {
        return !isFinal;
    }

    public Reimbursement() {
    }

    // Travels in the intents of the on-duty expense screens; the bills go as BillModel parcels
    protected Reimbursement(Parcel in) {
        id = in.readString();
        code = in.readString();
        appliedOn = in.readString();
        appliedAmount = in.readDouble();
        approvedAmount = in.readDouble();
        stateName = in.readString();
        colour = in.readString();
        appliedByName = in.readString();
        appliedByCode = in.readString();
        noOfBills = in.readInt();
        isFinal = in.readInt() == 1;
        bills = in.readInt() == 1 ? in.createTypedArrayList(BillModel.CREATOR) : null;
        voucher = in.readString();
        appliedFromDate = in.readString();
        appliedToDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(appliedOn);
        dest.writeDouble(appliedAmount);
        dest.writeDouble(approvedAmount);
        dest.writeString(stateName);
        dest.writeString(colour);
        dest.writeString(appliedByName);
        dest.writeString(appliedByCode);
        dest.writeInt(noOfBills);
        dest.writeInt(isFinal ? 1 : 0);
        dest.writeInt(bills == null ? 0 : 1);
        if (bills != null) dest.writeTypedList(bills);
        dest.writeString(voucher);
        dest.writeString(appliedFromDate);
        dest.writeString(appliedToDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Reimbursement> CREATOR = new Creator<Reimbursement>() {
        @Override
        public Reimbursement createFromParcel(Parcel in) {
            return new Reimbursement(in);
        }

        @Override
        public Reimbursement[] newArray(int size) {
            return new Reimbursement[size];
        }
    };

    /** Whether the OD approval screen offers its bills to look at ("view more"): it has any. */
    public boolean canViewMore() {
        return bills != null && !bills.isEmpty();
    }
}
