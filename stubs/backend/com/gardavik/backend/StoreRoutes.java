package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Part of the backend stand-in (not the real service): the store's stock transfers and their
 * gatepasses on the legacy RPC at /Services/V1. Lists are read from the stored records by site,
 * departments, open or closed, search and page; a transfer's force close and a gatepass's
 * approval change the stored record, so later lists and details show the change. Suppliers
 * trips: a trip is stored against its purchase order's line and lowers the quantity still to
 * come, which no trip may exceed; its photos are stored by name on it. Purchase orders are
 * listed by state (pending approval, open, closed) with their amount, and their details show
 * the MRNs the trips against them made.
 */
final class StoreRoutes {

    static final int OPEN = 1, CLOSED = 2, FORCE_CLOSED = 3, REJECTED = 4;
    /** A purchase order's states; list type 0, 1 and 2 list them in this order. */
    static final int PO_PENDING = 1, PO_OPEN = 2, PO_CLOSED = 3;
    private static final String[] PO_STATUS_NAMES = {"", "Pending approval", "Open", "Closed"};
    private static final String[] STATUS_NAMES = {"", "Open", "Closed", "Force closed", "Rejected"};

    private final Backend backend;

    StoreRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.legacy("GET_RECEIPTS_LISTS", call -> list(call, "stockTransfers"));
        backend.legacy("GET_RECEIPTS_DETAILS", call -> details(backend.list("stockTransfers"), number(call, "reciept_id"), "recieptDetails"));
        backend.legacy("TRANSFER_FORCECLOSE", this::forceClose);
        backend.legacy("GET_GATEPASS_LISTS", call -> list(call, "gatepasses"));
        backend.legacy("GET_GATEPASS_DETAILS", call -> details(backend.list("gatepasses"), number(call, "requisition_id"), "gatepassDetails"));
        backend.legacy("APPROVE_GATEPASS", this::approveGatepass);
        backend.legacy("GET_SUPPLIERS", this::suppliers);
        backend.legacy("GET_TRIPS_FOR_PO", this::purchaseOrdersForTrips);
        backend.legacy("ADD_MATERIAL_TRIP_FOR_SUPPLIER", this::addTrip);
        backend.legacy("UPLOAD_MRN_TRIP_FILES", this::uploadTripFiles);
        backend.legacy("GET_PO_LIST", this::purchaseOrders);
        backend.legacy("GET_PO_DETAILS", this::purchaseOrder);
    }

    static int number(Backend.Call call, String key) {
        String text = call.text(key);
        return text == null || text.isEmpty() ? 0 : (int) Double.parseDouble(text);
    }

    static Backend.Reply reply(int code, String message, String key, JsonElement value) {
        Backend.Reply reply = Backend.legacyReply(code, message);
        reply.json.addProperty("message", message);
        reply.json.addProperty("error_desc", message);
        if (key != null) reply.json.add(key, value);
        return reply;
    }

    static JsonObject byId(JsonArray records, int id) {
        for (JsonElement element : records) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private String siteName(int siteId) {
        for (JsonElement element : backend.list("sites")) {
            JsonObject site = element.getAsJsonObject();
            if (site.get("siteId").getAsInt() == siteId) return site.get("siteName").getAsString();
        }
        return "";
    }

    /** A record as the app reads it: site names, state name and whether it is open. */
    private JsonObject view(JsonObject record) {
        JsonObject row = record.deepCopy();
        row.addProperty("from_site", siteName(record.get("from_site_id").getAsInt()));
        row.addProperty("to_site", siteName(record.get("to_site_id").getAsInt()));
        int status = record.get("status").getAsInt();
        row.addProperty("status_name", STATUS_NAMES[status]);
        row.addProperty("is_open", status == OPEN ? 1 : 0);
        return row;
    }

    /** The records of the site (sent from or to it), of the departments, open (is_open 1) or not, by search, one page. */
    private Backend.Reply list(Backend.Call call, String records) {
        int siteId = number(call, "site_id");
        boolean open = number(call, "is_open") == 1;
        String search = call.text("search_keyword") == null ? "" : call.text("search_keyword").toLowerCase(Locale.ROOT);
        JsonArray departments = call.body.has("department_id") ? call.body.getAsJsonArray("department_id") : new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list(records)) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("from_site_id").getAsInt() != siteId && record.get("to_site_id").getAsInt() != siteId) continue;
            if ((record.get("status").getAsInt() == OPEN) != open) continue;
            if (!departments.isEmpty() && !departments.contains(record.get("department_id"))) continue;
            if (!record.get("number").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
            rows.add(view(record));
        }
        int offset = Math.max(0, number(call, "offset"));
        int limit = number(call, "limit") > 0 ? number(call, "limit") : 10;
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && page.size() < limit; i++) page.add(rows.get(i));
        if (page.isEmpty()) return reply(200, "No records found", null, null);
        JsonObject result = new JsonObject();
        result.add("row", page);
        return reply(200, "Records", "result_data", result);
    }

    private Backend.Reply details(JsonArray records, int id, String key) {
        JsonObject record = byId(records, id);
        return record == null ? reply(404, "Record not found", null, null) : reply(200, "Details", key, view(record));
    }

    /** An open transfer is force-closed with its reason; a closed one, or no reason, is refused. */
    private Backend.Reply forceClose(Backend.Call call) {
        JsonObject transfer = byId(backend.list("stockTransfers"), number(call, "transfer_id"));
        if (transfer == null) return reply(404, "Transfer not found", null, null);
        if (transfer.get("status").getAsInt() != OPEN) return reply(409, "Transfer is already closed", null, null);
        String reason = call.text("reason");
        if (reason == null || reason.trim().isEmpty()) return reply(400, "Please give a reason", null, null);
        transfer.addProperty("status", FORCE_CLOSED);
        transfer.addProperty("remarks", "Force closed: " + reason.trim());
        return reply(200, "Transfer force closed", null, null);
    }

    /** An open gatepass is approved (status 2, closed) or rejected (3) with the comment. */
    private Backend.Reply approveGatepass(Backend.Call call) {
        JsonObject gatepass = byId(backend.list("gatepasses"), number(call, "gatepass_id"));
        if (gatepass == null) return reply(404, "Gatepass not found", null, null);
        if (gatepass.get("status").getAsInt() != OPEN) return reply(409, "Gatepass is already closed", null, null);
        gatepass.addProperty("status", number(call, "status") == 2 ? CLOSED : REJECTED);
        gatepass.addProperty("remarks", call.text("comment"));
        return reply(200, number(call, "status") == 2 ? "Gatepass approved" : "Gatepass rejected", null, null);
    }

    /** The site's suppliers whose name holds the search text. */
    private Backend.Reply suppliers(Backend.Call call) {
        String search = call.text("search") == null ? "" : call.text("search").toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list("suppliers")) {
            JsonObject supplier = element.getAsJsonObject();
            if (!supplier.getAsJsonArray("site_ids").contains(new com.google.gson.JsonPrimitive(number(call, "site_id")))) continue;
            if (!supplier.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
            rows.add(supplier);
        }
        return rows.isEmpty() ? reply(200, "No suppliers found", null, null) : reply(200, "Suppliers", "data", rows);
    }

    /** What of a purchase order's line is still to come: ordered less what trips brought. */
    private double pending(JsonObject po, JsonObject item) {
        double pending = item.get("quantity").getAsDouble();
        for (JsonElement element : backend.list("mrnTrips")) {
            JsonObject trip = element.getAsJsonObject();
            if (trip.get("po_id").getAsInt() == po.get("po_id").getAsInt()
                    && trip.get("item_id").getAsInt() == item.get("item_id").getAsInt()) pending -= trip.get("quantity").getAsDouble();
        }
        return pending;
    }

    /** The supplier's purchase orders at the site with the lines still to come, and what is pending of each. */
    private Backend.Reply purchaseOrdersForTrips(Backend.Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list("purchaseOrders")) {
            JsonObject po = element.getAsJsonObject();
            if (po.get("supplier_id").getAsInt() != number(call, "supplier_id") || po.get("site_id").getAsInt() != number(call, "site_id")
                    || po.get("status").getAsInt() != PO_OPEN) continue;
            JsonObject row = po.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement line : po.getAsJsonArray("items")) {
                double pending = pending(po, line.getAsJsonObject());
                if (pending <= 0) continue;
                JsonObject item = line.getAsJsonObject().deepCopy();
                item.addProperty("pending_quantity", pending);
                items.add(item);
            }
            row.add("items", items);
            if (!items.isEmpty()) rows.add(row);
        }
        return rows.isEmpty() ? reply(200, "No pos found", null, null) : reply(200, "Purchase orders", "data", rows);
    }

    private Backend.Reply addTrip(Backend.Call call) {
        JsonObject po = null;
        for (JsonElement element : backend.list("purchaseOrders")) {
            if (element.getAsJsonObject().get("po_id").getAsInt() == number(call, "po_id")) po = element.getAsJsonObject();
        }
        JsonObject item = null;
        for (JsonElement line : po == null ? new JsonArray() : po.getAsJsonArray("items")) {
            if (line.getAsJsonObject().get("item_id").getAsInt() == number(call, "item_id")) item = line.getAsJsonObject();
        }
        if (item == null) return reply(404, "Purchase order item not found", null, null);
        double quantity = call.text("quantity") == null ? 0 : Double.parseDouble(call.text("quantity"));
        if (quantity <= 0) return reply(400, "Please enter the quantity", null, null);
        if (quantity > pending(po, item)) return reply(400, "Quantity exceeds the pending quantity", null, null);
        JsonObject trip = call.body.deepCopy();
        trip.remove("REQUEST_TYPE_SENT");
        trip.addProperty("id", backend.list("mrnTrips").size() + 1);
        trip.addProperty("quantity", quantity);
        trip.add("files", new JsonArray());
        backend.list("mrnTrips").add(trip);
        Backend.Reply reply = reply(200, "Trip added", null, null);
        reply.json.addProperty("mrn_trip_id", trip.get("id").getAsInt());
        return reply;
    }

    private Backend.Reply uploadTripFiles(Backend.Call call) {
        JsonObject trip = byId(backend.list("mrnTrips"), number(call, "mrn_trip_id"));
        if (trip == null) return reply(404, "Trip not found", null, null);
        for (JsonElement file : call.body.getAsJsonArray("files")) trip.getAsJsonArray("files").add(file.getAsJsonObject().get("name"));
        return reply(200, "Files uploaded", null, null);
    }

    private JsonObject supplier(int id) {
        return backend.list("suppliers").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(supplier -> supplier.get("id").getAsInt() == id).findFirst().orElse(new JsonObject());
    }

    /** A purchase order as the app reads it: supplier, state name, amount and (details) its MRNs. */
    private JsonObject poView(JsonObject po, boolean withMrns) {
        JsonObject row = po.deepCopy();
        JsonElement supplierName = supplier(po.get("supplier_id").getAsInt()).get("name");
        row.add("supplier_name", supplierName);
        row.addProperty("status_name", PO_STATUS_NAMES[po.get("status").getAsInt()]);
        double amount = 0;
        for (JsonElement line : po.getAsJsonArray("items")) {
            amount += line.getAsJsonObject().get("quantity").getAsDouble() * line.getAsJsonObject().get("rate").getAsDouble();
        }
        row.addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
        if (!withMrns) return row;
        JsonArray mrns = new JsonArray();
        for (JsonElement element : backend.list("mrnTrips")) {
            JsonObject trip = element.getAsJsonObject();
            if (trip.get("po_id").getAsInt() != po.get("po_id").getAsInt()) continue;
            JsonObject mrn = new JsonObject();
            mrn.addProperty("mrn_no", "MRN-" + trip.get("id").getAsInt());
            for (JsonElement line : po.getAsJsonArray("items")) {
                if (line.getAsJsonObject().get("item_id").equals(trip.get("item_id"))) mrn.add("name", line.getAsJsonObject().get("name"));
            }
            mrn.add("quantity", trip.get("quantity"));
            mrn.add("truck_no", trip.get("truck_no"));
            mrns.add(mrn);
        }
        row.add("mrns", mrns);
        return row;
    }

    /** Type 0 pending approval, 1 open, 2 closed: the site's purchase orders of that state, by department and search, one page. */
    private Backend.Reply purchaseOrders(Backend.Call call) {
        String search = call.text("search_keyword") == null ? "" : call.text("search_keyword").toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list("purchaseOrders")) {
            JsonObject po = element.getAsJsonObject();
            if (po.get("site_id").getAsInt() != number(call, "site_id") || po.get("status").getAsInt() != number(call, "type") + 1) continue;
            if (number(call, "department_id") > 0 && po.get("department_id").getAsInt() != number(call, "department_id")) continue;
            JsonObject row = poView(po, false);
            if (!(row.get("po_no").getAsString() + " " + row.get("supplier_name").getAsString()).toLowerCase(Locale.ROOT).contains(search)) continue;
            row.remove("items");
            rows.add(row);
        }
        int offset = Math.max(0, number(call, "offset"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && page.size() < 10; i++) page.add(rows.get(i));
        return reply(200, "Purchase orders", "data", page);
    }

    private Backend.Reply purchaseOrder(Backend.Call call) {
        for (JsonElement element : backend.list("purchaseOrders")) {
            JsonObject po = element.getAsJsonObject();
            if (po.get("po_id").getAsInt() == number(call, "po_id")) return reply(200, "Purchase order", "po", poView(po, true));
        }
        return reply(404, "Purchase order not found", null, null);
    }
}
