package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.Diesel;

import java.util.List;

/**
 * Status is passed as a String in some methods, such as countByStatusLiveData and updateStatus,
 * and as an int in others, such as countByStatus and the field-list methods. Callers must use the
 * form each signature takes.
 */
public interface ServiceRequestDao {

    LiveData<Integer> countByStatusLiveData(String status);

    Diesel getRequestById(int id);

    LiveData<Diesel> getRequestByIdLiveData(int id);

    void updateRemarks(int id, String remarks);

    int getCount();

    /**
     * updateRequestDetails, replaceRequestDetails and saveRequestDetails share one parameter list.
     * Calling the wrong one still compiles.
     */
    void updateRequestDetails(int id, String status, long requestId, String statusDetails, String remarks,
            double latitude, double longitude, double residualFuel, double stockLevel, double requestedLitres);

    LiveData<List<Diesel>> getRequestsByStatusLiveData(String status);

    void updateStatus(int id, String status);

    LiveData<List<Diesel>> getAllRequestsLiveData();

    int getLastId();

    LiveData<Integer> countLiveData();

    int getRequestStatus(int appReferenceId);

    Diesel getRequestByAppReferenceId(int appReferenceId);

    void deleteAll();

    void deleteSynced();

    void deleteByIds(List<Integer> ids);

    LiveData<List<Diesel>> getPendingRequestsLiveData();

    int getPendingCount();

    LiveData<List<Diesel>> searchRequestsLiveData(String query);

    void updateStatusDetails(int id, String details);

    int countSince(int id, long time);

    LiveData<Integer> countPendingByStatusLiveData(String status);

    int countSyncedSince(int id, long time);

    /**
     * The five trailing doubles are latitude, longitude, residualFuel, stockLevel and
     * requestedLitres, and all have the same type. Swapping two of them compiles silently, so keep
     * their order exactly.
     */
    void replaceRequestDetails(int id, String status, long requestId, String statusDetails, String remarks,
            double latitude, double longitude, double residualFuel, double stockLevel, double requestedLitres);

    /**
     * updateCoordinates, updateStartCoordinates and updateEndCoordinates share the signature (id,
     * value, latitude, longitude). Only the method name tells them apart.
     */
    void updateCoordinates(int id, String value, double latitude, double longitude);

    void updateRequestFields(String requestDate, long requestId, String officeName, int officeId, String equipmentName,
            int equipmentId, String driverName, int driverId, String operatorName, int operatorId, String departmentName,
            int departmentId, String projectName, int projectId, String remarks, boolean urgent, int priority,
            boolean approved, boolean synced, int status, String statusDetails, String createdBy, String createdOn,
            String updatedOn, double latitude, double longitude, long updatedAt, String updatedBy, int serviceTypeId,
            int serviceStatusId, String serviceStatus, int vendorId, String vendorName, int engineerId,
            String engineerName, double residualFuel, double stockLevel, double requestedLitres,
            boolean internalService, boolean externalService, boolean externalEngineer);

    List<Diesel> getAllRequests();

    void updateStartCoordinates(int id, String value, double latitude, double longitude);

    LiveData<Integer> countSyncedLiveData();

    LiveData<List<Diesel>> getRequestsByDateLiveData(String date);

    List<Diesel> getUnsyncedRequests();

    int countByStatus(int status);

    LiveData<Integer> countUnsyncedLiveData();

    void updateEndCoordinates(int id, String value, double latitude, double longitude);

    /**
     * insertRequestFields and replaceRequestFields take identical arguments, including
     * appReferenceId, which updateRequestFields lacks. Many adjacent ints and booleans make
     * positional mistakes easy to miss.
     */
    void insertRequestFields(String requestDate, long requestId, String officeName, int officeId, String equipmentName,
            int equipmentId, String driverName, int driverId, String operatorName, int operatorId,
            String departmentName, int departmentId, String projectName, int projectId, String remarks,
            boolean urgent, int priority, boolean approved, boolean synced, int status, int appReferenceId,
            String statusDetails, int serviceTypeId, double latitude, double longitude, double requestedLitres);

    int countById(int id);

    void updateLocation(int appReferenceId, double latitude, double longitude, double odoReading,
            double residualFuel, String remarks, boolean synced);

    void markSynced(List<Integer> ids);

    int countBefore(int id, long time);

    Diesel getRequestByRequestId(int requestId);

    LiveData<Integer> countByTypeLiveData(String type);

    void insertRequest(Diesel request);

    void updateRequest(Diesel request);

    LiveData<List<Diesel>> getSyncedRequestsLiveData();

    int getSyncedCount();

    LiveData<Integer> countPendingLiveData();

    int getUnsyncedCount();

    int countByType(int type);

    int getMaxId();

    LiveData<Integer> countByDateLiveData(String date);

    LiveData<List<Diesel>> getRequestsByTypeLiveData(String type);

    void markUnsynced(List<Integer> ids);

    void saveRequestDetails(int id, String status, long requestId, String statusDetails, String remarks,
            double latitude, double longitude, double residualFuel, double stockLevel, double requestedLitres);

    void replaceRequestFields(String requestDate, long requestId, String officeName, int officeId,
            String equipmentName, int equipmentId, String driverName, int driverId, String operatorName,
            int operatorId, String departmentName, int departmentId, String projectName, int projectId,
            String remarks, boolean urgent, int priority, boolean approved, boolean synced, int status,
            int appReferenceId, String statusDetails, int serviceTypeId, double latitude, double longitude,
            double requestedLitres);

    int countByEmployee(int employeeId);

    LiveData<List<Diesel>> getUnsyncedRequestsLiveData();

}
