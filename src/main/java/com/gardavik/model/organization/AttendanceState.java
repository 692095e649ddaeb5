package com.gardavik.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.GsonParcels;

/** A state by id and name, with its company and description; shown by name. */
public class AttendanceState implements Parcelable {

    private String stateId;
    private String stateName;
    private int companyId;
    private String description;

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

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return stateId;
    }

    public void setId(String id) {
        this.stateId = id;
    }

    public String getName() {
        return stateName;
    }

    public void setName(String name) {
        this.stateName = name;
    }

    @Override
    public String toString() {
        return stateName;
    }

    public static final Creator<AttendanceState> CREATOR = GsonParcels.creator(AttendanceState.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcels.write(dest, this);
    }
}
