/*
 * Holds one diesel issue slip for an asset, a vehicle or a person. It is passed between Android
 * components as a Parcelable and copied field by field by clone. The int type decides how the slip
 * is shown: updateDisplayFields derives the label, id, name and lookup key from it and the
 * employee/contractor flags, and getIconResIds picks a drawable pair the same way. Attachments are
 * kept as a JSON array string that addAttachment appends to and getAttachments reads back, with
 * the face image added last. reset turns an issued slip into a new open one by moving current
 * readings into the last readings and clearing the issue details.
 */
package com.gardavik.diesel;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;
import com.gardavik.model.BaseRecord;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Diesel slip data model.
 */
public class Diesel extends BaseRecord {

    // ==================== PRIMARY FIELDS ====================
    private int autoGenerateId;                     // Auto generated ID
    /**
     * reset sets this to the current time in yyyy-MM-dd HH:mm:ss form through setCreatedOn.
     */
    private String createdOn;                       // Creation date/time string
    /**
     * Filled by setCreatedOn from createdOn; if parsing throws there, this keeps its previous
     * value.
     */
    private long createdOnMillis;                   // Creation date in millis
    private String registeredOn;                    // Registration date string

    // ==================== SITE/ORGANIZATION ====================
    private int siteId;                             // Site ID
    private String siteName;                        // Site name
    private int departmentId;                       // Department ID
    private String departmentName;                  // Department name

    // ==================== HOD/APPROVAL ====================
    private int hodId;                              // Head of Department ID
    private String hodName;                         // HOD Name
    private int preparedById;                       // Prepared by ID
    private String preparedByName;                  // Prepared by name
    private int approvedById;                       // Approved by ID
    private String approvedByName;                  // Approved by name
    private int supervisorId;                       // Supervisor ID
    private String supervisorName;                  // Supervisor name

    // ==================== STATUS FLAGS ====================
    private boolean approved;                       // Is approved
    private int status;                             // Status code
    /**
     * Changed through setOpen so the base record state follows it; the parcel constructor and
     * clone assign it directly.
     */
    private boolean open;                           // Is slip open
    private boolean regularIssue;                   // Is regular issue
    
    // ==================== EQUIPMENT ====================
    private int equipmentId;                        // Equipment/Asset ID
    private String nature;                          // Nature of equipment
    private String chassisNo;                       // Chassis number
    private String engineNo;                        // Engine number
    private String serialNo;                        // Serial number
    private double minRunning;                      // Minimum running threshold
    private double maxRunning;                      // Maximum running threshold
    private long gpsDeviceId;                       // GPS device ID
    private String assetCode;                       // Asset code

    // ==================== PERSON INFO ====================
    private int personDeptId;                       // Person's department ID
    private int personId;                           // Person ID
    private String personName;                      // Person name
    private int personType;                         // Person type
    
    // ==================== VEHICLE INFO ====================
    private String vehicleNo;                       // Vehicle registration number
    private int vehicleDriverId;                    // Vehicle driver ID
    private String vehicleDriverName;               // Vehicle driver name

    // ==================== DIESEL ISSUE INFO ====================
    private double quantityRequested;               // Quantity requested
    private double lastOdoReading;                  // Last odometer reading
    private double lastFuelReading;                 // Last fuel reading
    private boolean forTankerStock;                 // For tanker stock
    /**
     * Among the derived values, forEmployee alone decides employee versus contractor in
     * updateDisplayFields and getIconResIds; the two flags together decide whether
     * databaseUniqueKey is the person name.
     */
    private boolean forContractor;                  // For contractor
    private boolean forEmployee;                    // For employee
    private boolean odometerDamaged;                // Is odometer damaged
    private double distanceCovered;                 // Distance covered
    /**
     * reset copies this and currentFuelReading into the last readings and then zeroes both.
     */
    private double currentOdoReading;               // Current odometer reading
    private double currentFuelReading;              // Current fuel reading
    private boolean forceClosed;                    // Is force closed
    private boolean rejected;                       // Is rejected
    private String reasonStr;                       // Reason (string)
    private int reasonId;                           // Reason ID
    private int issueSlipId;                        // Issue slip ID
    private int issueSlipNo;                        // Issue slip number
    private boolean fileUploaded;                   // Is file uploaded
    /**
     * Kept outside filesArrayStr; getAttachments appends it after the JSON entries.
     */
    private String faceImagePath;                   // Face image path
    /**
     * JSON array of objects with name, path and extra keys, written by addAttachment and read by
     * getAttachments, hasFuelAttachment and hasOdoAttachment; null or empty means no attachments.
     */
    private String filesArrayStr;                   // Files array (JSON string)
    private double issuedQuantity;                  // Quantity issued
    private String issuedOnAt;                      // Issued on date/time string
    /**
     * Derived by setIssuedOnAt from issuedOnAt; becomes 0 when that parse throws.
     */
    private long issuedOnAtMillis;                  // Issued on date millis
    private int runningThresholdEnum;               // Running threshold enum
    private int issuedOnSiteId;                     // Issued on site ID
    private int issuedByEmpId;                      // Issued by employee ID
    private int issuedByTankerId;                   // Issued by tanker ID
    private String issuedByTankerName;              // Issued by tanker name
    private double issuedAtLatitude;                // Latitude where issued
    private double issuedAtLongitude;               // Longitude where issued
    private double issueDistanceToEquipment;        // Distance to equipment
    private double appAvailableRam;                 // App available RAM
    private double deviceTotalRam;                  // Device total RAM

    // ==================== HELPER FIELDS ====================
    private String displayLabel;                    // 'Employee'/'Contractor' OR 'Registration No' OR 'Asset Code'
    /**
     * Like displayLabel and displayName, this is recomputed by updateDisplayFields and at the end
     * of clone; a value set directly lasts only until the next recompute.
     */
    private int displayId;                          // Equipment id OR person id
    private String displayName;                     // Asset code, vehicle no OR person name
    /**
     * Follows the employee/contractor flags rather than type, so a slip with neither flag set keys
     * on assetCode even when type is -1.
     */
    private String databaseUniqueKey;               // Person name for employee/contractor, else asset code
    private boolean synced;                         // Is synced

    public int getType() {
        return type;
    }

    private int type;                               // -2 = asset, -1 = vehicle, otherwise person

    /**
     * Returns a two-element array, background drawable first and type icon second. Type -2 picks
     * the asset pair and -1 the vehicle pair. Any other type counts as a person, and forEmployee
     * alone chooses between the employee pair and the contractor pair, so a person slip with
     * forEmployee false gets the contractor icons even if forContractor is also false.
     */
    public int[] getIconResIds() {
        if (type == -2) {
            return new int[]{R.drawable.new_icon_background_diesel_asset, R.drawable.new_diesel_type_asset};
        } else if (type == -1) {
            return new int[]{R.drawable.new_icon_background_diesel_vehicle, R.drawable.new_diesel_type_vehicle};
        } else {
            if (forEmployee) {
                return new int[]{R.drawable.new_icon_background_diesel_employee, R.drawable.new_diesel_type_employee};
            } else {
                return new int[]{R.drawable.new_icon_background_diesel_contractor, R.drawable.new_diesel_type_contractual};
            }
        }
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    /**
     * -1 for a newly built slip; carried through the parcel and clone, and left unchanged by
     * reset.
     */
    private int queueIndex = -1;

    /**
     * Carried in the parcel and clone; reset leaves it unchanged.
     */
    private String remarks;

    /**
     * The issuer's name, sent with the slip; not kept in the table or the parcel.
     */
    private String issuedByName;

    public void setIssuedByName(String issuedByName) {
        this.issuedByName = issuedByName;
    }

    /**
     * An issued (closed) copy sent again is an edit of its slip.
     */
    public boolean isEdited() {
        return !open;
    }

    /**
     * Leaves every field at its Java default except queueIndex, which starts at -1; setOpen is not
     * called, so the base state is not set here.
     */
    public Diesel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after super(in) reads the base
     * part. Adding, removing or reordering a field on one side without the other shifts every
     * later read. Each boolean comes back from one byte, and any nonzero byte means true. open is
     * assigned directly, so setState is not called on this path.
     */
    protected Diesel(Parcel in) {
        super(in);
        autoGenerateId = in.readInt();
        createdOn = in.readString();
        createdOnMillis = in.readLong();
        registeredOn = in.readString();
        siteId = in.readInt();
        siteName = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        hodId = in.readInt();
        hodName = in.readString();
        preparedById = in.readInt();
        preparedByName = in.readString();
        approvedById = in.readInt();
        approvedByName = in.readString();
        supervisorId = in.readInt();
        supervisorName = in.readString();
        approved = in.readByte() != 0;
        status = in.readInt();
        open = in.readByte() != 0;
        regularIssue = in.readByte() != 0;
        equipmentId = in.readInt();
        nature = in.readString();
        chassisNo = in.readString();
        engineNo = in.readString();
        serialNo = in.readString();
        minRunning = in.readDouble();
        maxRunning = in.readDouble();
        gpsDeviceId = in.readLong();
        assetCode = in.readString();
        personDeptId = in.readInt();
        personId = in.readInt();
        personName = in.readString();
        personType = in.readInt();
        vehicleNo = in.readString();
        vehicleDriverId = in.readInt();
        vehicleDriverName = in.readString();
        quantityRequested = in.readDouble();
        lastOdoReading = in.readDouble();
        lastFuelReading = in.readDouble();
        forTankerStock = in.readByte() != 0;
        forContractor = in.readByte() != 0;
        forEmployee = in.readByte() != 0;
        odometerDamaged = in.readByte() != 0;
        distanceCovered = in.readDouble();
        currentOdoReading = in.readDouble();
        currentFuelReading = in.readDouble();
        forceClosed = in.readByte() != 0;
        rejected = in.readByte() != 0;
        reasonStr = in.readString();
        reasonId = in.readInt();
        issueSlipId = in.readInt();
        issueSlipNo = in.readInt();
        fileUploaded = in.readByte() != 0;
        faceImagePath = in.readString();
        filesArrayStr = in.readString();
        issuedQuantity = in.readDouble();
        issuedOnAt = in.readString();
        issuedOnAtMillis = in.readLong();
        runningThresholdEnum = in.readInt();
        issuedOnSiteId = in.readInt();
        issuedByEmpId = in.readInt();
        issuedByTankerId = in.readInt();
        issuedByTankerName = in.readString();
        issuedAtLatitude = in.readDouble();
        issuedAtLongitude = in.readDouble();
        issueDistanceToEquipment = in.readDouble();
        appAvailableRam = in.readDouble();
        deviceTotalRam = in.readDouble();
        displayLabel = in.readString();
        displayId = in.readInt();
        displayName = in.readString();
        databaseUniqueKey = in.readString();
        synced = in.readByte() != 0;
        // type, queueIndex and remarks are read last, matching the tail of writeToParcel.
        type = in.readInt();
        queueIndex = in.readInt();
        remarks = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild a Diesel from a Parcel; newArray only
     * allocates the typed array.
     */
    public static final Parcelable.Creator<Diesel> CREATOR = new Parcelable.Creator<Diesel>() {
        @Override
        public Diesel createFromParcel(Parcel in) {
            return new Diesel(in);
        }

        @Override
        public Diesel[] newArray(int size) {
            return new Diesel[size];
        }
    };


    public String getCreatedOn() {
        return createdOn;
    }

    public String getPersonName() {
        return personName;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reflects the last successful parse in setCreatedOn, or whatever setCreatedOnMillis, the
     * parcel or clone stored.
     */
    public long getCreatedOnMillis() {
        return createdOnMillis;
    }

    public int getPersonType() {
        return personType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSupervisorId(int supervisorId) {
        this.supervisorId = supervisorId;
    }

    public int getPreparedById() {
        return preparedById;
    }

    public void setDistanceCovered(double distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public double getCurrentFuelReading() {
        return currentFuelReading;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    /**
     * -2 and -1 switch display and icons to asset and vehicle; call updateDisplayFields
     * afterwards, because the display fields are not refreshed here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getPreparedByName() {
        return preparedByName;
    }

    public void setFaceImagePath(String faceImagePath) {
        this.faceImagePath = faceImagePath;
    }

    public void setVehicleDriverId(int vehicleDriverId) {
        this.vehicleDriverId = vehicleDriverId;
    }

    public double getQuantityRequested() {
        return quantityRequested;
    }

    public void setFileUploaded(boolean fileUploaded) {
        this.fileUploaded = fileUploaded;
    }

    public void setVehicleDriverName(String vehicleDriverName) {
        this.vehicleDriverName = vehicleDriverName;
    }

    public int getReasonId() {
        return reasonId;
    }

    public void setFilesArrayStr(String filesArrayStr) {
        this.filesArrayStr = filesArrayStr;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public double getCurrentOdoReading() {
        return currentOdoReading;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    /**
     * Among the derived values, only databaseUniqueKey reads this flag; label and icon follow
     * forEmployee.
     */
    public void setForContractor(boolean forContractor) {
        this.forContractor = forContractor;
    }

    /**
     * Turns this slip into a fresh open request for the same equipment or person and returns this
     * for chaining. Example: with currentOdoReading 12500 and currentFuelReading 40, afterwards
     * lastOdoReading is 12500, lastFuelReading is 40 and both current values are 0. Attachments,
     * the face image, issue quantity, issuer, time, location, RAM figures and status are cleared.
     * Type, ids, names, reasons, queueIndex and the display fields are kept.
     */
    public Diesel reset(long nextQueueIndex) {
        setOpen(true);
        // Going through setCreatedOn also refreshes createdOnMillis from the new string.
        setCreatedOn(DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss",
                true));
        // These two copies must run before the current readings are zeroed below, or the last
        // readings would become 0.
        setLastFuelReading(getCurrentFuelReading());
        setLastOdoReading(getCurrentOdoReading());
        setFaceImagePath(null);
        setFilesArrayStr(null);
        setOdometerDamaged(false);
        setDistanceCovered(0);
        setCurrentFuelReading(0);
        setCurrentOdoReading(0);
        setIssuedQuantity(0);
        setIssuedOnSiteId(0);
        setIssuedByEmpId(0);
        setIssuedByTankerId(0);
        setIssuedByTankerName(null);
        // Goes through setIssuedOnAt, so issuedOnAtMillis becomes what parseMillis returns for an
        // empty string, or 0 if that throws.
        setIssuedOnAt("");
        setIssuedAtLatitude(0);
        setIssuedAtLongitude(0);
        setIssueDistanceToEquipment(0);
        setAppAvailableRam(0);
        setDeviceTotalRam(0);
        // open was already set to true by the first step, so the base state is the open one when
        // status returns to 0.
        setStatus(0);
        return this;
    }

    public String getDatabaseUniqueKey() {
        return databaseUniqueKey;
    }

    public String getRegisteredOn() {
        return registeredOn;
    }

    /**
     * getIconResIds reads this directly, but label and databaseUniqueKey change only when
     * updateDisplayFields runs again.
     */
    public void setForEmployee(boolean forEmployee) {
        this.forEmployee = forEmployee;
    }

    /**
     * Builds a DieselSyncFile from the slip's equipment, person, employee/contractor flags, issue
     * time, site and attachment JSON. The two literal arguments are the same for every slip, and
     * this object is not changed.
     */
    public DieselSyncFile createSlip() {
        return new DieselSyncFile(equipmentId, personId, forEmployee, forContractor, issuedOnAt, siteId, 0, false, filesArrayStr);
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getRunningThresholdEnum() {
        return runningThresholdEnum;
    }

    public void setForTankerStock(boolean forTankerStock) {
        this.forTankerStock = forTankerStock;
    }

    /**
     * Derives the four display fields from type and the flags. Example: type -2 with assetCode
     * "DG-07" gives label "Asset Code", id equipmentId and the sanitized "DG-07" as name. Type 3
     * with forEmployee false gives label "Contractor", id personId and the sanitized personName.
     * databaseUniqueKey is the raw personName when either person flag is set, otherwise the raw
     * assetCode; only displayName goes through StringUtils.sanitize.
     */
    public void updateDisplayFields() {
        // ==================== HELPER FIELDS ====================
        displayLabel = getType() == -2 ? "Asset Code" : (getType() == -1 ? "Registration No" : (forEmployee
                ? "Employee" : "Contractor"));
        displayId = getType() == -2 || getType() == -1 ? getEquipmentId() : getPersonId();
        displayName = StringUtils.sanitize(type == -2 ? assetCode : (type == -1 ? vehicleNo : personName));
        databaseUniqueKey = isForEmployee() || isForContractor() ? getPersonName() : getAssetCode();
    }


    public String getDepartmentName() {
        return departmentName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setForceClosed(boolean forceClosed) {
        this.forceClosed = forceClosed;
    }

    public double getDeviceTotalRam() {
        return deviceTotalRam;
    }

    public void setGpsDeviceId(long gpsDeviceId) {
        this.gpsDeviceId = gpsDeviceId;
    }

    public int getDisplayId() {
        return displayId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setHodId(int hodId) {
        this.hodId = hodId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setHodName(String hodName) {
        this.hodName = hodName;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setIssueDistanceToEquipment(double issueDistanceToEquipment) {
        this.issueDistanceToEquipment = issueDistanceToEquipment;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getStatus() {
        return status;
    }

    public void setIssueSlipId(int issueSlipId) {
        this.issueSlipId = issueSlipId;
    }

    public double getDistanceCovered() {
        return distanceCovered;
    }

    public int getSupervisorId() {
        return supervisorId;
    }

    public void setIssueSlipNo(int issueSlipNo) {
        this.issueSlipNo = issueSlipNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setIssuedAtLatitude(double issuedAtLatitude) {
        this.issuedAtLatitude = issuedAtLatitude;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setIssuedAtLongitude(double issuedAtLongitude) {
        this.issuedAtLongitude = issuedAtLongitude;
    }

    public String getFaceImagePath() {
        return faceImagePath;
    }

    public int getVehicleDriverId() {
        return vehicleDriverId;
    }

    public void setIssuedByEmpId(int issuedByEmpId) {
        this.issuedByEmpId = issuedByEmpId;
    }

    /**
     * Builds a new list on each call: one Attachment per JSON entry whose path is non-empty, in
     * array order, then the face image if faceImagePath is set. Any exception, such as unparseable
     * JSON text, is printed and the list built so far is returned. Example: two entries, one with
     * an empty path, plus a face image give a list of two.
     */
    public ArrayList<Attachment> getAttachments() {
        ArrayList<Attachment> a = new ArrayList<>();
        try {
            // Null or empty text starts from an empty array instead of being parsed.
            JSONArray array = StringUtils.isEmpty(filesArrayStr) ? new JSONArray() : new JSONArray(filesArrayStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);

                // Entries without a path are skipped; optString returns an empty string for a
                // missing name or extra.
                if (!StringUtils.isEmpty(o.optString("path")))
                    a.add(FileUtils.createAttachment(o.optString("name"), o.optString("path"), o.optString("extra")));
            }

            // The face image goes last, after the JSON attachments, through a separate FileUtils
            // helper.
            if (!StringUtils.isEmpty(faceImagePath))
                a.add(FileUtils.attachmentFromPath(faceImagePath));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return a;
    }

    public String getVehicleDriverName() {
        return vehicleDriverName;
    }

    public void setIssuedByTankerId(int issuedByTankerId) {
        this.issuedByTankerId = issuedByTankerId;
    }

    public String getFilesArrayStr() {
        return filesArrayStr;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setIssuedByTankerName(String issuedByTankerName) {
        this.issuedByTankerName = issuedByTankerName;
    }

    public long getGpsDeviceId() {
        return gpsDeviceId;
    }

    /**
     * Matches "fuel" anywhere in the lowercased JSON text, so a name, path or extra such as
     * "Fuel_Meter.jpg" counts; faceImagePath is not checked.
     */
    public boolean hasFuelAttachment() {
        if (StringUtils.isEmpty(filesArrayStr))
            return false;
        return filesArrayStr.toLowerCase().contains("fuel");
    }

    /**
     * Keeps issuedOnAtMillis in step with the string; if DateUtils2.parseMillis throws, the millis
     * become 0 rather than keeping an older time.
     */
    public void setIssuedOnAt(String issuedOnAt) {
        this.issuedOnAt = issuedOnAt;
        try {
            setIssuedOnAtMillis(DateUtils2.parseMillis(issuedOnAt));
        } catch (Exception e) {
            setIssuedOnAtMillis(0);
        }
    }

    /**
     * Uses the same text match as hasFuelAttachment with "odo", so any name, path or extra
     * containing those letters in any case returns true.
     */
    public boolean hasOdoAttachment() {
        if (StringUtils.isEmpty(filesArrayStr))
            return false;
        return filesArrayStr.toLowerCase().contains("odo");
    }

    /**
     * Sets the millis alone and leaves issuedOnAt as it is; use setIssuedOnAt when both must
     * agree.
     */
    public void setIssuedOnAtMillis(long issuedOnAtMillis) {
        this.issuedOnAtMillis = issuedOnAtMillis;
    }

    public int getHodId() {
        return hodId;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setIssuedOnSiteId(int issuedOnSiteId) {
        this.issuedOnSiteId = issuedOnSiteId;
    }

    public String getHodName() {
        return hodName;
    }

    public boolean isFileUploaded() {
        return fileUploaded;
    }

    public void setIssuedQuantity(double issuedQuantity) {
        this.issuedQuantity = issuedQuantity;
    }

    public double getIssueDistanceToEquipment() {
        return issueDistanceToEquipment;
    }

    public boolean isForContractor() {
        return forContractor;
    }

    public void setLastFuelReading(double lastFuelReading) {
        this.lastFuelReading = lastFuelReading;
    }

    public void setLastOdoReading(double lastOdoReading) {
        this.lastOdoReading = lastOdoReading;
    }

    public boolean isForEmployee() {
        return forEmployee;
    }

    public double getMinRunning() {
        return minRunning;
    }

    public int getIssueSlipId() {
        return issueSlipId;
    }

    public boolean isForTankerStock() {
        return forTankerStock;
    }

    public void setMaxRunning(double maxRunning) {
        this.maxRunning = maxRunning;
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isForceClosed() {
        return forceClosed;
    }

    public void setMinRunning(double minRunning) {
        this.minRunning = minRunning;
    }

    public int getIssueSlipNo() {
        return issueSlipNo;
    }

    public boolean isOdometerDamaged() {
        return odometerDamaged;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public double getIssuedAtLatitude() {
        return issuedAtLatitude;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOdometerDamaged(boolean odometerDamaged) {
        this.odometerDamaged = odometerDamaged;
    }

    public double getIssuedAtLongitude() {
        return issuedAtLongitude;
    }

    public boolean isRegularIssue() {
        return regularIssue;
    }

    /**
     * setOpen is the only method here that changes open and the base state together; reset calls
     * it with true.
     */
    public void setOpen(boolean b) {
        this.open = b;
        // Base record state: 115 when open, 116 when closed
        setState(b ? 115 : 116);
    }

    public int getIssuedByEmpId() {
        return issuedByEmpId;
    }

    public boolean isRejected() {
        return rejected;
    }

    public void setPersonDeptId(int personDeptId) {
        this.personDeptId = personDeptId;
    }

    public int getIssuedByTankerId() {
        return issuedByTankerId;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setAppAvailableRam(double appAvailableRam) {
        this.appAvailableRam = appAvailableRam;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public String getIssuedByTankerName() {
        return issuedByTankerName;
    }

    public void setApprovedById(int approvedById) {
        this.approvedById = approvedById;
    }

    public void setPreparedById(int preparedById) {
        this.preparedById = preparedById;
    }

    public String getIssuedOnAt() {
        return issuedOnAt;
    }

    public void setApprovedByName(String approvedByName) {
        this.approvedByName = approvedByName;
    }

    public void setPreparedByName(String preparedByName) {
        this.preparedByName = preparedByName;
    }

    /**
     * Set by setIssuedOnAt, setIssuedOnAtMillis, the parcel or clone.
     */
    public long getIssuedOnAtMillis() {
        return issuedOnAtMillis;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public void setQuantityRequested(double quantityRequested) {
        this.quantityRequested = quantityRequested;
    }

    public int getIssuedOnSiteId() {
        return issuedOnSiteId;
    }

    public void setAutoGenerateId(int autoGenerateId) {
        this.autoGenerateId = autoGenerateId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public void setReasonStr(String reason) {
        this.reasonStr = reason;
    }

    public double getIssuedQuantity() {
        return issuedQuantity;
    }

    /**
     * Also refreshes createdOnMillis. If parsing throws, the exception is dropped and
     * createdOnMillis keeps its previous value, unlike setIssuedOnAt, which falls back to 0.
     */
    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
        try {
            setCreatedOnMillis(DateUtils2.parseMillis(createdOn));
        } catch (Exception e) {
        }
    }

    public void setRegisteredOn(String registeredOn) {
        this.registeredOn = registeredOn;
    }


    /**
     * Appends one object with name, path and extra to the JSON in filesArrayStr and writes the
     * array back as text. A null attachment adds nothing but still re-serializes, so a null or
     * empty filesArrayStr becomes "[]". If the existing text does not parse, the JSONException is
     * printed and filesArrayStr is left unchanged. faceImagePath is kept apart and is not added
     * here.
     */
    public void addAttachment(Attachment a) {
        try {
            JSONArray array = StringUtils.isEmpty(filesArrayStr) ? new JSONArray() : new JSONArray(filesArrayStr);
            if (a != null)
                array.put(new JSONObject().put("name", a.getName())
                        .put("path", a.getPath()).put("extra", a.getExtra()));
            filesArrayStr = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public double getLastFuelReading() {
        return lastFuelReading;
    }

    /**
     * Changes only the millis; createdOn keeps its string.
     */
    public void setCreatedOnMillis(long createdOnMillis) {
        this.createdOnMillis = createdOnMillis;
    }

    public void setRegularIssue(boolean regularIssue) {
        this.regularIssue = regularIssue;
    }

    public void setCurrentFuelReading(double currentFuelReading) {
        this.currentFuelReading = currentFuelReading;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }


    /**
     * Builds a new Diesel and copies the base id and this class's fields one by one instead of
     * calling super.clone. It then recomputes the display fields from the copied type, flags and
     * names. open is assigned directly, so setOpen and its base state update are not run on the
     * copy.
     */
    @Override
    public Diesel clone() {
        Diesel a = null;
        try {
            a = new Diesel();
            a.id = id;
            a.createdOn = createdOn;
            a.createdOnMillis = createdOnMillis;
            a.registeredOn = registeredOn;
            a.siteId = siteId;
            a.siteName = siteName;
            a.departmentId = departmentId;
            a.departmentName = departmentName;
            a.hodId = hodId;
            a.hodName = hodName;
            a.preparedById = preparedById;
            a.preparedByName = preparedByName;
            a.approvedById = approvedById;
            a.approvedByName = approvedByName;
            a.supervisorId = supervisorId;
            a.supervisorName = supervisorName;
            a.approved = approved;
            a.status = status;
            a.open = open;
            a.regularIssue = regularIssue;
            a.equipmentId = equipmentId;
            a.nature = nature;
            a.chassisNo = chassisNo;
            a.engineNo = engineNo;
            a.serialNo = serialNo;
            a.minRunning = minRunning;
            a.maxRunning = maxRunning;
            a.gpsDeviceId = gpsDeviceId;
            a.assetCode = assetCode;
            a.personDeptId = personDeptId;
            a.personId = personId;
            a.personName = personName;
            a.personType = personType;
            a.vehicleNo = vehicleNo;
            a.vehicleDriverId = vehicleDriverId;
            a.vehicleDriverName = vehicleDriverName;
            a.quantityRequested = quantityRequested;
            a.lastOdoReading = lastOdoReading;
            a.lastFuelReading = lastFuelReading;
            a.forTankerStock = forTankerStock;
            a.forContractor = forContractor;
            a.forEmployee = forEmployee;
            a.odometerDamaged = odometerDamaged;
            a.distanceCovered = distanceCovered;
            a.currentOdoReading = currentOdoReading;
            a.currentFuelReading = currentFuelReading;
            a.forceClosed = forceClosed;
            a.rejected = rejected;
            a.reasonStr = reasonStr;
            a.reasonId = reasonId;
            a.issueSlipId = issueSlipId;
            a.issueSlipNo = issueSlipNo;
            a.fileUploaded = fileUploaded;
            a.faceImagePath = faceImagePath;
            a.filesArrayStr = filesArrayStr;
            a.issuedQuantity = issuedQuantity;
            a.issuedOnAt = issuedOnAt;
            a.issuedOnAtMillis = issuedOnAtMillis;
            a.runningThresholdEnum = runningThresholdEnum;
            a.issuedOnSiteId = issuedOnSiteId;
            a.issuedByEmpId = issuedByEmpId;
            a.issuedByTankerId = issuedByTankerId;
            a.issuedByTankerName = issuedByTankerName;
            a.issuedAtLatitude = issuedAtLatitude;
            a.issuedAtLongitude = issuedAtLongitude;
            a.issueDistanceToEquipment = issueDistanceToEquipment;
            a.appAvailableRam = appAvailableRam;
            a.deviceTotalRam = deviceTotalRam;
            a.displayId = displayId;
            a.displayLabel = displayLabel;
            a.displayName = displayName;
            a.databaseUniqueKey = databaseUniqueKey;
            a.synced = synced;
            a.type = type;
            a.queueIndex = queueIndex;
            a.remarks = remarks;
            // Runs last, so the copy's display fields match its copied source fields even if this
            // object's display fields were out of date.
            a.updateDisplayFields();
        } catch (Exception e) {
            e.printStackTrace();

        }


        return a;
    }

    public void setCurrentOdoReading(double currentOdoReading) {
        this.currentOdoReading = currentOdoReading;
    }

    /**
     * Debug text listing the fields by name in declaration order.
     */
    @Override
    public String toString() {
        return "Diesel{" +
                "autoGenerateId=" + autoGenerateId +
                ", createdOn='" + createdOn + '\'' +
                ", createdOnMillis=" + createdOnMillis +
                ", registeredOn='" + registeredOn + '\'' +
                ", siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", hodId=" + hodId +
                ", hodName='" + hodName + '\'' +
                ", preparedById=" + preparedById +
                ", preparedByName='" + preparedByName + '\'' +
                ", approvedById=" + approvedById +
                ", approvedByName='" + approvedByName + '\'' +
                ", supervisorId=" + supervisorId +
                ", supervisorName='" + supervisorName + '\'' +
                ", approved=" + approved +
                ", status=" + status +
                ", open=" + open +
                ", regularIssue=" + regularIssue +
                ", equipmentId=" + equipmentId +
                ", nature='" + nature + '\'' +
                ", chassisNo='" + chassisNo + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", minRunning=" + minRunning +
                ", maxRunning=" + maxRunning +
                ", gpsDeviceId=" + gpsDeviceId +
                ", assetCode='" + assetCode + '\'' +
                ", personDeptId=" + personDeptId +
                ", personId=" + personId +
                ", personName='" + personName + '\'' +
                ", personType=" + personType +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", vehicleDriverId=" + vehicleDriverId +
                ", vehicleDriverName='" + vehicleDriverName + '\'' +
                ", quantityRequested=" + quantityRequested +
                ", lastOdoReading=" + lastOdoReading +
                ", lastFuelReading=" + lastFuelReading +
                ", forTankerStock=" + forTankerStock +
                ", forContractor=" + forContractor +
                ", forEmployee=" + forEmployee +
                ", odometerDamaged=" + odometerDamaged +
                ", distanceCovered=" + distanceCovered +
                ", currentOdoReading=" + currentOdoReading +
                ", currentFuelReading=" + currentFuelReading +
                ", forceClosed=" + forceClosed +
                ", rejected=" + rejected +
                ", reasonId=" + reasonId +
                ", reasonStr='" + reasonStr + '\'' +
                ", issueSlipId=" + issueSlipId +
                ", issueSlipNo=" + issueSlipNo +
                ", fileUploaded=" + fileUploaded +
                ", faceImagePath='" + faceImagePath + '\'' +
                ", filesArrayStr=" + filesArrayStr +
                ", issuedQuantity=" + issuedQuantity +
                ", issuedOnAt='" + issuedOnAt + '\'' +
                ", issuedOnAtMillis=" + issuedOnAtMillis +
                ", runningThresholdEnum=" + runningThresholdEnum +
                ", issuedOnSiteId=" + issuedOnSiteId +
                ", issuedByEmpId=" + issuedByEmpId +
                ", issuedByTankerId=" + issuedByTankerId +
                ", issuedByTankerName=" + issuedByTankerName +
                ", issuedAtLatitude=" + issuedAtLatitude +
                ", issuedAtLongitude=" + issuedAtLongitude +
                ", issueDistanceToEquipment=" + issueDistanceToEquipment +
                ", appAvailableRam=" + appAvailableRam +
                ", deviceTotalRam=" + deviceTotalRam +
                ", displayLabel='" + displayLabel + '\'' +
                ", displayId=" + displayId +
                ", displayName='" + displayName + '\'' +
                ", databaseUniqueKey='" + databaseUniqueKey + '\'' +
                ", synced=" + synced +
                ", type=" + type +
                '}';
    }

    public double getAppAvailableRam() {
        return appAvailableRam;
    }

    public double getLastOdoReading() {
        return lastOdoReading;
    }

    public void setRunningThresholdEnum(int runningThresholdEnum) {
        this.runningThresholdEnum = runningThresholdEnum;
    }

    public int getApprovedById() {
        return approvedById;
    }

    public double getMaxRunning() {
        return maxRunning;
    }

    public void setDatabaseUniqueKey(String databaseUniqueKey) {
        this.databaseUniqueKey = databaseUniqueKey;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getApprovedByName() {
        return approvedByName;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public String getNature() {
        return nature;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getAutoGenerateId() {
        return autoGenerateId;
    }

    public int getPersonDeptId() {
        return personDeptId;
    }

    public void setDeviceTotalRam(double deviceTotalRam) {
        this.deviceTotalRam = deviceTotalRam;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public int getPersonId() {
        return personId;
    }

    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Writes the base part first, then each field in the order the Parcel constructor reads them;
     * both lists must change together. Each boolean goes out as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(autoGenerateId);
        dest.writeString(createdOn);
        dest.writeLong(createdOnMillis);
        dest.writeString(registeredOn);
        dest.writeInt(siteId);
        dest.writeString(siteName);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(hodId);
        dest.writeString(hodName);
        dest.writeInt(preparedById);
        dest.writeString(preparedByName);
        dest.writeInt(approvedById);
        dest.writeString(approvedByName);
        dest.writeInt(supervisorId);
        dest.writeString(supervisorName);
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeInt(status);
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeByte((byte) (regularIssue ? 1 : 0));
        dest.writeInt(equipmentId);
        dest.writeString(nature);
        dest.writeString(chassisNo);
        dest.writeString(engineNo);
        dest.writeString(serialNo);
        dest.writeDouble(minRunning);
        dest.writeDouble(maxRunning);
        dest.writeLong(gpsDeviceId);
        dest.writeString(assetCode);
        dest.writeInt(personDeptId);
        dest.writeInt(personId);
        dest.writeString(personName);
        dest.writeInt(personType);
        dest.writeString(vehicleNo);
        dest.writeInt(vehicleDriverId);
        dest.writeString(vehicleDriverName);
        dest.writeDouble(quantityRequested);
        dest.writeDouble(lastOdoReading);
        dest.writeDouble(lastFuelReading);
        dest.writeByte((byte) (forTankerStock ? 1 : 0));
        dest.writeByte((byte) (forContractor ? 1 : 0));
        dest.writeByte((byte) (forEmployee ? 1 : 0));
        dest.writeByte((byte) (odometerDamaged ? 1 : 0));
        dest.writeDouble(distanceCovered);
        dest.writeDouble(currentOdoReading);
        dest.writeDouble(currentFuelReading);
        dest.writeByte((byte) (forceClosed ? 1 : 0));
        dest.writeByte((byte) (rejected ? 1 : 0));
        dest.writeString(reasonStr);
        dest.writeInt(reasonId);
        dest.writeInt(issueSlipId);
        dest.writeInt(issueSlipNo);
        dest.writeByte((byte) (fileUploaded ? 1 : 0));
        dest.writeString(faceImagePath);
        dest.writeString(filesArrayStr);
        dest.writeDouble(issuedQuantity);
        dest.writeString(issuedOnAt);
        dest.writeLong(issuedOnAtMillis);
        dest.writeInt(runningThresholdEnum);
        dest.writeInt(issuedOnSiteId);
        dest.writeInt(issuedByEmpId);
        dest.writeInt(issuedByTankerId);
        dest.writeString(issuedByTankerName);
        dest.writeDouble(issuedAtLatitude);
        dest.writeDouble(issuedAtLongitude);
        dest.writeDouble(issueDistanceToEquipment);
        dest.writeDouble(appAvailableRam);
        dest.writeDouble(deviceTotalRam);
        dest.writeString(displayLabel);
        dest.writeInt(displayId);
        dest.writeString(displayName);
        dest.writeString(databaseUniqueKey);
        // These last four mirror the last reads in the Parcel constructor.
        dest.writeByte((byte) (synced ? 1 : 0));
        dest.writeInt(type);
        dest.writeInt(queueIndex);
        dest.writeString(remarks);
    }
}
