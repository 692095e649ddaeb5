package com.gardavik.model.attendance;

import com.gardavik.model.Attachment;

import java.util.ArrayList;

/** A visit made on an on-duty trip. */
public class ApproverInfo {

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
}
