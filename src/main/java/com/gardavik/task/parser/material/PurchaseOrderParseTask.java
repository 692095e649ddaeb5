package com.gardavik.task.parser.material;

import com.gardavik.model.inventory.purchase.PurchaseOrder;
import com.gardavik.tasks.parsers.JsonParseTask;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads the data array of a PurchaseOrder list reply (given as text).
 */
public class PurchaseOrderParseTask extends JsonParseTask<ArrayList<PurchaseOrder>> {

    public PurchaseOrderParseTask(Listener<ArrayList<PurchaseOrder>> listener) {
        super(listener);
    }

    @Override
    protected ArrayList<PurchaseOrder> parse(String json) throws JSONException {
        return rows(json, PurchaseOrder::new);
    }
}
