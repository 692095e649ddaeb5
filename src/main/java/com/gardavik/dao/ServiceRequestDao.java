package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.Diesel;

import java.util.List;

/**
 * Diesel issue rows of the dieselIssues table, implemented by DieselIssueDaoImpl. Parameter names
 * are kept from an older form of this interface; what each value fills is the SQL of the
 * implementation's statement, bound by position (an open row is a request still to issue, a closed
 * row an issued copy).
 */
public interface ServiceRequestDao {

    LiveData<Integer> countLiveByEmployee(String status);

    Diesel findContractorRequest(int id);

    LiveData<Diesel> observeRequestById(int id);

    void updateRequestStatus(int id, String remarks);

    int countAll();

    /**
     * updateRequestDetails, replaceRequest and updateMachineRequest share one parameter list.
     * Calling the wrong one still compiles.
     */
    void updateRequestDetails(int id, String createdOn, long createdOnMillis, String registeredOn,
            String faceImagePath, double appAvailableRam, double deviceTotalRam,
            double quantityRequested, double lastOdoReading, double lastFuelReading);

    LiveData<List<Diesel>> observeByEmployee(String status);

    void updateAttachment(int id, String status);

    LiveData<List<Diesel>> observeAll();

    int getLastId();

    LiveData<Integer> observeCount();

    int getRequestStatus(int appReferenceId);

    Diesel findMachineRequest(int appReferenceId);

    void deleteAll();

    void deleteCompleted();

    void deleteByIds(List<Integer> ids);

    LiveData<List<Diesel>> observeActive();

    int countPending();

    LiveData<List<Diesel>> observeByCode(String query);

    void updateNote(int id, String details);

    int countSince(int id, long time);

    LiveData<Integer> observeCountByCode(String status);

    int countSyncedSince(int id, long time);

    /**
     * The five trailing doubles fill appAvailableRam, deviceTotalRam, quantityRequested,
     * lastOdoReading and lastFuelReading, and all have the same type. Swapping two of them compiles
     * silently, so keep their order exactly.
     */
    void replaceRequest(int id, String createdOn, long createdOnMillis, String registeredOn,
            String faceImagePath, double appAvailableRam, double deviceTotalRam,
            double quantityRequested, double lastOdoReading, double lastFuelReading);

    /**
     * updateCoordinates, updateLocation and updateGeoPoint share the signature (id,
     * value, latitude, longitude). Only the method name tells them apart.
     */
    void updateCoordinates(int id, String value, double latitude, double longitude);

    void updateRequest(String requestDate, long requestId, String officeName, int officeId, String equipmentName,
            int equipmentId, String driverName, int driverId, String operatorName, int operatorId, String departmentName,
            int departmentId, String projectName, int projectId, String remarks, boolean urgent, int priority,
            boolean approved, boolean synced, int status, String statusDetails, String createdBy, String createdOn,
            String updatedOn, double latitude, double longitude, long updatedAt, String updatedBy, int serviceTypeId,
            int serviceStatusId, String serviceStatus, int vendorId, String vendorName, int engineerId,
            String engineerName, double residualFuel, double stockLevel, double requestedLitres,
            boolean internalService, boolean externalService, boolean externalEngineer);

    List<Diesel> getAllRequests();

    void updateLocation(int id, String value, double latitude, double longitude);

    LiveData<Integer> observeSyncCount();

    LiveData<List<Diesel>> observeByType(String date);

    List<Diesel> getAllRequestsSync();

    int getStatusCode(int status);

    LiveData<Integer> observeTotalCount();

    void updateGeoPoint(int id, String value, double latitude, double longitude);

    /**
     * insertRequestPartial and saveRequestFull take identical arguments, including
     * appReferenceId, which updateRequest lacks. Many adjacent ints and booleans make
     * positional mistakes easy to miss.
     */
    void insertRequestPartial(String requestDate, long requestId, String officeName, int officeId, String equipmentName,
            int equipmentId, String driverName, int driverId, String operatorName, int operatorId,
            String departmentName, int departmentId, String projectName, int projectId, String remarks,
            boolean urgent, int priority, boolean approved, boolean synced, int status, int appReferenceId,
            String statusDetails, int serviceTypeId, double latitude, double longitude, double requestedLitres);

    int getRequestStatusById(int id);

    void updateMeasurements(int appReferenceId, double latitude, double longitude, double odoReading,
            double residualFuel, String remarks, boolean synced);

    void markSynced(List<Integer> ids);

    int countByIdAndTime(int id, long time);

    Diesel findEmployeeRequest(int requestId);

    LiveData<Integer> observeCountByType(String type);

    void insertRequestEntity(Diesel request);

    void updateRequestEntity(Diesel request);

    LiveData<List<Diesel>> observeRequests();

    int countClosedForTankerStock();

    LiveData<Integer> observePendingCount();

    int countRequests();

    int getRequestCount(int type);

    int getMaxId();

    LiveData<Integer> observeLastIdByCode(String date);

    LiveData<List<Diesel>> observeByCodeFull(String type);

    void removeByIds(List<Integer> ids);

    void updateMachineRequest(int id, String createdOn, long createdOnMillis, String registeredOn,
            String faceImagePath, double appAvailableRam, double deviceTotalRam,
            double quantityRequested, double lastOdoReading, double lastFuelReading);

    void saveRequestFull(String createdOn, long createdOnMillis, String registeredOn, int siteId,
            String siteName, int departmentId, String departmentName, int hodId, String hodName,
            int preparedById, String preparedByName, int approvedById, String approvedByName,
            int supervisorId, String supervisorName, boolean approved, int status, boolean open,
            boolean regularIssue, int personDeptId, int personId, String personName, int personType,
            double quantityRequested, double lastOdoReading, double lastFuelReading);

    int getCountForStatus(int employeeId);

    LiveData<List<Diesel>> observeUnsynced();

}
