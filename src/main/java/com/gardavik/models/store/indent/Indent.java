package com.gardavik.models.store.indent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A store indent: number, date, department, who raised it, its requisition, state and, once
 * loaded, its items ("material - quantity unit").
 */
public class Indent {

    private final int id, ownerId;
    private final String indentNo, date, departmentName, ownerName, requisitionNo, statusName;
    private final List<String> items = new ArrayList<>();

    public Indent(JSONObject json) {
        id = json.optInt("indent_id");
        ownerId = json.optInt("owner_id");
        indentNo = json.optString("indent_no");
        date = json.optString("date");
        departmentName = json.optString("department_name");
        ownerName = json.optString("owner_name");
        requisitionNo = json.optString("requisition_no");
        statusName = json.optString("status_name");
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            items.add(item.optString("material_name") + " - " + item.optString("quantity") + " " + item.optString("unit"));
        }
    }

    public int getId() {
        return id;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getIndentNo() {
        return indentNo;
    }

    public String getDate() {
        return date;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getRequisitionNo() {
        return requisitionNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public List<String> getItems() {
        return items;
    }
}
