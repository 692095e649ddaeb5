package com.gardavik.model.site.boq;

import java.util.ArrayList;

/** A mixed design with its composites. */
public class MixedDesign {

    private int id;
    private double quantity;
    private String name;
    private String shortCode;
    private String unit;
    private long createdAt;
    private long updatedAt;
    private String status;
    private ArrayList<MixedComposite> composites = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public ArrayList<MixedComposite> getComposites() {
        return composites;
    }

    public void addComposite(MixedComposite mixedComposite) {
        composites.add(mixedComposite);
    }

    /**
     * The unit in brackets, as the resource pickers show it beside the quantity.
     */
    public String getDisplayName() {
        return "(" + unit + ")";
    }
}
