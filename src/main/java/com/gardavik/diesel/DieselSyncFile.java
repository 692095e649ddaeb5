package com.gardavik.diesel;

/**
 * The photos of one diesel issue waiting for upload (table dieselSyncFiles): who or what the
 * diesel went to, when, the issue slip id once the server gave one, and the files as JSON text.
 */
public class DieselSyncFile {

    private int autoGenerateId;
    private int equipmentId;
    private int personId;
    private boolean forEmployee;
    private boolean forContractor;
    private String issuedOnAt;
    private long issuedOnAtMillis;
    private int siteId;
    private int issueSlipId;
    private boolean fileUploaded;
    private String filesArrayStr;
    private int id;
    private String versionCode;
    private boolean forceUpdate;
    private boolean maintenanceOngoing;

    public DieselSyncFile() {
    }

    public DieselSyncFile(int equipmentId, int personId, boolean forEmployee, boolean forContractor, String issuedOnAt,
                          int siteId, int issueSlipId, boolean fileUploaded, String filesArrayStr) {
        this.equipmentId = equipmentId;
        this.personId = personId;
        this.forEmployee = forEmployee;
        this.forContractor = forContractor;
        this.issuedOnAt = issuedOnAt;
        this.siteId = siteId;
        this.issueSlipId = issueSlipId;
        this.fileUploaded = fileUploaded;
        this.filesArrayStr = filesArrayStr;
    }

    public int getAutoGenerateId() {
        return autoGenerateId;
    }

    public void setAutoGenerateId(int autoGenerateId) {
        this.autoGenerateId = autoGenerateId;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public boolean isForEmployee() {
        return forEmployee;
    }

    public void setForEmployee(boolean forEmployee) {
        this.forEmployee = forEmployee;
    }

    public boolean isForContractor() {
        return forContractor;
    }

    public void setForContractor(boolean forContractor) {
        this.forContractor = forContractor;
    }

    public String getIssuedOnAt() {
        return issuedOnAt;
    }

    public void setIssuedOnAt(String issuedOnAt) {
        this.issuedOnAt = issuedOnAt;
    }

    public long getIssuedOnAtMillis() {
        return issuedOnAtMillis;
    }

    public void setIssuedOnAtMillis(long issuedOnAtMillis) {
        this.issuedOnAtMillis = issuedOnAtMillis;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getIssueSlipId() {
        return issueSlipId;
    }

    public void setIssueSlipId(int issueSlipId) {
        this.issueSlipId = issueSlipId;
    }

    public boolean isFileUploaded() {
        return fileUploaded;
    }

    public void setFileUploaded(boolean fileUploaded) {
        this.fileUploaded = fileUploaded;
    }

    public String getFilesArrayStr() {
        return filesArrayStr;
    }

    public void setFilesArrayStr(String filesArrayStr) {
        this.filesArrayStr = filesArrayStr;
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
