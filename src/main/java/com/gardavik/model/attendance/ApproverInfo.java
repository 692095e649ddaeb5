package com.gardavik.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.Attachment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** A visit made on an on-duty trip. */
public class ApproverInfo implements Parcelable {

    private String id;
    private String odId;
    private String modeOfComm;
    private String contactPerson;
    private String contactNo;
    private String placeOfVisit;
    private String visitTimestamp;
    private String reasonOfVisit;
    private String remarks;
    private String discussionSummary;
    private String clientName;
    private long orderedAmount;
    private ArrayList<Attachment> visitingFiles;
    private ArrayList<Attachment> requiredFiles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOdId() {
        return odId;
    }

    public void setOdId(String odId) {
        this.odId = odId;
    }

    public String getModeOfComm() {
        return modeOfComm;
    }

    public void setModeOfComm(String modeOfComm) {
        this.modeOfComm = modeOfComm;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getPlaceOfVisit() {
        return placeOfVisit;
    }

    public void setPlaceOfVisit(String placeOfVisit) {
        this.placeOfVisit = placeOfVisit;
    }

    public String getVisitTimestamp() {
        return visitTimestamp;
    }

    public void setVisitTimestamp(String visitTimestamp) {
        this.visitTimestamp = visitTimestamp;
    }

    public String getReasonOfVisit() {
        return reasonOfVisit;
    }

    public void setReasonOfVisit(String reasonOfVisit) {
        this.reasonOfVisit = reasonOfVisit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDiscussionSummary() {
        return discussionSummary;
    }

    public void setDiscussionSummary(String discussionSummary) {
        this.discussionSummary = discussionSummary;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public long getOrderedAmount() {
        return orderedAmount;
    }

    public void setOrderedAmount(long orderedAmount) {
        this.orderedAmount = orderedAmount;
    }

    public ArrayList<Attachment> getVisitingFiles() {
        return visitingFiles;
    }

    public void setVisitingFiles(ArrayList<Attachment> visitingFiles) {
        this.visitingFiles = visitingFiles;
    }

    public ArrayList<Attachment> getRequiredFiles() {
        return requiredFiles;
    }

    public void setRequiredFiles(ArrayList<Attachment> requiredFiles) {
        this.requiredFiles = requiredFiles;
    }

    public ApproverInfo() {
    }

    // The file lists travel as JSON text
    protected ApproverInfo(Parcel in) {
        id = in.readString();
        odId = in.readString();
        modeOfComm = in.readString();
        contactPerson = in.readString();
        contactNo = in.readString();
        placeOfVisit = in.readString();
        visitTimestamp = in.readString();
        reasonOfVisit = in.readString();
        remarks = in.readString();
        discussionSummary = in.readString();
        clientName = in.readString();
        orderedAmount = in.readLong();
        visitingFiles = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<Attachment>>() {}.getType());
        requiredFiles = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<Attachment>>() {}.getType());
    }

    public static final Creator<ApproverInfo> CREATOR = new Creator<ApproverInfo>() {
        @Override
        public ApproverInfo createFromParcel(Parcel in) {
            return new ApproverInfo(in);
        }

        @Override
        public ApproverInfo[] newArray(int size) {
            return new ApproverInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(odId);
        dest.writeString(modeOfComm);
        dest.writeString(contactPerson);
        dest.writeString(contactNo);
        dest.writeString(placeOfVisit);
        dest.writeString(visitTimestamp);
        dest.writeString(reasonOfVisit);
        dest.writeString(remarks);
        dest.writeString(discussionSummary);
        dest.writeString(clientName);
        dest.writeLong(orderedAmount);
        dest.writeString(new Gson().toJson(visitingFiles));
        dest.writeString(new Gson().toJson(requiredFiles));
    }
}
