package com.gardavik.parser.equipment.service;

import com.gardavik.model.equipment.service.ServiceItem;
import com.gardavik.parser.ArrayParseTask;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads a page of job services.
 */
public class ServiceListParser extends ArrayParseTask<ServiceItem> {

    public ServiceListParser(Listener<List<ServiceItem>> listener) {
        super(listener);
    }

    @Override
    protected ServiceItem read(JSONObject row) {
        ServiceItem service = new ServiceItem();
        service.setId(row.optInt("id"));
        service.setJobCardNo(row.optLong("jobCardNo"));
        service.setName(row.optString("name"));
        service.setServiceName(row.optString("serviceName"));
        service.setStatusCode(row.optString("statusCode"));
        return service;
    }
}
