package com.gardavik.parser.equipment.service;

import com.gardavik.model.equipment.service.ServiceItem;
import com.gardavik.parser.ParseTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a page of job services.
 */
public class ServiceListParser extends ParseTask<List<ServiceItem>> {

    public ServiceListParser(Listener<List<ServiceItem>> listener) {
        super(listener);
    }

    @Override
    protected List<ServiceItem> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<ServiceItem> services = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            ServiceItem service = new ServiceItem();
            service.setId(row.optInt("id"));
            service.setJobCardNo(row.optLong("jobCardNo"));
            service.setName(row.optString("name"));
            service.setServiceName(row.optString("serviceName"));
            service.setStatusCode(row.optString("statusCode"));
            services.add(service);
        }
        return services;
    }
}
