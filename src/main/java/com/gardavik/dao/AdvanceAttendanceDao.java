/*
 * Storage contract for DieselSummary rows: insert one and get its id, list all, fetch the newest
 * pending or per-employee row, and update a row's status.
 */
package com.gardavik.dao;

import com.gardavik.diesel.DieselSummary;

import java.util.List;

public interface AdvanceAttendanceDao {

    long insert(DieselSummary data);

    List<DieselSummary> getAll();

    DieselSummary getLatestPending();

    void updateStatus(int status,int checkInCheckOutType,String employeeIdBarcode, long id);

    DieselSummary getLatestByEmployee(String employeeCode);

}
