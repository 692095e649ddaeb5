package com.gardavik.parser.equipment.service;

import com.gardavik.model.equipment.service.ServiceDetail;
import com.gardavik.model.equipment.service.ServiceItem;
import com.gardavik.parser.ParseTask;
import com.gardavik.parser.equipment.PlantListParser;

import org.json.JSONObject;

/**
 * Reads one job service in full: the service and the machine (equipment) or plant it is for.
 */
public class ServiceDetailParser extends ParseTask<ServiceDetail> {

    private final ServiceItem item;

    public ServiceDetailParser(ServiceItem item, Listener<ServiceDetail> listener) {
        super(listener);
        this.item = item;
    }

    @Override
    protected ServiceDetail parse(String json) throws Exception {
        JSONObject data = new JSONObject(json);
        ServiceDetail detail = new ServiceDetail();
        PlantListParser.read(data.has("plant") ? data.getJSONObject("plant") : data.getJSONObject("equipment"), detail);
        detail.setServiceId(data.optInt("serviceId", item.getId()));
        detail.setJobCardNo(data.optLong("jobCardNo", item.getJobCardNo()));
        detail.setStateChangedBy(data.optString("stateChangedBy"));
        detail.setStateChangeRemark(data.optString("stateChangeRemark"));
        detail.setLastRemark(data.optString("lastRemark"));
        detail.getService().setServiceType(data.optString("serviceType"));
        detail.getService().setServiceName(data.optString("serviceName", item.getServiceName()));
        detail.getService().setRecoveryDate(data.optLong("recoveryDate"));
        detail.getCurrentStatus().setStatusCode(data.optString("statusCode", item.getStatusCode()));
        return detail;
    }
}
