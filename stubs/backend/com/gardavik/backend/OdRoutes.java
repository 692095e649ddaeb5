package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (not the real service): on-duty (OD) visits. The details of a visit
 * made on an OD day (addOdDetails / updateOdDetails), kept in "odDetails" with the OD day's id
 * (odId, the attendance record's id), the visit fields the app sends and its file lists.
 */
final class OdRoutes {

    private static final String BASE = "/api/payroll/v1/";
    private static final String[] FIELDS = {"clientName", "contactNo", "contactPerson", "modeOfComm", "placeOfVisit",
            "reasonOfVisit", "disOfSumm", "remarks", "orderedAmount", "visitTimestamp", "siteId"};

    private final Backend backend;

    OdRoutes(Backend backend) {
        this.backend = backend;
        if (!backend.data().has("odDetails")) backend.data().add("odDetails", new JsonArray());
    }

    void register() {
        backend.route(BASE + "addOdDetails", call -> AuthRoutes.signedIn(call, () -> addDetails(call)));
        backend.route(BASE + "updateOdDetails", call -> AuthRoutes.signedIn(call, () -> updateDetails(call)));
    }

    /** The visit details stored under that id, or null. */
    JsonObject details(String id) {
        for (JsonElement element : backend.list("odDetails")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private Backend.Reply addDetails(Backend.Call call) {
        String odId = call.text("odId");
        if (odId == null || odId.isEmpty()) return Backend.fail(400, "odId is required.");
        JsonObject details = new JsonObject();
        details.addProperty("id", "ODD" + (backend.list("odDetails").size() + 1));
        details.addProperty("odId", odId);
        details.addProperty("userId", call.employee.get("id").getAsInt());
        copy(call.body, details);
        backend.list("odDetails").add(details);
        return Backend.ok("OD details added.", details);
    }

    private Backend.Reply updateDetails(Backend.Call call) {
        JsonObject details = details(String.valueOf(call.text("id")));
        if (details == null) return Backend.fail(404, "No such OD details.");
        copy(call.body, details);
        return Backend.ok("OD details updated.", details);
    }

    /** The visit fields and file lists ({fileId, fileName}). */
    private static void copy(JsonObject from, JsonObject to) {
        for (String field : FIELDS) {
            if (from.has(field)) to.add(field, from.get(field));
        }
        for (String list : new String[]{"visitingFiles", "requiredFiles"}) {
            to.add(list, from.has(list) ? from.getAsJsonArray(list).deepCopy() : new JsonArray());
        }
    }
}
