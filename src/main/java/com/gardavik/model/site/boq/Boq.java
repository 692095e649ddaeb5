package com.gardavik.model.site.boq;

import java.util.ArrayList;

/** A BOQ with its chainage BOQs. */
public class Boq {

    private int id;
    private String name;
    private String shortCode;
    private String unit;
    private int quantity;
    private String status;
    private ArrayList<SiteChainageBoq> siteChainageBoqs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<SiteChainageBoq> getSiteChainageBoqs() {
        return siteChainageBoqs;
    }

    public void setSiteChainageBoqs(ArrayList<SiteChainageBoq> siteChainageBoqs) {
        this.siteChainageBoqs = siteChainageBoqs;
    }
}
