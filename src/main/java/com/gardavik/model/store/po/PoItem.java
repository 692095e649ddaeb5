package com.gardavik.model.store.po;

import org.json.JSONObject;

/**
 * A purchase order as its list shows it: number, supplier, date, amount and state (its status
 * decides whether it may be opened).
 */
public class PoItem {

    private final int id;
    private final int status;
    private final String poNo;
    private final String supplierName;
    private final String date;
    private final String amount;
    private final String statusName;

    public PoItem(JSONObject json) {
        id = json.optInt("po_id");
        status = json.optInt("status");
        poNo = json.optString("po_no");
        supplierName = json.optString("supplier_name");
        date = json.optString("date");
        amount = json.optString("amount");
        statusName = json.optString("status_name");
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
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

    public String getAmount() {
        return amount;
    }

    public String getStatusName() {
        return statusName;
    }
}
