package com.gardavik.models.loan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One state change of a loan request: the state it reached, who moved it and when.
 */
public class LoanTrail implements Parcelable {

    private String loanRequestId;
    private String id;
    private String createdOn;
    private String stateName;
    private String stateColorCode;
    private String stateButtonText;
    private String createdByName;
    private String createdByCode;

    public String getLoanRequestId() {
        return loanRequestId;
    }

    public void setLoanRequestId(String loanRequestId) {
        this.loanRequestId = loanRequestId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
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

    public String getStateButtonText() {
        return stateButtonText;
    }

    public void setStateButtonText(String stateButtonText) {
        this.stateButtonText = stateButtonText;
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

    public String getStatus() {
        return stateName;
    }

    public String getStatusColor() {
        return stateColorCode;
    }

    public String getDetail() {
        return createdByName;
    }

    public String getDate() {
        return createdOn;
    }

    public LoanTrail() {
    }

    protected LoanTrail(Parcel in) {
        loanRequestId = in.readString();
        id = in.readString();
        createdOn = in.readString();
        stateName = in.readString();
        stateColorCode = in.readString();
        stateButtonText = in.readString();
        createdByName = in.readString();
        createdByCode = in.readString();
    }

    public static final Creator<LoanTrail> CREATOR = new Creator<LoanTrail>() {
        @Override
        public LoanTrail createFromParcel(Parcel in) {
            return new LoanTrail(in);
        }

        @Override
        public LoanTrail[] newArray(int size) {
            return new LoanTrail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loanRequestId);
        dest.writeString(id);
        dest.writeString(createdOn);
        dest.writeString(stateName);
        dest.writeString(stateColorCode);
        dest.writeString(stateButtonText);
        dest.writeString(createdByName);
        dest.writeString(createdByCode);
    }

}
