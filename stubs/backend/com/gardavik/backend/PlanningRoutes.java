package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: site planning. A site's BOQs with the resources they use come
 * from seed.json; a daily progress report (DPR) on a BOQ is stored with the resources used, adds
 * to the BOQ's work done and is listed for the site. The app's code names no planning URL: the
 * DPR screens and this stand-in agree on /api/planning/v1/...
 */
final class PlanningRoutes {

    private static final String[] MASTERS = {"labourMaster", "materialMaster", "equipmentsMaster",
            "subContractors", "mixedDesign", "polMaster"};

    private final Backend backend;

    PlanningRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/planning/v1/site_boqs", this::siteBoqs);
        backend.route("/api/planning/v1/boq_details", this::boqDetails);
        backend.route("/api/planning/v1/site_dprs", this::siteDprs);
        backend.route("/api/planning/v1/save_dpr", this::saveDpr);
    }

    private JsonObject boq(String siteId, int boqId) {
        for (JsonElement element : backend.list("boqs")) {
            JsonObject boq = element.getAsJsonObject();
            if (boq.get("siteId").getAsString().equals(siteId) && boq.get("id").getAsInt() == boqId) return boq;
        }
        return null;
    }

    private double workDone(int boqId) {
        double total = 0;
        for (JsonElement element : backend.list("dprs")) {
            if (element.getAsJsonObject().get("boqId").getAsInt() == boqId) {
                total += element.getAsJsonObject().get("quantity").getAsDouble();
            }
        }
        return total;
    }

    private Backend.Reply siteBoqs(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonArray boqs = new JsonArray();
        for (JsonElement element : backend.list("boqs")) {
            JsonObject boq = element.getAsJsonObject();
            if (boq.get("siteId").getAsString().equals(call.query.get("siteId"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "name", "shortCode", "unit_1", "quantity"}) {
                    item.add(key, boq.get(key));
                }
                item.addProperty("status", "Active");
                item.add("siteChainageBoqs", new JsonArray());
                boqs.add(item);
            }
        }
        return Backend.ok("BOQs", boqs);
    }

    private Backend.Reply boqDetails(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonObject boq;
        try {
            boq = boq(call.query.get("siteId"), Integer.parseInt(call.query.getOrDefault("boqId", "")));
        } catch (NumberFormatException e) {
            boq = null;
        }
        if (boq == null) return Backend.fail(404, "BOQ not found");
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "name", "shortCode", "unit_1", "quantity"}) {
            detail.add(key, boq.get(key));
        }
        detail.add("totalQuantity", boq.get("quantity"));
        detail.addProperty("totalWorkDone", workDone(boq.get("id").getAsInt()));
        detail.addProperty("totalWorkApproved", 0);
        JsonArray resources = new JsonArray();
        for (JsonElement element : boq.getAsJsonArray("resources")) {
            JsonObject resource = element.getAsJsonObject().deepCopy();
            resource.add("siteId", boq.get("siteId"));
            resource.add("boqId", boq.get("id"));
            resources.add(resource);
        }
        detail.add("siteBoqResources", resources);
        detail.add("siteChainageBoqs", new JsonArray());
        return Backend.ok("BOQ", detail);
    }

    private Backend.Reply siteDprs(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonArray dprs = new JsonArray();
        for (JsonElement element : backend.list("dprs")) {
            if (element.getAsJsonObject().get("siteId").getAsString().equals(call.query.get("siteId"))) {
                dprs.add(element);
            }
        }
        return Backend.ok("DPRs", dprs);
    }

    private Backend.Reply saveDpr(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonObject boq = boq(String.valueOf(call.text("siteId")), call.body.has("boqId") ? call.body.get("boqId").getAsInt() : -1);
        if (boq == null) return Backend.fail(404, "BOQ not found at this site");
        double quantity = call.body.has("quantity") ? call.body.get("quantity").getAsDouble() : 0;
        if (quantity <= 0) return Backend.fail(400, "Work done must be more than zero");
        JsonArray used = call.body.has("siteBoqDprResources") ? call.body.getAsJsonArray("siteBoqDprResources") : new JsonArray();
        if (used.size() == 0) return Backend.fail(400, "Add the resources used");
        JsonArray resources = new JsonArray();
        for (JsonElement element : used) {
            JsonObject use = element.getAsJsonObject();
            JsonObject source = null;
            for (JsonElement candidate : boq.getAsJsonArray("resources")) {
                if (candidate.getAsJsonObject().get("id").getAsInt() == use.get("siteBoqResourceId").getAsInt()) {
                    source = candidate.getAsJsonObject();
                }
            }
            if (source == null) return Backend.fail(400, "Resource " + use.get("siteBoqResourceId") + " is not used by this BOQ");
            JsonObject resource = new JsonObject();
            resource.add("id", use.get("siteBoqResourceId"));
            resource.add("resourceType", source.get("resourceId"));
            resource.add("quantity", use.get("quantity"));
            resource.addProperty("isApproved", 0);
            for (String master : MASTERS) {
                if (source.has(master)) resource.add(master, source.get(master));
            }
            resources.add(resource);
        }
        JsonArray dprs = backend.list("dprs");
        JsonObject dpr = new JsonObject();
        dpr.addProperty("id", dprs.size() + 1);
        dpr.add("siteId", boq.get("siteId"));
        dpr.add("boqId", boq.get("id"));
        dpr.add("boqName", boq.get("name"));
        dpr.add("unit_1", boq.get("unit_1"));
        dpr.addProperty("quantity", quantity);
        dpr.add("description", call.body.get("description"));
        dpr.addProperty("dprFilingDate", System.currentTimeMillis());
        dpr.addProperty("isApproved", false);
        dpr.addProperty("status", 1);
        dpr.add("userLoginId", call.employee.get("id"));
        dpr.add("siteBoqDprResources", resources);
        dprs.add(dpr);
        return Backend.ok("DPR saved", dpr);
    }
}
