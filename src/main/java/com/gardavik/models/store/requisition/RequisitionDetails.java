package com.gardavik.models.store.requisition;

import com.gardavik.model.Attachment;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.requisition.department.CivilItem;
import com.gardavik.model.requisition.department.DepartmentItem;
import com.gardavik.model.requisition.department.DieselItem;
import com.gardavik.model.requisition.department.EquipmentItem;
import com.gardavik.model.requisition.department.HeaItem;
import com.gardavik.model.requisition.department.LubricantItem;
import com.gardavik.model.requisition.department.MechanicalItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A requisition: a list row (header only) or, from GET_REQUISITION_VIEW, the header with its
 * items and attachments.
 */
public class RequisitionDetails {

    private final int id;
    private final int departmentId;
    private final int status;
    private final int itemCount;
    private final RequisitionHeader header;
    private final ArrayList<DetailsItem> items = new ArrayList<>();
    private final ArrayList<Attachment> attachments = new ArrayList<>();

    public RequisitionDetails(JSONObject json) {
        id = json.optInt("requisition_id");
        departmentId = json.optInt("department_id");
        status = json.optInt("status");
        header = new RequisitionHeader(json);
        JSONArray itemsJson = json.optJSONArray("items");
        for (int i = 0; itemsJson != null && i < itemsJson.length(); i++) {
            JSONObject itemJson = itemsJson.optJSONObject(i);
            RequisitionItem<DepartmentItem> item = new RequisitionItem<>(32);
            item.setData(departmentItem(departmentId, itemJson));
            item.setQuantity(itemJson.optDouble("quantity", 0));
            item.setApprovedQuantity(itemJson.optDouble("approved_quantity", 0));
            items.add(new DetailsItem(itemJson.optInt("id"), item));
        }
        itemCount = json.has("item_count") ? json.optInt("item_count") : items.size();
        JSONArray files = json.optJSONArray("attachments");
        for (int i = 0; files != null && i < files.length(); i++) {
            Attachment attachment = new Attachment();
            attachment.setFileId(files.optJSONObject(i).optString("file_id"));
            attachment.setFileName(files.optJSONObject(i).optString("file_name"));
            attachment.setUrl(files.optJSONObject(i).optString("url"));
            attachments.add(attachment);
        }
    }

    private static DepartmentItem departmentItem(int departmentId, JSONObject json) {
        switch (departmentId) {
            case 2:
                return new MechanicalItem(json);
            case 3:
                return new HeaItem(json);
            case 4:
                return new DieselItem(json);
            case 5:
                return new EquipmentItem(json);
            case 6:
                return new LubricantItem(json);
            default:
                return new CivilItem(json);
        }
    }

    public int getId() {
        return id;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getStatus() {
        return status;
    }

    public int getItemCount() {
        return itemCount;
    }

    public RequisitionHeader getDetailsHeader() {
        return header;
    }

    public ArrayList<DetailsItem> getItems() {
        return items;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }
}
