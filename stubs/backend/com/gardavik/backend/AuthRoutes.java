package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: sign-in and what a session brings (sites, roles, geofences,
 * messes, counts), password change and device tokens.
 */
final class AuthRoutes {

    private final Backend backend;

    AuthRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/auth/v1/login", this::login);
        backend.route("/api/auth/v1/logout", this::logout);
        backend.route("/api/auth/v1/sites_permissions", this::sitesPermissions);
        backend.route("/api/auth/v1/roles", call -> signedIn(call, () -> Backend.ok("Roles", call.employee.get("roles"))));
        backend.route("/api/auth/v1/approved_mess", this::approvedMess);
        backend.route("/api/auth/v1/counts", this::counts);
        backend.legacy("CHANGE_PASSWORD", this::changePassword);
        backend.legacy("UPDATE_DEVICE_TOKEN", this::updateDeviceToken);
    }

    static Backend.Reply signedIn(Backend.Call call, java.util.function.Supplier<Backend.Reply> reply) {
        return call.employee == null ? Backend.fail(401, "Please sign in.") : reply.get();
    }

    private Backend.Reply login(Backend.Call call) {
        String userName = call.text("userName");
        String password = call.text("password");
        for (JsonElement element : backend.list("employees")) {
            JsonObject employee = element.getAsJsonObject();
            if (employee.get("userName").getAsString().equalsIgnoreCase(String.valueOf(userName))
                    && ProfileRoutes.passwordMd5(employee).equals(ProfileRoutes.md5(String.valueOf(password)))) {
                JsonObject data = new JsonObject();
                data.addProperty("token", backend.issueToken(employee));
                data.addProperty("employeeId", employee.get("id").getAsInt());
                for (String key : new String[]{"userType", "companyId", "userName", "name", "designation",
                        "department", "employeeCode", "roles", "dashboardItems", "collectedTrips"}) {
                    data.add(key, employee.get(key));
                }
                data.add("sites", sitesOf(employee));
                return Backend.ok("Signed in", data);
            }
        }
        return Backend.fail(401, "Invalid user name or password.");
    }

    private Backend.Reply logout(Backend.Call call) {
        return signedIn(call, () -> {
            backend.revokeToken(call.token);
            return Backend.ok("Signed out", null);
        });
    }

    private JsonArray sitesOf(JsonObject employee) {
        JsonArray sites = new JsonArray();
        for (JsonElement id : employee.getAsJsonArray("sites")) {
            for (JsonElement site : backend.list("sites")) {
                if (site.getAsJsonObject().get("siteId").getAsString().equals(id.getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("siteId", site.getAsJsonObject().get("siteId"));
                    item.add("siteName", site.getAsJsonObject().get("siteName"));
                    sites.add(item);
                }
            }
        }
        return sites;
    }

    private Backend.Reply sitesPermissions(Backend.Call call) {
        return signedIn(call, () -> {
            JsonArray geofences = geofencesOf(call.employee);
            JsonObject data = new JsonObject();
            data.add("sites", sitesOf(call.employee));
            data.add("geofences", geofences);
            data.add("viewPermission", call.employee.get("viewPermission"));
            return Backend.ok("Sites", data);
        });
    }

    /** The geofences of the sites the employee works at. */
    JsonArray geofencesOf(JsonObject employee) {
        JsonArray geofences = new JsonArray();
        for (JsonElement id : employee.getAsJsonArray("sites")) {
            for (JsonElement element : backend.list("sites")) {
                JsonObject site = element.getAsJsonObject();
                if (site.get("siteId").getAsString().equals(id.getAsString())) {
                    JsonObject geofence = new JsonObject();
                    geofence.add("id", site.get("siteId"));
                    geofence.add("name", site.get("siteName"));
                    for (String key : new String[]{"address", "latitude", "longitude", "range"}) {
                        geofence.add(key, site.get(key));
                    }
                    geofences.add(geofence);
                }
            }
        }
        return geofences;
    }

    private Backend.Reply approvedMess(Backend.Call call) {
        return signedIn(call, () -> {
            JsonArray messes = new JsonArray();
            for (JsonElement element : backend.list("messes")) {
                JsonObject mess = element.getAsJsonObject();
                if (mess.getAsJsonArray("members").contains(call.employee.get("id"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", mess.get("id"));
                    item.add("messName", mess.get("messName"));
                    messes.add(item);
                }
            }
            return Backend.ok("Messes", messes);
        });
    }

    /**
     * Counts over every stored list of records that carry the employee's id: unread ones, and
     * those pending and approved.
     */
    private Backend.Reply counts(Backend.Call call) {
        return signedIn(call, () -> {
            int unread = 0;
            int pending = 0;
            int approved = 0;
            for (String name : backend.data().keySet()) {
                JsonElement list = backend.data().get(name);
                if (!list.isJsonArray()) continue;
                for (JsonElement element : list.getAsJsonArray()) {
                    if (!element.isJsonObject()) continue;
                    JsonObject record = element.getAsJsonObject();
                    if (!record.has("employeeId") || !record.get("employeeId").equals(call.employee.get("id"))) continue;
                    if (record.has("read") && !record.get("read").getAsBoolean()) unread++;
                    String status = record.has("status") ? record.get("status").getAsString() : "";
                    if (status.equals("PENDING")) pending++;
                    if (status.equals("APPROVED")) approved++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("unread", unread);
            data.addProperty("pending", pending);
            data.addProperty("approved", approved);
            return Backend.ok("Counts", data);
        });
    }

    private Backend.Reply changePassword(Backend.Call call) {
        JsonObject employee = backend.employeeById(Integer.parseInt(call.text("emp_id")));
        if (employee == null) return Backend.legacyReply(404, "No such employee.");
        if (!employee.get("password").getAsString().equals(call.text("old_password"))) {
            return Backend.legacyReply(401, "Old password is incorrect.");
        }
        employee.addProperty("password", call.text("new_password"));
        return Backend.legacyReply(200, "Password changed successfully.");
    }

    private Backend.Reply updateDeviceToken(Backend.Call call) {
        JsonObject token = new JsonObject();
        token.add("user_id", call.body.get("user_id"));
        token.add("device_type", call.body.get("device_type"));
        token.add("device_token", call.body.get("device_token"));
        JsonArray tokens = backend.list("deviceTokens");
        // one token per user: a new one replaces the user's last
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (tokens.get(i).getAsJsonObject().get("user_id").equals(call.body.get("user_id"))) tokens.remove(i);
        }
        tokens.add(token);
        return Backend.legacyReply(200, "Device token updated.");
    }
}
