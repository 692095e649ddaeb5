package com.gardavik.model.site.boq;

/** A resource of a BOQ or DPR, holding the master of its type. */
public class BoqResource {

    private int id;
    private double quantity;
    private String status;
    private int resourceId;
    private int siteId;
    private int boqId;
    private String resources;
    private int resourceType;
    private boolean approved;
    private long createdAt;
    private long updatedAt;
    private SubContractor subContractor;
    private Equipment equipment;
    private Material material;
    private MixedDesign mixedDesign;
    private Labour labour;
    private PolMaster polMaster;
    private boolean selected;
    private boolean edited;
    private boolean expanded;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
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

    public String getResources() {
        return resources;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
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

    public SubContractor getSubContractor() {
        return subContractor;
    }

    public void setSubContractor(SubContractor subContractor) {
        this.subContractor = subContractor;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public MixedDesign getMixedDesign() {
        return mixedDesign;
    }

    public void setMixedDesign(MixedDesign mixedDesign) {
        this.mixedDesign = mixedDesign;
    }

    public Labour getLabour() {
        return labour;
    }

    public void setLabour(Labour labour) {
        this.labour = labour;
    }

    public PolMaster getPolMaster() {
        return polMaster;
    }

    public void setPolMaster(PolMaster polMaster) {
        this.polMaster = polMaster;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
