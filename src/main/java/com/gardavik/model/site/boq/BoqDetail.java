package com.gardavik.model.site.boq;

import java.util.ArrayList;

/** A BOQ's detail: its resources by type and its chainage BOQs. */
public class BoqDetail {

    private int id;
    private String name;
    private String shortCode;
    private String unit;
    private double quantity;
    private double salePrice;
    private double totalQuantity;
    private double totalWorkDone;
    private double totalWorkApproved;
    private ArrayList<BoqResource> subContractors = new ArrayList<>();
    private ArrayList<BoqResource> equipments = new ArrayList<>();
    private ArrayList<BoqResource> materials = new ArrayList<>();
    private ArrayList<BoqResource> mixedDesigns = new ArrayList<>();
    private ArrayList<BoqResource> labours = new ArrayList<>();
    private ArrayList<BoqResource> polMasters = new ArrayList<>();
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

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(double totalQuantity) {
        this.totalQuantity = totalQuantity;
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

    public ArrayList<BoqResource> getSubContractorResources() {
        return subContractors;
    }

    public ArrayList<BoqResource> getEquipmentResources() {
        return equipments;
    }

    public ArrayList<BoqResource> getMaterialResources() {
        return materials;
    }

    public ArrayList<BoqResource> getMixedDesignResources() {
        return mixedDesigns;
    }

    public ArrayList<BoqResource> getLabourResources() {
        return labours;
    }

    public ArrayList<BoqResource> getPolResources() {
        return polMasters;
    }

    /**
     * Whether the BOQ has resources of the type: 0 labour, 1 material, 2 equipment,
     * 3 sub contractor, 4 mixed design, 5 POL.
     */
    public boolean hasResourceType(int resourceType) {
        switch (resourceType) {
            case 0:
                return !labours.isEmpty();
            case 1:
                return !materials.isEmpty();
            case 2:
                return !equipments.isEmpty();
            case 3:
                return !subContractors.isEmpty();
            case 4:
                return !mixedDesigns.isEmpty();
            case 5:
                return !polMasters.isEmpty();
            default:
                return false;
        }
    }

    public ArrayList<SiteChainageBoq> getSiteChainageBoqs() {
        return siteChainageBoqs;
    }

    public void setSiteChainageBoqs(ArrayList<SiteChainageBoq> siteChainageBoqs) {
        this.siteChainageBoqs = siteChainageBoqs;
    }

    public void addSubContractor(BoqResource boqResource) {
        subContractors.add(boqResource);
    }

    public void addEquipment(BoqResource boqResource) {
        equipments.add(boqResource);
    }

    public void addMaterial(BoqResource boqResource) {
        materials.add(boqResource);
    }

    public void addMixedDesign(BoqResource boqResource) {
        mixedDesigns.add(boqResource);
    }

    public void addLabour(BoqResource boqResource) {
        labours.add(boqResource);
    }

    public void addPolMaster(BoqResource boqResource) {
        polMasters.add(boqResource);
    }
}
