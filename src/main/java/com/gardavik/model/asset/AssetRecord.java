package com.gardavik.model.asset;

/**
 * Where an asset's GPS device last was, and the fuel quantity its sensor read there.
 */
public class AssetRecord {

    private final double latitude;
    private final double longitude;
    private final double quantity;

    public AssetRecord(double latitude, double longitude, double quantity) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.quantity = quantity;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getQuantity() {
        return quantity;
    }
}
