package com.gardavik.tasks.parsers.service;

import com.gardavik.model.masterdata.service.ServiceState;
import com.gardavik.parser.ArrayParseTask;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the job service states a filter offers.
 */
public class ServiceStateParser extends ArrayParseTask<ServiceState> {

    public ServiceStateParser(Listener<List<ServiceState>> listener) {
        super(listener);
    }

    @Override
    protected ServiceState read(JSONObject row) {
        return new ServiceState(row.optString("key"), row.optString("name"));
    }
}
