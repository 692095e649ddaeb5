package com.gardavik.model.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.GsonParcels;

/**
 * One step of a record's trail: the state it reached, when, and the remark given.
 */
public class ApprovalTrail implements Parcelable {

    private String stateName;
    private String rgbCode;
    private String createdOn;
    private String remarks;

    public ApprovalTrail() {
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getRgbCode() {
        return rgbCode;
    }

    public void setRgbCode(String rgbCode) {
        this.rgbCode = rgbCode;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public static final Creator<ApprovalTrail> CREATOR = GsonParcels.creator(ApprovalTrail.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcels.write(dest, this);
    }

    public String getStatus() {
        return stateName;
    }

    public String getStatusColor() {
        return rgbCode;
    }

    public String getDateTime() {
        return createdOn;
    }

    public String getRemark() {
        return remarks;
    }

    public void setState(String state) {
        this.stateName = state;
    }

    public void setDateTime(String dateTime) {
        this.createdOn = dateTime;
    }
}
