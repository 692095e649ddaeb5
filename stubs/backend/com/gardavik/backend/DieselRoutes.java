package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (not the real service): the diesel requisitions of the legacy RPC
 * at /Services/V1 — the day's open requisitions of a site with the issuing driver's tankers, issue
 * slips (the requisition is issued and the tanker's stock goes down by the quantity), slip photos,
 * rejections, and the GPS tracking API of the assets. Records live in seed.json's
 * "dieselRequisitions", "dieselTankers", "dieselIssueSlips", "gpsDevices" and "gpsPositions".
 */
final class DieselRoutes {

    private final Backend backend;

    DieselRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.legacy("GET_DAILY_REQUISITION", this::dailyRequisitions);
        backend.legacy("DAILY_ISSUE_SLIP", this::issueSlips);
        backend.legacy("DAILY_ISSUE_SLIP_FILES", this::slipFiles);
        backend.legacy("REJECT_DAILY_REQUISITION", this::reject);
        backend.route("/api/devices", call -> gps(call, "gpsDevices", "uniqueId", "uniqueId"));
        backend.route("/api/positions", call -> gps(call, "gpsPositions", "id", "id"));
    }

    /**
     * The GPS tracking API (Traccar style): the devices by their uniqueId, the positions by id, as
     * a bare array of the records whose field equals the query value.
     */
    private Backend.Reply gps(Backend.Call call, String list, String param, String field) {
        JsonArray found = new JsonArray();
        for (JsonElement element : backend.list(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(call.query.get(param))) found.add(element);
        }
        return new Backend.Reply(200, null, found);
    }

    private JsonObject requisition(int id) {
        for (JsonElement element : backend.list("dieselRequisitions")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean isOpen(JsonObject requisition) {
        return !requisition.has("issue_slip_id") && !requisition.has("reject_reason");
    }

    /** The site's requisitions still to issue, and the tankers the driver issues from. */
    private Backend.Reply dailyRequisitions(Backend.Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement element : backend.list("dieselRequisitions")) {
            JsonObject requisition = element.getAsJsonObject();
            if (requisition.get("site_id").getAsString().equals(call.text("site_id")) && isOpen(requisition)) data.add(requisition);
        }
        JsonArray tankers = new JsonArray();
        for (JsonElement element : backend.list("dieselTankers")) {
            if (element.getAsJsonObject().get("driver_id").getAsString().equals(call.text("driver_id"))) tankers.add(element);
        }
        Backend.Reply reply = Backend.legacyReply(200, data.size() + " requisitions");
        reply.json.add("data", data);
        reply.json.add("tankers", tankers);
        return reply;
    }

    private Backend.Reply issueSlips(Backend.Call call) {
        JsonArray issued = new JsonArray();
        for (JsonElement element : call.body.getAsJsonArray("data")) {
            JsonObject slip = element.getAsJsonObject();
            JsonObject requisition = requisition(slip.get("id").getAsInt());
            if (requisition == null || !isOpen(requisition)) continue;
            double quantity = slip.get("issued_quantity").getAsDouble();
            if (quantity <= 0 || quantity > requisition.get("quantity_requested").getAsDouble()) continue;
            int slipId = backend.list("dieselIssueSlips").size() + 1;
            slip.addProperty("issue_slip_id", slipId);
            slip.add("files", new JsonArray());
            backend.list("dieselIssueSlips").add(slip);
            requisition.addProperty("issue_slip_id", slipId);
            for (JsonElement tanker : backend.list("dieselTankers")) {
                JsonObject stock = tanker.getAsJsonObject();
                if (slip.has("issued_by_tanker_id") && stock.get("tanker_id").equals(slip.get("issued_by_tanker_id"))) {
                    stock.addProperty("stock", stock.get("stock").getAsDouble() - quantity);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("issue_slip_id", slipId);
            answer.add("equipment_id", requisition.get("equipment_id"));
            answer.add("issue_to", requisition.get("person_id"));
            answer.addProperty("is_diesel_requisition_for_contractor", flag(requisition, "for_contractor"));
            answer.addProperty("is_diesel_requisition_for_employee", flag(requisition, "for_employee"));
            answer.add("date_on", slip.get("issued_on_at"));
            issued.add(answer);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", 200);
        boolean all = issued.size() == call.body.getAsJsonArray("data").size();
        json.addProperty("res_code", all ? 200 : 400);
        json.addProperty("message", all ? "Issue slips saved." : "Some slips could not be issued.");
        json.add("data", issued);
        return new Backend.Reply(200, json);
    }

    private static int flag(JsonObject record, String key) {
        return record.has(key) && record.get(key).getAsBoolean() ? 1 : 0;
    }

    /** The photos of an issue slip (multipart): their names and sizes are kept on the slip. */
    private Backend.Reply slipFiles(Backend.Call call) {
        for (JsonElement element : backend.list("dieselIssueSlips")) {
            JsonObject slip = element.getAsJsonObject();
            if (slip.get("issue_slip_id").getAsString().equals(call.text("issue_slip_id"))) {
                slip.getAsJsonArray("files").addAll(call.body.getAsJsonArray("files"));
                return Backend.legacyReply(200, "Files uploaded.");
            }
        }
        return Backend.legacyReply(404, "No such issue slip.");
    }

    private Backend.Reply reject(Backend.Call call) {
        JsonObject requisition = requisition(Integer.parseInt(call.text("requisition_id")));
        if (requisition == null || !isOpen(requisition)) return Backend.legacyReply(404, "No such open requisition.");
        requisition.addProperty("reject_reason", call.text("reason"));
        requisition.add("rejected_by", call.body.get("emp_id"));
        return Backend.legacyReply(200, "Requisition rejected.");
    }
}
