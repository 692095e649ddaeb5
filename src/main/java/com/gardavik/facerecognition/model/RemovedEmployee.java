package com.gardavik.facerecognition.model;

/**
 * An employee whose face the server has dropped (getEmpBioMetric's removedEmp).
 */
public class RemovedEmployee {

    private String id;
    private String empId;
    private String employeeCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    /** The face map is keyed by the employee code. */
    public String getFaceKey() {
        return employeeCode;
    }
}
