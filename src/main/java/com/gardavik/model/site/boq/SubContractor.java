package com.gardavik.model.site.boq;

/** A subcontractor master. */
public class SubContractor {

    private int id;
    private int siteSubcontractorId;
    private double quantity;
    private String unitId;
    private String unit;
    private String name;
    private double subcontractRate;
    private long createdAt;
    private long updatedAt;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteSubcontractorId() {
        return siteSubcontractorId;
    }

    public void setSiteSubcontractorId(int siteSubcontractorId) {
        this.siteSubcontractorId = siteSubcontractorId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSubcontractRate() {
        return subcontractRate;
    }

    public void setSubcontractRate(double subcontractRate) {
        this.subcontractRate = subcontractRate;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The unit in brackets, as the resource pickers show it beside the quantity.
     */
    public String getDisplayName() {
        return "(" + unit + ")";
    }
}
