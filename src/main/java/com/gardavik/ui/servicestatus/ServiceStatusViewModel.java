/*
 * Derives button labels and a status text for one service order from the status code of the
 * ServiceDetail held by the CancelJobCardManager instance. It also forwards cancellation to that
 * manager. Each label method reads the status again, so it reflects whatever order the manager
 * holds at call time. A null label means that action gets no label for the current status.
 */
package com.gardavik.ui.servicestatus;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.status.request.ServiceRequestStatus;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.equipment.service.ServiceDetail;
import com.gardavik.service.schedule.CancelJobCardManager;

public class ServiceStatusViewModel extends ViewModel {

    private CancelJobCardManager repository;

    public ServiceStatusViewModel() {
        this.repository = CancelJobCardManager.getInstance();
    }

    public void finishService() {
        repository.cancelJobCard();
    }

    public MutableLiveData<ApiResponse2> getServiceState() {
        return repository.getResult();
    }

    /**
     * Needs an order with a non-null status code, since equals is called on the code; "Canceled"
     * gives null and any other code gives "Cancel".
     */
    public String getCancelLabel() {
        return getServiceOrder().getCurrentStatus().getStatusCode().equals("Canceled") ? null : "Cancel";
    }

    public String getApproveLabel() {
        // For example, "Service_Paused" returns "Start" and "OutForService" returns "Ready". Codes
        // not listed return null. A null code throws NullPointerException from the String switch.
        switch (getServiceOrder().getCurrentStatus().getStatusCode()) {
            case "External_Engineer_Request":
            case "External_Service_Request":
            case "InForService":
                return "Approve";
            case "Internal_Service":
            case "Service_Approved":
            case "Service_Paused":
                return "Start";
            case "Approved":
            case "Ready":
                return null;
            case "Service_Started":
            case "OutForService":
                return "Ready";
            default:
                return null;
        }
    }

    public ServiceDetail getServiceOrder() {
        return repository.getService();
    }

    /**
     * The label comes from ServiceRequestStatus.getLabelForKey for the same code the label methods
     * use.
     */
    public String getStatusText() {
        return ServiceRequestStatus.getLabelForKey(getServiceOrder().getCurrentStatus().getStatusCode());
    }

    /**
     * Only "Service_Started" and "Service_Paused" give a label; any other code, including ones
     * getApproveLabel handles, gives null.
     */
    public String getPauseLabel() {
        if (getServiceOrder().getCurrentStatus().getStatusCode().equals("Service_Started")) {
            return "Pause";
        } else if (getServiceOrder().getCurrentStatus().getStatusCode().equals("Service_Paused")) {
            return "Ready";
        } else return null;
    }

    public boolean isServiceActive() {
        return repository.isPlant();
    }
}
