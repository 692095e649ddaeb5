package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (not the real service): on-duty (OD) visits. The details of a visit
 * made on an OD day (addOdDetails / updateOdDetails, or given with the OD check-in at
 * AttendanceRoutes' attendance/mark), kept in "odDetails" with the OD day's id
 * (odId, the attendance record's id), the visit fields the app sends and its file lists; and
 * the route of an OD day: the points the app posts (od_location_track/v2/add, kept in
 * "odLocationTracks" with their OD id) listed in time order with the distance from the point
 * before and from the start (getLocationTrackV2).
 */
final class OdRoutes {

    private static final String BASE = "/api/payroll/v1/";
    private static final String[] FIELDS = {"clientName", "contactNo", "contactPerson", "modeOfComm", "placeOfVisit",
            "reasonOfVisit", "disOfSumm", "remarks", "orderedAmount", "visitTimestamp", "siteId"};

    private final Backend backend;

    OdRoutes(Backend backend) {
        this.backend = backend;
        for (String name : new String[]{"odDetails", "odLocationTracks"}) {
            if (!backend.data().has(name)) backend.data().add(name, new JsonArray());
        }
    }

    void register() {
        backend.route(BASE + "addOdDetails", call -> AuthRoutes.signedIn(call, () -> addDetails(call)));
        backend.route(BASE + "updateOdDetails", call -> AuthRoutes.signedIn(call, () -> updateDetails(call)));
        backend.route("/api/payroll/od_location_track/v2/add", call -> AuthRoutes.signedIn(call, () -> addTrack(call)));
        backend.route("/api/payroll/od_location_track/getLocationTrackV2", call -> AuthRoutes.signedIn(call, () -> track(call)));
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
        return Backend.ok("OD details added.", add(odId, call.employee.get("id").getAsInt(), call.body));
    }

    /** Stores a visit's details under the OD day's id (from addOdDetails or an OD check-in). */
    JsonObject add(String odId, int userId, JsonObject visit) {
        JsonObject details = new JsonObject();
        details.addProperty("id", "ODD" + (backend.list("odDetails").size() + 1));
        details.addProperty("odId", odId);
        details.addProperty("userId", userId);
        copy(visit, details);
        backend.list("odDetails").add(details);
        return details;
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

    private Backend.Reply addTrack(Backend.Call call) {
        String odId = call.text("outdoorDutyId");
        if (odId == null || odId.isEmpty() || !call.body.has("geolocations")) return Backend.fail(400, "outdoorDutyId and geolocations are required.");
        JsonArray tracks = backend.list("odLocationTracks");
        for (JsonElement element : call.body.getAsJsonArray("geolocations")) {
            JsonObject point = element.getAsJsonObject().deepCopy();
            point.addProperty("id", tracks.size() + 1);
            point.addProperty("outdoorDutyId", odId);
            tracks.add(point);
        }
        return Backend.ok("Locations saved.", null);
    }

    private Backend.Reply track(Backend.Call call) {
        String odId = String.valueOf(call.text("outdoorDutyId"));
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement element : backend.list("odLocationTracks")) {
            if (element.getAsJsonObject().get("outdoorDutyId").getAsString().equals(odId)) points.add(element.getAsJsonObject());
        }
        points.sort(Comparator.comparing(point -> point.get("createdOn").getAsString()));
        JsonArray list = new JsonArray();
        double total = 0;
        JsonObject before = null;
        for (JsonObject point : points) {
            double distance = before == null ? 0 : metres(before, point);
            total += distance;
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "latitude", "longitude", "createdOn"}) item.add(key, point.get(key));
            item.addProperty("distance", distance);
            item.addProperty("totalDistance", total);
            list.add(item);
            before = point;
        }
        JsonObject data = new JsonObject();
        data.add("obj", list);
        return Backend.ok("Location track", data);
    }

    /** Great-circle distance in metres between two points. */
    static double metres(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble()), lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
