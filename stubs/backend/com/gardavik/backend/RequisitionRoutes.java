package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Part of the backend stand-in (not the real service): the store's requisitions and indents on
 * the legacy RPC at /Services/V1. A requisition is stored with its items; approval, rejection
 * and force close change its state; lists page by offset and limit and filter by type, search
 * and department. Masters (issue-to, chainages, materials, brands, projects) are searched for
 * the new-requisition form.
 */
final class RequisitionRoutes {

    static final int PENDING = 1, APPROVED = 2, REJECTED = 3, FORCE_CLOSED = 4;
    private static final String[] STATUS_NAMES = {"", "Pending", "Approved", "Rejected", "Force closed"};
    private static final String[] DEPARTMENTS = {"", "Civil", "Mechanical", "HEA", "Diesel", "Equipment", "Lubricant"};
    /** The master list each search type of the form reads. */
    private static final String[][] SEARCH_LISTS = {{"1", "issues"}, {"2", "chainages"}, {"3", "materials"},
            {"5", "equipments"}, {"6", "parts"}, {"7", "materials"}, {"8", "categories"}, {"9", "dieselEquipments"},
            {"10", "categories"}, {"16", "lubricants"}, {"18", "projects"}, {"19", "brands"}};
    /** The master list that names a department's items: Civil and HEA materials, Mechanical parts, ... */
    private static final String[] ITEM_LISTS = {"", "materials", "parts", "materials", "dieselEquipments", "categories", "lubricants"};

    private final Backend backend;

    RequisitionRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.legacy("GET_REQUISITION_LIST", this::requisitionList);
        backend.legacy("GET_REQUISITION_VIEW", this::requisitionView);
        backend.legacy("APPROVE_REQUISITION", this::approve);
        backend.legacy("REQUISITION_FORCECLOSE", this::forceClose);
        backend.legacy("ADD_REQUISITION", this::add);
        backend.legacy("ADD_REQUISITION_FILE", this::addFiles);
        backend.legacy("SEARCH_REQUISITION_MASTER", this::search);
        backend.legacy("GET_INDENT_LIST", this::indentList);
        backend.legacy("GET_INDENT_DETAILS", this::indentDetails);
    }

    private static int number(Backend.Call call, String key) {
        String text = call.text(key);
        return text == null || text.isEmpty() ? 0 : (int) Double.parseDouble(text);
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    private static Backend.Reply reply(int code, String message, String key, JsonElement value) {
        Backend.Reply reply = Backend.legacyReply(code, message);
        reply.json.addProperty("message", message);
        if (key != null) reply.json.add(key, value);
        return reply;
    }

    private JsonObject requisition(int id) {
        for (JsonElement element : backend.list("requisitions")) {
            if (element.getAsJsonObject().get("requisition_id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private String employeeName(int id) {
        JsonObject employee = backend.employeeById(id);
        return employee == null ? "" : employee.get("name").getAsString();
    }

    /** One page of a list, by the call's offset and limit (10 when none is sent). */
    private static JsonArray page(Backend.Call call, JsonArray rows) {
        int offset = Math.max(0, number(call, "offset"));
        int limit = number(call, "limit") > 0 ? number(call, "limit") : 10;
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && page.size() < limit; i++) page.add(rows.get(i));
        return page;
    }

    /** Type 0: the employee's own requisitions at the site; type 1: those waiting for the employee's approval. */
    private Backend.Reply requisitionList(Backend.Call call) {
        int empId = number(call, "emp_id");
        String search = lower(call.text("search_keyword"));
        JsonArray rows = new JsonArray();
        JsonArray all = backend.list("requisitions");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject requisition = all.get(i).getAsJsonObject();
            boolean mine = number(call, "type") == 0;
            if (mine && (requisition.get("emp_id").getAsInt() != empId
                    || requisition.get("site_id").getAsInt() != number(call, "site_id"))) continue;
            if (!mine && (requisition.get("hod_id").getAsInt() != empId
                    || requisition.get("status").getAsInt() != PENDING)) continue;
            if (number(call, "department_id") > 0 && requisition.get("department_id").getAsInt() != number(call, "department_id")) continue;
            if (!search.isEmpty() && !lower(requisition.get("requisition_no").getAsString()).contains(search)
                    && !lower(requisition.get("department_name").getAsString()).contains(search)) continue;
            JsonObject row = requisition.deepCopy();
            row.remove("items");
            row.addProperty("item_count", requisition.getAsJsonArray("items").size());
            rows.add(row);
        }
        return reply(200, "Requisitions", "data", page(call, rows));
    }

    private Backend.Reply requisitionView(Backend.Call call) {
        JsonObject requisition = requisition(number(call, "requisition_id"));
        if (requisition == null) {
            Backend.Reply reply = reply(404, "Requisition not found", null, null);
            reply.json.addProperty("error_desc", "Requisition not found");
            return reply;
        }
        return reply(200, "Requisition", "requisition", requisition);
    }

    private Backend.Reply approve(Backend.Call call) {
        JsonObject requisition = requisition(number(call, "requisition_id"));
        if (requisition == null) return reply(404, "Requisition not found", null, null);
        if (requisition.get("status").getAsInt() != PENDING) return reply(409, "Requisition is not pending", null, null);
        int status = number(call, "status");
        JsonArray items = requisition.getAsJsonArray("items");
        if (status == APPROVED) {
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                item.add("approved_quantity", item.get("quantity"));
            }
            if (call.body.has("update_items")) {
                for (JsonElement update : call.body.getAsJsonArray("update_items")) {
                    for (JsonElement element : items) {
                        if (element.getAsJsonObject().get("id").equals(update.getAsJsonObject().get("id"))) {
                            element.getAsJsonObject().add("approved_quantity", update.getAsJsonObject().get("quantity"));
                        }
                    }
                }
            }
            if (call.body.has("delete_items")) {
                for (JsonElement delete : call.body.getAsJsonArray("delete_items")) {
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).getAsJsonObject().get("id").equals(delete.getAsJsonObject().get("id"))) items.remove(i);
                    }
                }
            }
        }
        setStatus(requisition, status);
        requisition.addProperty("comment", call.text("comment"));
        return reply(200, status == APPROVED ? "Requisition approved" : "Requisition rejected", null, null);
    }

    private Backend.Reply forceClose(Backend.Call call) {
        JsonObject requisition = requisition(number(call, "requisition_id"));
        if (requisition == null) return reply(404, "Requisition not found", null, null);
        setStatus(requisition, FORCE_CLOSED);
        requisition.addProperty("comment", call.text("reason"));
        return reply(200, "Requisition force closed", null, null);
    }

    private static void setStatus(JsonObject requisition, int status) {
        requisition.addProperty("status", status);
        requisition.addProperty("status_name", STATUS_NAMES[status]);
    }

    private Backend.Reply add(Backend.Call call) {
        int department = number(call, "department_id");
        if (department < 1 || department >= DEPARTMENTS.length) return reply(400, "Unknown department", null, null);
        JsonArray data = call.body.has("data") ? call.body.getAsJsonArray("data") : new JsonArray();
        if (data.size() == 0) return reply(400, "A requisition needs at least one item", null, null);
        int id = 1;
        int itemId = 1;
        for (JsonElement element : backend.list("requisitions")) {
            id = Math.max(id, element.getAsJsonObject().get("requisition_id").getAsInt() + 1);
            for (JsonElement item : element.getAsJsonObject().getAsJsonArray("items")) {
                itemId = Math.max(itemId, item.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        JsonObject requisition = new JsonObject();
        requisition.addProperty("requisition_id", id);
        requisition.addProperty("requisition_no", "REQ-" + id);
        requisition.addProperty("date", LocalDate.parse(call.text("date"), DateTimeFormatter.ofPattern("yyyy/MM/dd")).toString());
        requisition.addProperty("site_id", number(call, "site_id"));
        requisition.addProperty("department_id", department);
        requisition.addProperty("department_name", DEPARTMENTS[department]);
        requisition.addProperty("emp_id", number(call, "emp_id"));
        requisition.addProperty("prepared_by_name", employeeName(number(call, "prepared_by_id")));
        requisition.addProperty("hod_id", number(call, "hod_id"));
        requisition.addProperty("hod_name", employeeName(number(call, "hod_id")));
        setStatus(requisition, PENDING);
        JsonArray items = new JsonArray();
        for (JsonElement element : data) {
            JsonObject sent = element.getAsJsonObject();
            JsonObject item = sent.deepCopy();
            item.addProperty("id", itemId++);
            String idKey = department == 5 ? "category_id" : "material_id";
            JsonObject material = sent.has(idKey) ? master(ITEM_LISTS[department], sent.get(idKey).getAsInt()) : null;
            if (material != null) {
                for (String key : new String[]{"material_name", "product_code", "specifications", "unit"}) {
                    item.add(key, material.has(key) ? material.get(key) : material.get("name"));
                }
            } else if (!sent.has("material_name")) {
                item.addProperty("material_name", DEPARTMENTS[department]);
            }
            JsonObject brand = sent.has("material_brand_id") ? master("brands", sent.get("material_brand_id").getAsInt()) : null;
            if (brand != null) item.add("brand_name", brand.get("name"));
            JsonObject issue = master("issues", sent.has("issue_to") ? sent.get("issue_to").getAsInt() : 0);
            if (issue != null) item.add("issue_to_name", issue.get("name"));
            item.addProperty("chainage", chainageName(sent, "fromChainage") + " - " + chainageName(sent, "toChainage"));
            items.add(item);
        }
        requisition.add("items", items);
        backend.list("requisitions").add(requisition);
        Backend.Reply reply = reply(200, "Requisition added", null, null);
        reply.json.addProperty("requisition_id", id);
        return reply;
    }

    /** Files uploaded for a requisition: each gets an id and is listed with the requisition. */
    private Backend.Reply addFiles(Backend.Call call) {
        JsonObject requisition = requisition(number(call, "requisition_id"));
        if (requisition == null) return reply(404, "Requisition not found", null, null);
        if (!requisition.has("attachments")) requisition.add("attachments", new JsonArray());
        JsonArray attachments = requisition.getAsJsonArray("attachments");
        for (JsonElement element : call.body.getAsJsonArray("files")) {
            JsonObject file = new JsonObject();
            file.addProperty("file_id", "RF-" + requisition.get("requisition_id").getAsInt() + "-" + (attachments.size() + 1));
            file.add("file_name", element.getAsJsonObject().get("name"));
            file.add("size", element.getAsJsonObject().get("size"));
            attachments.add(file);
        }
        return reply(200, "Files uploaded", null, null);
    }

    private String chainageName(JsonObject item, String key) {
        JsonObject chainage = item.has(key) ? master("chainages", item.get(key).getAsInt()) : null;
        return chainage == null ? "" : chainage.get("name").getAsString();
    }

    private JsonObject master(String list, int id) {
        for (JsonElement element : backend.data().getAsJsonObject("requisitionMasters").getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    /** The masters of one search type whose name holds the keyword; projects only of the site. */
    private Backend.Reply search(Backend.Call call) {
        String list = null;
        for (String[] pair : SEARCH_LISTS) {
            if (pair[0].equals(call.text("search_type"))) list = pair[1];
        }
        if (list == null) return reply(400, "Unknown search type", null, null);
        String keyword = lower(call.text("search_keyword"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.data().getAsJsonObject("requisitionMasters").getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.has("site_id") && row.get("site_id").getAsInt() != number(call, "site_id")) continue;
            if (lower(row.get("name").getAsString()).contains(keyword)) rows.add(row);
        }
        return reply(200, "Results", "data", rows);
    }

    /** Type 1: indents the employee raised; type 0: all indents of the site; of one department when sent. */
    private Backend.Reply indentList(Backend.Call call) {
        String search = lower(call.text("search_keyword"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list("indents")) {
            JsonObject indent = element.getAsJsonObject();
            if (indent.get("site_id").getAsInt() != number(call, "site_id")) continue;
            if (number(call, "type") == 1 && indent.get("owner_id").getAsInt() != number(call, "emp_id")) continue;
            if (number(call, "department_id") > 0 && indent.get("department_id").getAsInt() != number(call, "department_id")) continue;
            if (!search.isEmpty() && !lower(indent.get("indent_no").getAsString()).contains(search)
                    && !lower(indent.get("department_name").getAsString()).contains(search)) continue;
            JsonObject row = indent.deepCopy();
            row.remove("items");
            row.addProperty("item_count", indent.getAsJsonArray("items").size());
            rows.add(row);
        }
        return reply(200, "Indents", "data", page(call, rows));
    }

    private Backend.Reply indentDetails(Backend.Call call) {
        for (JsonElement element : backend.list("indents")) {
            if (element.getAsJsonObject().get("indent_id").getAsInt() == number(call, "indent_id")) {
                return reply(200, "Indent", "indent", element);
            }
        }
        return reply(404, "Indent not found", null, null);
    }
}
