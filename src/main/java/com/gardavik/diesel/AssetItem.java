package com.gardavik.diesel;

/**
 * One item of a notification (table notificationItems, and the JSON list in
 * Notification2.notificationItems). isHrMaterial is stored as a number, 1 for HR material.
 */
public class AssetItem {

    private int id;
    private int notificationId;
    private int itemId;
    private int requisitionId;
    private int materialId;
    private int indentId;
    private int isHrMaterial;
    private String materialName;
    private String assetCode;
    private String category;
    private Double quantity;
    private Double issuedQuantity;
    private String unit;
    private String purpose;
    private String remarks;

    public int getId() {
        return id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getRequisitionId() {
        return requisitionId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public int getIndentId() {
        return indentId;
    }

    public int isHrMaterial() {
        return isHrMaterial;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public String getCategory() {
        return category;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRemarks() {
        return remarks;
    }
}
