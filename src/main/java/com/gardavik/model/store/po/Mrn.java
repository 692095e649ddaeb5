package com.gardavik.model.store.po;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase order as its details show it: number, supplier, date, state, its lines, the MRNs
 * (goods received against it) and its terms (HTML). A scanned trip names only the order's id and
 * number.
 */
public class Mrn {

    private final int poId;
    private final String poNo;
    private final String supplierName;
    private final String date;
    private final String status;
    private final String terms;
    private final List<String> items = new ArrayList<>();
    private final List<String> mrns = new ArrayList<>();

    public Mrn(JSONObject json) {
        poId = json.optInt("po_id");
        poNo = json.optString("po_no");
        supplierName = json.optString("supplier_name");
        date = json.optString("date");
        status = json.optString("status_name");
        terms = json.optString("terms");
        JSONArray lines = json.optJSONArray("items");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            items.add(line.optString("name") + " - " + line.optString("quantity") + " " + line.optString("unit")
                    + " @ " + line.optString("rate"));
        }
        JSONArray received = json.optJSONArray("mrns");
        for (int i = 0; received != null && i < received.length(); i++) {
            JSONObject mrn = received.optJSONObject(i);
            mrns.add(mrn.optString("mrn_no") + " · " + mrn.optString("name") + " - " + mrn.optString("quantity")
                    + " · truck " + mrn.optString("truck_no"));
        }
    }

    public int getPoId() {
        return poId;
    }

    public String getPoNo() {
        return poNo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTerms() {
        return terms;
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getMrns() {
        return mrns;
    }
}
