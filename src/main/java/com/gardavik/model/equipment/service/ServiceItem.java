package com.gardavik.model.equipment.service;

/**
 * A row of the job services list: one scheduled service (job card) of a machine or plant.
 */
public class ServiceItem {

    private int id;
    private long jobCardNo;
    private String name;
    private String serviceName;
    private String statusCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getJobCardNo() {
        return jobCardNo;
    }

    public void setJobCardNo(long jobCardNo) {
        this.jobCardNo = jobCardNo;
    }

    /** The machine's or plant's name. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
