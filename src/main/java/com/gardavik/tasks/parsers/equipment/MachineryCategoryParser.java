package com.gardavik.tasks.parsers.equipment;

import com.gardavik.model.masterdata.MachineryCategory;
import com.gardavik.parser.ArrayParseTask;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the machinery categories a filter offers.
 */
public class MachineryCategoryParser extends ArrayParseTask<MachineryCategory> {

    public MachineryCategoryParser(Listener<List<MachineryCategory>> listener) {
        super(listener);
    }

    @Override
    protected MachineryCategory read(JSONObject row) {
        return new MachineryCategory(row.optInt("id"), row.optString("name"));
    }
}
