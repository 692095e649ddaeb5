package com.gardavik.model.site.boq;

import java.util.ArrayList;

/** A daily progress report on a chainage BOQ, with its resources. */
public class SiteBoqDpr {

    private int id;
    private int siteId;
    private int boqId;
    private String unit;
    private int chainageId;
    private String chainageName;
    private int siteChainageBoqId;
    private double quantity;
    private double totalWorkDone;
    private double totalWorkApproved;
    private boolean approved;
    private long dprFilingDate;
    private String description;
    private long createdAt;
    private long updatedAt;
    private int status;
    private ArrayList<BoqResource> resources;
    private int userLoginId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getBoqId() {
        return boqId;
    }

    public void setBoqId(int boqId) {
        this.boqId = boqId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getChainageId() {
        return chainageId;
    }

    public void setChainageId(int chainageId) {
        this.chainageId = chainageId;
    }

    public String getChainageName() {
        return chainageName;
    }

    public void setChainageName(String chainageName) {
        this.chainageName = chainageName;
    }

    public int getSiteChainageBoqId() {
        return siteChainageBoqId;
    }

    public void setSiteChainageBoqId(int siteChainageBoqId) {
        this.siteChainageBoqId = siteChainageBoqId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getTotalWorkDone() {
        return totalWorkDone;
    }

    public void setTotalWorkDone(double totalWorkDone) {
        this.totalWorkDone = totalWorkDone;
    }

    public double getTotalWorkApproved() {
        return totalWorkApproved;
    }

    public void setTotalWorkApproved(double totalWorkApproved) {
        this.totalWorkApproved = totalWorkApproved;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public long getDprFilingDate() {
        return dprFilingDate;
    }

    public void setDprFilingDate(long dprFilingDate) {
        this.dprFilingDate = dprFilingDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<BoqResource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<BoqResource> resources) {
        this.resources = resources;
    }

    public int getUserLoginId() {
        return userLoginId;
    }

    public void setUserLoginId(int userLoginId) {
        this.userLoginId = userLoginId;
    }
}
