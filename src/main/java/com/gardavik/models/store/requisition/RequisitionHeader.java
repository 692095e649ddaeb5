package com.gardavik.models.store.requisition;

import org.json.JSONObject;

/**
 * A requisition's header: number, date, department, state, who prepared it and who approves it.
 */
public class RequisitionHeader {

    private final int empId, hodId;
    private final String requisitionNo, date, departmentName, statusName, preparedBy, hodName, comment;

    public RequisitionHeader(JSONObject json) {
        empId = json.optInt("emp_id");
        hodId = json.optInt("hod_id");
        requisitionNo = json.optString("requisition_no");
        date = json.optString("date");
        departmentName = json.optString("department_name");
        statusName = json.optString("status_name");
        preparedBy = json.optString("prepared_by_name");
        hodName = json.optString("hod_name");
        comment = json.optString("comment");
    }

    /** The employee who raised the requisition. */
    public int getEmpId() {
        return empId;
    }

    /** The head of department who approves it. */
    public int getHodId() {
        return hodId;
    }

    public String getRequisitionNo() {
        return requisitionNo;
    }

    public String getDate() {
        return date;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getPreparedBy() {
        return preparedBy;
    }

    public String getHodName() {
        return hodName;
    }

    public String getComment() {
        return comment;
    }
}
