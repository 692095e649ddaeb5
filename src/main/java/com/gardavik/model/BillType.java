package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reimbursement bill type: its name and subtype, the most a bill of it may claim, whether it
 * belongs to an on-duty visit, and the rate and unit a bill of it is counted in.
 */
public class BillType implements Parcelable {

    private String id;
    private String name;
    private String subtype;
    private Double maxAmount;
    private Boolean linkedWithOd;
    private String rate;
    private String unit;

    public BillType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getUnitType() {
        return subtype;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Boolean getLinkedWithOd() {
        return linkedWithOd;
    }

    public void setLinkedWithOd(Boolean linkedWithOd) {
        this.linkedWithOd = linkedWithOd;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    // Under the names the on-duty expense screens use
    public String getTypeName() {
        return name;
    }

    public Boolean isLinkedWithOd() {
        return linkedWithOd;
    }

    public String getQuantity() {
        return unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public static final Creator<BillType> CREATOR = GsonParcels.creator(BillType.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcels.write(dest, this);
    }
}
