package com.gardavik.tasks.parsers.service;

import com.gardavik.model.masterdata.service.ServiceType;
import com.gardavik.parser.ArrayParseTask;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the kinds of service a filter offers.
 */
public class ServiceTypeParser extends ArrayParseTask<ServiceType> {

    public ServiceTypeParser(Listener<List<ServiceType>> listener) {
        super(listener);
    }

    @Override
    protected ServiceType read(JSONObject row) {
        return new ServiceType(row.optInt("id"), row.optString("name"));
    }
}
