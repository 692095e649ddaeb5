package com.gardavik.model.inventory.requisition;

import org.json.JSONObject;

/**
 * A stock transfer as its list shows it: number, from and to sites, date, state and the access
 * rule (101 or 102 when the user may view it).
 */
public class Order {

    private final int id;
    private final String number;
    private final String fromSite;
    private final String toSite;
    private final String date;
    private final String status;
    private final int accessRule;

    public Order(JSONObject json) {
        id = json.optInt("id");
        number = json.optString("number");
        fromSite = json.optString("from_site");
        toSite = json.optString("to_site");
        date = json.optString("date");
        status = json.optString("status_name");
        accessRule = json.optInt("access_rule");
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getFromSite() {
        return fromSite;
    }

    public String getToSite() {
        return toSite;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public int getAccessRule() {
        return accessRule;
    }
}
