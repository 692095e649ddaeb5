package com.gardavik.diesel;

/**
 * The diesel stock of one tanker or pump (table dieselTanker, one row per tankerId).
 */
public class DieselTanker {

    private int tankerId;
    private double stock;
    private long updateTimestamp;
    private boolean pump;
    private String assetCode;
    private String regNo;
    private int id;
    private String versionCode;
    private boolean forceUpdate;
    private boolean maintenanceOngoing;

    public int getTankerId() {
        return tankerId;
    }

    public void setTankerId(int tankerId) {
        this.tankerId = tankerId;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public boolean isPump() {
        return pump;
    }

    public void setPump(boolean pump) {
        this.pump = pump;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isMaintenanceOngoing() {
        return maintenanceOngoing;
    }

    public void setMaintenanceOngoing(boolean maintenanceOngoing) {
        this.maintenanceOngoing = maintenanceOngoing;
    }
}
