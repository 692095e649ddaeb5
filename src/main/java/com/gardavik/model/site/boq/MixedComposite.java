package com.gardavik.model.site.boq;

/** A material composite of a mixed design. */
public class MixedComposite {

    private int id;
    private double quantity;
    private long createdAt;
    private long updatedAt;
    private String unit;
    private String resources;
    private String materialId;
    private Material material;
    private String siteMixedDesignsCompositesId;
    private String fakedMaterial;
    private String type;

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getResources() {
        return resources;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public String getSiteMixedDesignsCompositesId() {
        return siteMixedDesignsCompositesId;
    }

    public void setSiteMixedDesignsCompositesId(String siteMixedDesignsCompositesId) {
        this.siteMixedDesignsCompositesId = siteMixedDesignsCompositesId;
    }

    public String getFakedMaterial() {
        return fakedMaterial;
    }

    public void setFakedMaterial(String fakedMaterial) {
        this.fakedMaterial = fakedMaterial;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
