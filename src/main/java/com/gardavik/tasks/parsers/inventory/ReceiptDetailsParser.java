package com.gardavik.tasks.parsers.inventory;

import com.gardavik.model.inventory.requisition.Device;
import com.gardavik.tasks.parsers.JsonParseTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recieptDetails object of a details reply (the whole reply, given as text).
 */
public class ReceiptDetailsParser extends JsonParseTask<Device> {

    public ReceiptDetailsParser(Listener<Device> listener) {
        super(listener);
    }

    @Override
    protected Device parse(String json) throws JSONException {
        return new Device(new JSONObject(json).getJSONObject("recieptDetails"));
    }
}
