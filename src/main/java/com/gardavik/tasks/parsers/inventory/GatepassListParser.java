package com.gardavik.tasks.parsers.inventory;

import com.gardavik.model.inventory.requisition.GatepassItem;
import com.gardavik.tasks.parsers.JsonParseTask;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads the rows of a list reply (its result_data.row array, given as text).
 */
public class GatepassListParser extends JsonParseTask<ArrayList<GatepassItem>> {

    public GatepassListParser(Listener<ArrayList<GatepassItem>> listener) {
        super(listener);
    }

    @Override
    protected ArrayList<GatepassItem> parse(String json) throws JSONException {
        return rows(json, GatepassItem::new);
    }
}
