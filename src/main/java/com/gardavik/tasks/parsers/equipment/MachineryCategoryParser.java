package com.gardavik.tasks.parsers.equipment;

import com.gardavik.model.masterdata.MachineryCategory;
import com.gardavik.parser.ParseTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the machinery categories a filter offers.
 */
public class MachineryCategoryParser extends ParseTask<List<MachineryCategory>> {

    public MachineryCategoryParser(Listener<List<MachineryCategory>> listener) {
        super(listener);
    }

    @Override
    protected List<MachineryCategory> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<MachineryCategory> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            list.add(new MachineryCategory(row.optInt("id"), row.optString("name")));
        }
        return list;
    }
}
