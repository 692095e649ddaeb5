package com.gardavik.tasks.parsers.service;

import com.gardavik.model.masterdata.service.ServiceState;
import com.gardavik.parser.ParseTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the job service states a filter offers.
 */
public class ServiceStateParser extends ParseTask<List<ServiceState>> {

    public ServiceStateParser(Listener<List<ServiceState>> listener) {
        super(listener);
    }

    @Override
    protected List<ServiceState> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<ServiceState> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            list.add(new ServiceState(row.optString("key"), row.optString("name")));
        }
        return list;
    }
}
