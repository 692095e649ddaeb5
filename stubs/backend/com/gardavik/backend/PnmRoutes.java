package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

/**
 * Part of the backend stand-in (not the real service): plant and machinery. The site's machines
 * (equipments) and plants with their states, state changes with uploaded files, and job services
 * (scheduled services with job cards) with their cancelling; the filter choices for these lists.
 * Every call needs Basic auth with a seed user's name and password.
 */
final class PnmRoutes {

    private final Backend backend;

    PnmRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/equipment/v1/sitewise_equipments_plants", call -> auth(call, () -> items(call)));
        backend.route("/api/plant/v1/get_plant_states", call -> auth(call, () -> Backend.ok("Plant states", backend.list("plantStates"))));
        backend.route("/api/equipmentstate/v1/active_equipment_state_list",
                call -> auth(call, () -> Backend.ok("Equipment states", backend.list("equipmentStates"))));
        backend.route("/api/sites/v1/upload_files", call -> auth(call, () -> upload(call)));
        backend.route("/api/plant/v1/plant_state_mapping", call -> auth(call, () -> changeState(call, true)));
        backend.route("/api/equipment/v1/equipment_state_mapping", call -> auth(call, () -> changeState(call, false)));
        backend.route("/api/planForService/v1/mobileScheduledServiceList", call -> auth(call, () -> services(call)));
        backend.route("/api/service/v1/service_info/*", call -> auth(call, () -> serviceInfo(call)));
        backend.route("/api/service/v1/cancel_jobcard", call -> auth(call, () -> cancelJobCard(call)));
        backend.route("/api/planForService/v1/service_state_list",
                call -> auth(call, () -> Backend.ok("Service states", backend.list("serviceStates"))));
        backend.route("/api/servicetype/v1/active_servicetypelist",
                call -> auth(call, () -> Backend.ok("Service types", backend.list("serviceTypes"))));
        backend.route("/api/equipmentcategory/v1/active_machinery_categories/*",
                call -> auth(call, () -> Backend.ok("Machinery categories", backend.list("machineryCategories"))));
    }

    /** The reply, for a caller whose Basic credentials are a seed user's; 401 otherwise. */
    private Backend.Reply auth(Backend.Call call, java.util.function.Supplier<Backend.Reply> reply) {
        String header = call.authorization == null ? "" : call.authorization.trim();
        if (header.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getMimeDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            for (JsonElement element : backend.list("employees")) {
                JsonObject employee = element.getAsJsonObject();
                if (credentials.length == 2 && employee.get("userName").getAsString().equalsIgnoreCase(credentials[0])
                        && employee.get("password").getAsString().equals(credentials[1])) {
                    return reply.get();
                }
            }
        }
        return Backend.fail(401, "Unauthorized");
    }

    private static int number(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean contains(String text, String search) {
        return search == null || search.isEmpty()
                || (text != null && text.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)));
    }

    private static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement element : list) {
            if (number(element.getAsJsonObject(), key) == id) return element.getAsJsonObject();
        }
        return null;
    }

    /** A machine or plant as the app reads it: its record with its state's name and colour. */
    private JsonObject render(JsonObject item, boolean plant) {
        JsonObject copy = item.deepCopy();
        String kind = plant ? "plantState" : "equipmentState";
        JsonObject state = find(backend.list(plant ? "plantStates" : "equipmentStates"), kind + "Id", number(item, "stateId"));
        if (state != null) {
            copy.add("stateName", state.get(kind + "Name"));
            copy.add("stateColor", state.get("stateColor"));
        }
        return copy;
    }

    private Backend.Reply items(Backend.Call call) {
        boolean plant = number(call.body, "specifyType") == 2;
        String kind = plant ? "plant" : "equipment";
        int page = Math.max(1, number(call.body, kind + "PageNo"));
        int length = Math.max(1, number(call.body, kind + "PageLength"));
        int siteId = number(call.body, "siteId");
        String search = text(call.body, "search");
        JsonArray matching = new JsonArray();
        for (JsonElement element : backend.list(plant ? "plants" : "equipments")) {
            JsonObject item = element.getAsJsonObject();
            if (number(item, "siteId") == siteId && contains(text(item, kind + "Name"), search)) {
                matching.add(render(item, plant));
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * length; i < Math.min(matching.size(), page * length); i++) {
            pageItems.add(matching.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(plant ? "plants" : "equipments", pageItems);
        Backend.Reply reply = Backend.ok(plant ? "Plants" : "Equipments", data);
        reply.json.addProperty("responseDescription", matching.size() + " found");
        return reply;
    }

    /** Stores each uploaded file of the multipart body; answers their ids. */
    private Backend.Reply upload(Backend.Call call) {
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) return Backend.fail(400, "Expected a multipart body.");
        String boundary = "--" + type.substring(at + 9);
        String body = call.raw;
        String uploadedBy = null;
        JsonArray ids = new JsonArray();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"");
            String name = nameAt < 0 ? "" : headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            int fileAt = headers.indexOf("filename=\"");
            if (fileAt < 0) {
                if (name.equals("uploadedBy")) uploadedBy = content;
                continue;
            }
            JsonArray files = backend.list("siteFiles");
            JsonObject file = new JsonObject();
            file.addProperty("id", 9001 + files.size());
            file.addProperty("name", headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10)));
            file.addProperty("size", content.length());
            files.add(file);
            ids.add(file.get("id"));
        }
        for (JsonElement id : ids) {
            find(backend.list("siteFiles"), "id", id.getAsInt()).addProperty("uploadedBy", uploadedBy);
        }
        return Backend.ok("Files uploaded", ids);
    }

    /** Puts the machine or plant in the chosen state and keeps a record of the change. */
    private Backend.Reply changeState(Backend.Call call, boolean plant) {
        String kind = plant ? "plant" : "equipment";
        JsonObject item = find(backend.list(plant ? "plants" : "equipments"), kind + "Id", number(call.body, kind + "Id"));
        if (item == null) return Backend.fail(404, "No such " + kind + ".");
        int stateId = number(call.body, kind + "StateId");
        if (find(backend.list(plant ? "plantStates" : "equipmentStates"), kind + "StateId", stateId) == null) {
            return Backend.fail(400, "No such state.");
        }
        if (call.body.has("fileIds") && call.body.get("fileIds").isJsonArray()) {
            for (JsonElement id : call.body.getAsJsonArray("fileIds")) {
                if (find(backend.list("siteFiles"), "id", id.getAsInt()) == null) return Backend.fail(400, "No such file: " + id);
            }
        }
        item.addProperty("stateId", stateId);
        JsonObject change = call.body.deepCopy();
        change.addProperty("kind", kind);
        backend.list("stateChanges").add(change);
        return Backend.ok("State changed", null);
    }

    private String nameOf(JsonObject service) {
        boolean plant = service.has("plantId");
        JsonObject item = find(backend.list(plant ? "plants" : "equipments"), plant ? "plantId" : "equipmentId",
                number(service, plant ? "plantId" : "equipmentId"));
        return item == null ? "" : text(item, plant ? "plantName" : "equipmentName");
    }

    private Backend.Reply services(Backend.Call call) {
        boolean plant = call.body.has("isPlant") && call.body.get("isPlant").getAsBoolean();
        int page = Math.max(1, number(call.body, "pageNo"));
        int size = Math.max(1, number(call.body, "pageSize"));
        String type = text(call.body, "type");
        String serviceState = text(call.body, "serviceState");
        int serviceType = number(call.body, "serviceType");
        int equipState = number(call.body, "equipState");
        String name = text(call.body, "name");
        JsonArray matching = new JsonArray();
        for (JsonElement element : backend.list("jobServices")) {
            JsonObject service = element.getAsJsonObject();
            if (number(service, "siteId") != number(call.body, "siteId") || service.has("plantId") != plant) continue;
            if (type != null && !type.equals(text(service, "requestType"))) continue;
            if (serviceState != null && !serviceState.equals(text(service, "statusCode"))) continue;
            if (serviceType != 0 && serviceType != number(service, "serviceTypeId")) continue;
            JsonObject item = find(backend.list(plant ? "plants" : "equipments"), plant ? "plantId" : "equipmentId",
                    number(service, plant ? "plantId" : "equipmentId"));
            if (equipState != 0 && (item == null || number(item, "stateId") != equipState)) continue;
            if (!contains(nameOf(service), name) && !contains(text(service, "serviceName"), name)) continue;
            JsonObject row = new JsonObject();
            row.add("id", service.get("id"));
            row.add("jobCardNo", service.get("jobCardNo"));
            row.addProperty("name", nameOf(service));
            row.add("serviceName", service.get("serviceName"));
            row.add("statusCode", service.get("statusCode"));
            matching.add(row);
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            rows.add(matching.get(i));
        }
        return Backend.ok("Job services", rows);
    }

    private Backend.Reply serviceInfo(Backend.Call call) {
        int id = Integer.parseInt(call.path.substring(call.path.lastIndexOf('/') + 1));
        JsonObject service = find(backend.list("jobServices"), "id", id);
        if (service == null) {
            JsonObject json = new JsonObject();
            json.addProperty("error_desc", "No such job service.");
            return new Backend.Reply(200, json);
        }
        boolean plant = service.has("plantId");
        JsonObject data = new JsonObject();
        data.add("serviceId", service.get("id"));
        for (String key : new String[]{"jobCardNo", "statusCode", "serviceName", "recoveryDate", "stateChangedBy",
                "stateChangeRemark", "lastRemark"}) {
            data.add(key, service.get(key));
        }
        JsonObject serviceType = find(backend.list("serviceTypes"), "id", number(service, "serviceTypeId"));
        if (serviceType != null) data.add("serviceType", serviceType.get("name"));
        JsonObject item = find(backend.list(plant ? "plants" : "equipments"), plant ? "plantId" : "equipmentId",
                number(service, plant ? "plantId" : "equipmentId"));
        data.add(plant ? "plant" : "equipment", render(item, plant));
        return Backend.ok("Job service", data);
    }

    /** Cancels the job card of the service, for the machine or plant it is for. */
    private Backend.Reply cancelJobCard(Backend.Call call) {
        JsonObject service = find(backend.list("jobServices"), "id", number(call.body, "serviceId"));
        if (service == null) return Backend.fail(404, "No such job service.");
        boolean plant = service.has("plantId");
        String key = plant ? "plantId" : "equipmentId";
        if (number(call.body, key) != number(service, key)) return Backend.fail(400, "The job card is not for this " + (plant ? "plant." : "machine."));
        if ("Canceled".equals(text(service, "statusCode"))) return Backend.fail(409, "The job card is already cancelled.");
        JsonObject employee = backend.employeeById(number(call.body, "employeeId"));
        service.addProperty("statusCode", "Canceled");
        service.addProperty("lastRemark", "Job card cancelled");
        service.addProperty("stateChangedBy", employee == null ? null : text(employee, "name"));
        return Backend.ok("Job card cancelled", null);
    }
}
