/*
 * Passes requisition actions to the RequisitionWorkflow returned by getInstance(): submit goes to
 * forceCloseTransfer, configure goes to approveRequisition, and getState returns that workflow's
 * ApiResponse2 LiveData.
 */
package com.gardavik.ui.admin;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.inventory.requisition.Device;
import com.gardavik.workflow.RequisitionWorkflow;

public class DeviceViewModel extends ViewModel {

    private RequisitionWorkflow repo;

    public DeviceViewModel() {
        repo = RequisitionWorkflow.getInstance();
    }


    public void submit(String s) {
        repo.forceCloseTransfer(s);
    }

    public MutableLiveData<ApiResponse2> getState() {
        return repo.getResult();
    }

    /**
     * Returns a plain Device read when called, not LiveData like getState.
     */
    public Device getDetails() {
        return repo.getRequestDetails();
    }

    public void configure(boolean b, String s) {
        repo.approveRequisition(b, s);
    }
}
