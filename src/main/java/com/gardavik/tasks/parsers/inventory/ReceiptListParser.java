package com.gardavik.tasks.parsers.inventory;

import com.gardavik.model.inventory.requisition.Order;
import com.gardavik.tasks.parsers.JsonParseTask;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads the rows of a list reply (its result_data.row array, given as text).
 */
public class ReceiptListParser extends JsonParseTask<ArrayList<Order>> {

    public ReceiptListParser(Listener<ArrayList<Order>> listener) {
        super(listener);
    }

    @Override
    protected ArrayList<Order> parse(String json) throws JSONException {
        return rows(json, Order::new);
    }
}
