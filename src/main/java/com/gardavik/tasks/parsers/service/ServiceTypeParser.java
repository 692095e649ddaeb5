package com.gardavik.tasks.parsers.service;

import com.gardavik.model.masterdata.service.ServiceType;
import com.gardavik.parser.ParseTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the kinds of service a filter offers.
 */
public class ServiceTypeParser extends ParseTask<List<ServiceType>> {

    public ServiceTypeParser(Listener<List<ServiceType>> listener) {
        super(listener);
    }

    @Override
    protected List<ServiceType> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<ServiceType> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            list.add(new ServiceType(row.optInt("id"), row.optString("name")));
        }
        return list;
    }
}
