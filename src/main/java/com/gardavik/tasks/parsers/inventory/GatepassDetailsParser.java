package com.gardavik.tasks.parsers.inventory;

import com.gardavik.model.inventory.requisition.Gatepass;
import com.gardavik.tasks.parsers.JsonParseTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the gatepassDetails object of a details reply (the whole reply, given as text).
 */
public class GatepassDetailsParser extends JsonParseTask<Gatepass> {

    public GatepassDetailsParser(Listener<Gatepass> listener) {
        super(listener);
    }

    @Override
    protected Gatepass parse(String json) throws JSONException {
        return new Gatepass(new JSONObject(json).getJSONObject("gatepassDetails"));
    }
}
