package com.gardavik.task.parser.material;

import com.gardavik.model.inventory.purchase.Supplier;
import com.gardavik.tasks.parsers.JsonParseTask;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads the data array of a Supplier list reply (given as text).
 */
public class SupplierParseTask extends JsonParseTask<ArrayList<Supplier>> {

    public SupplierParseTask(Listener<ArrayList<Supplier>> listener) {
        super(listener);
    }

    @Override
    protected ArrayList<Supplier> parse(String json) throws JSONException {
        return rows(json, Supplier::new);
    }
}
