package com.gardavik.model.equipment.service;

import android.os.Parcel;

import com.gardavik.models.pnm.Item;

/**
 * One job service in full: the machine or plant it is for (the Item part; getId is the
 * machine's or plant's id), the service and its current status.
 */
public class ServiceDetail extends Item {

    private int serviceId;
    private long jobCardNo;
    private String stateChangedBy;
    private String stateChangeRemark;
    private String lastRemark;
    private Service service = new Service();
    private Status currentStatus = new Status();

    public ServiceDetail() {
    }

    protected ServiceDetail(Parcel in) {
        super(in);
        serviceId = in.readInt();
        jobCardNo = in.readLong();
        stateChangedBy = in.readString();
        stateChangeRemark = in.readString();
        lastRemark = in.readString();
        service.serviceType = in.readString();
        service.serviceName = in.readString();
        service.recoveryDate = in.readLong();
        currentStatus.statusCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(serviceId);
        dest.writeLong(jobCardNo);
        dest.writeString(stateChangedBy);
        dest.writeString(stateChangeRemark);
        dest.writeString(lastRemark);
        dest.writeString(service.serviceType);
        dest.writeString(service.serviceName);
        dest.writeLong(service.recoveryDate);
        dest.writeString(currentStatus.statusCode);
    }

    public static final Creator<ServiceDetail> CREATOR = new Creator<ServiceDetail>() {
        @Override
        public ServiceDetail createFromParcel(Parcel in) {
            return new ServiceDetail(in);
        }

        @Override
        public ServiceDetail[] newArray(int size) {
            return new ServiceDetail[size];
        }
    };

    /** "Active" job services are those of plants. */
    public boolean isActive() {
        return isPlant();
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public long getJobCardNo() {
        return jobCardNo;
    }

    public void setJobCardNo(long jobCardNo) {
        this.jobCardNo = jobCardNo;
    }

    public String getStateChangedBy() {
        return stateChangedBy;
    }

    public void setStateChangedBy(String stateChangedBy) {
        this.stateChangedBy = stateChangedBy;
    }

    public String getStateChangeRemark() {
        return stateChangeRemark;
    }

    public void setStateChangeRemark(String stateChangeRemark) {
        this.stateChangeRemark = stateChangeRemark;
    }

    public String getLastRemark() {
        return lastRemark;
    }

    public void setLastRemark(String lastRemark) {
        this.lastRemark = lastRemark;
    }

    public Service getService() {
        return service;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /** What is done to the machine or plant. */
    public static class Service {
        private String serviceType;
        private String serviceName;
        private long recoveryDate;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        /** When the machine or plant is expected back, in milliseconds (0: not known). */
        public long getRecoveryDate() {
            return recoveryDate;
        }

        public void setRecoveryDate(long recoveryDate) {
            this.recoveryDate = recoveryDate;
        }
    }

    /** Where the job card stands: a ServiceRequestStatus key. */
    public static class Status {
        private String statusCode;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }
    }
}
