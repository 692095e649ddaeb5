package com.gardavik.adapters.pnm.services;

import android.content.Context;

import com.gardavik.adapters.pnm.RowAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.equipment.service.ServiceItem;
import com.gardavik.status.request.ServiceRequestStatus;

/**
 * Job services of machines or plants: the machine or plant, job card and service, status.
 */
public class JobServiceAdapter extends RowAdapter<ServiceItem> {

    private final boolean plant;

    public JobServiceAdapter(Context context, boolean plant, PairIntListener listener) {
        super(context, listener);
        this.plant = plant;
    }

    @Override
    protected String getTitle(ServiceItem service) {
        return service.getName();
    }

    @Override
    protected String getSubtitle(ServiceItem service) {
        return (plant ? "Plant" : "Machine") + " job card " + service.getJobCardNo() + " - " + service.getServiceName();
    }

    @Override
    protected String getStatus(ServiceItem service) {
        return ServiceRequestStatus.getLabelForKey(service.getStatusCode());
    }
}
