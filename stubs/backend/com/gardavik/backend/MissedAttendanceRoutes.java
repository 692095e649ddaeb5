package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Part of the backend stand-in (not the real service): missed-attendance (regularisation)
 * requests. An employee applies with times, a status, a work type and uploaded files; the request
 * starts Pending, lists for its owner and for the approvers (employees with viewPermission), and an
 * approver approves, partially approves (with the approved hours) or rejects it, each step kept in
 * its trail. States are those of seed "missedAttendanceStates" (1 Pending, 7 Approved,
 * 3 Partially Approved, 8 Rejected, the app's TaskStatus values).
 */
final class MissedAttendanceRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Backend backend;

    MissedAttendanceRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/payroll/missed_attendance/getAttendnaceStatus", call -> signedIn(call, c -> Backend.ok("Statuses", backend.list("missedAttendanceStatuses"))));
        backend.route("/api/payroll/api/v1/worktype", call -> signedIn(call, c -> new Backend.Reply(200, null, backend.list("workTypes"))));
        // entity 26 is missed attendance; other entities' states stay with the route already there
        Backend.Route others = backend.routeAt("/api/recruitment/getStates");
        backend.route("/api/recruitment/getStates", call -> "26".equals(call.query.get("entityId"))
                ? signedIn(call, this::states) : others.handle(call));
        backend.route("/api/payroll/missed_attendance/applyMissAtt", call -> signedIn(call, this::apply));
        backend.route("/api/payroll/missed_attendance/getAllUserMissAtt", call -> signedIn(call, c -> list(c, true)));
        backend.route("/api/payroll/missed_attendance/getAllMissAtt", call -> signedIn(call, c -> list(c, false)));
        backend.route("/api/payroll/missed_attendance/getTrailForUser", call -> signedIn(call, this::trail));
        backend.route("/api/payroll/missed_attendance/approveMissAtt", call -> signedIn(call, this::approve));
    }

    private interface Handler {
        Backend.Reply handle(Backend.Call call);
    }

    private static Backend.Reply signedIn(Backend.Call call, Handler handler) {
        return call.employee == null ? Backend.fail(401, "Please sign in.") : handler.handle(call);
    }

    private static Backend.Reply refuse(String message) {
        return new Backend.Reply(200, Backend.fail(400, message).json);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (text(element.getAsJsonObject(), key).equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject state(int id) {
        return find(backend.list("missedAttendanceStates"), "stateId", String.valueOf(id));
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    /** A "yyyy-MM-dd'T'HH:mm" (or longer) time as the lists give it, or null when it is none. */
    private static LocalDateTime time(String value) {
        try {
            return LocalDateTime.parse(value.length() > 19 ? value.substring(0, 19) : value.length() == 16 ? value + ":00" : value, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Backend.Reply states(Backend.Call call) {
        JsonArray states = new JsonArray();
        for (JsonElement element : backend.list("missedAttendanceStates")) {
            JsonObject state = element.getAsJsonObject().deepCopy();
            state.add("companyId", call.employee.get("companyId"));
            states.add(state);
        }
        return Backend.ok("States", states);
    }

    private Backend.Reply apply(Backend.Call call) {
        LocalDateTime in = time(String.valueOf(call.text("checkInTime")));
        LocalDateTime out = time(String.valueOf(call.text("checkOutTime")));
        if (in == null || out == null) return refuse("Please give the check-in and check-out times.");
        if (!out.isAfter(in)) return refuse("The check-out must come after the check-in.");
        if (out.isAfter(LocalDateTime.now(ZoneOffset.UTC))) return refuse("The check-out cannot be in the future.");
        String reason = call.text("reason");
        if (reason == null || reason.trim().isEmpty()) return refuse("Please give a reason.");
        JsonObject status = call.body.getAsJsonObject("attendanceStatus");
        JsonObject workType = find(backend.list("workTypes"), "id", String.valueOf(call.text("workType")));
        if (status == null || find(backend.list("missedAttendanceStatuses"), "id", text(status, "id")) == null || workType == null) {
            return refuse("Please choose the attendance status and the work type.");
        }
        JsonArray files = new JsonArray();
        JsonArray sent = call.body.getAsJsonArray("fileDto");
        if (sent != null) {
            for (JsonElement element : sent) {
                JsonObject uploaded = find(backend.list("uploadedFiles"), "id", text(element.getAsJsonObject(), "fileId"));
                if (uploaded == null) return refuse("A file was not uploaded.");
                JsonObject file = new JsonObject();
                file.add("fileId", uploaded.get("id"));
                file.addProperty("fileName", text(element.getAsJsonObject(), "fileName"));
                file.add("url", uploaded.get("path"));
                files.add(file);
            }
        }
        JsonArray requests = backend.list("missedAttendance");
        JsonObject request = new JsonObject();
        request.addProperty("id", requests.size() + 1);
        request.add("employeeId", call.employee.get("id"));
        request.addProperty("createdOn", now());
        request.addProperty("checkInTime", in.format(TIME));
        request.addProperty("checkOutTime", out.format(TIME));
        request.addProperty("duration", call.text("duration"));
        request.addProperty("approveDuration", "");
        request.addProperty("reason", reason);
        request.add("workType", workType);
        request.add("attendanceStatus", status);
        request.add("fileDto", files);
        request.addProperty("stateId", 1);
        request.add("trail", new JsonArray());
        addTrail(request, call.employee, 1, reason);
        requests.add(request);
        return Backend.ok("Attendance regularization applied.", null);
    }

    private void addTrail(JsonObject request, JsonObject by, int stateId, String remarks) {
        JsonObject step = new JsonObject();
        step.addProperty("id", request.getAsJsonArray("trail").size() + 1);
        step.addProperty("actionDate", now());
        step.addProperty("remarks", remarks);
        step.add("actionBy", by.get("name"));
        JsonObject state = state(stateId);
        JsonObject status = new JsonObject();
        status.add("name", state.get("stateName"));
        status.add("rgbCode", state.get("rgbCode"));
        step.add("status", status);
        request.getAsJsonArray("trail").add(step);
    }

    /** The caller's own requests, or for an approver everyone else's, in the dates and state asked. */
    private Backend.Reply list(Backend.Call call, boolean own) {
        if (!own && !call.employee.get("viewPermission").getAsBoolean()) return refuse("You do not approve attendance.");
        String from = text(call.body, "fromDate");
        String to = text(call.body, "toDate");
        String stateId = text(call.body, "statusId");
        String search = text(call.body, "search").toLowerCase();
        int pageNo = Math.max(1, call.body.get("pageNo").getAsInt());
        int pageSize = Integer.parseInt(text(call.body, "pageSize"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list("missedAttendance")) {
            JsonObject request = element.getAsJsonObject();
            boolean mine = request.get("employeeId").equals(call.employee.get("id"));
            if (mine != own) continue;
            // The dates the app sends are the device's; a request counts by the day it was made
            String day = text(request, "createdOn").substring(0, 10);
            if (from.length() >= 10 && day.compareTo(from.substring(0, 10)) < 0) continue;
            if (to.length() >= 10 && LocalDate.parse(day).isAfter(LocalDate.parse(to.substring(0, 10)).plusDays(1))) continue;
            if (!stateId.isEmpty() && !stateId.equals(text(request, "stateId"))) continue;
            JsonObject employee = backend.employeeById(request.get("employeeId").getAsInt());
            if (!search.isEmpty() && !text(employee, "name").toLowerCase().contains(search)) continue;
            rows.add(row(request, employee));
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) page.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("dtoObjectList", page);
        return Backend.ok("Missed attendance", data);
    }

    private JsonObject row(JsonObject request, JsonObject employee) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "createdOn", "checkInTime", "checkOutTime", "duration", "reason", "approveDuration", "fileDto", "attendanceStatus"}) {
            row.add(key, request.get(key));
        }
        JsonObject workType = request.getAsJsonObject("workType");
        row.add("workType", workType.get("id"));
        row.add("workTypeId", workType.get("id"));
        row.add("workTypeName", workType.get("name"));
        row.add("createdByName", employee.get("name"));
        row.add("employeeCode", employee.get("employeeCode"));
        row.addProperty("isFinal", request.get("stateId").getAsInt() != 1);
        JsonObject state = state(request.get("stateId").getAsInt());
        JsonObject stateView = new JsonObject();
        stateView.add("name", state.get("stateName"));
        stateView.add("rgbCode", state.get("rgbCode"));
        row.add("state", stateView);
        return row;
    }

    private JsonObject request(Backend.Call call) {
        return find(backend.list("missedAttendance"), "id", String.valueOf(call.text("id")));
    }

    private Backend.Reply trail(Backend.Call call) {
        JsonObject request = request(call);
        if (request == null) return refuse("No such request.");
        boolean mine = request.get("employeeId").equals(call.employee.get("id"));
        if (!mine && !call.employee.get("viewPermission").getAsBoolean()) return refuse("Not your request.");
        return Backend.ok("Trail", request.getAsJsonArray("trail"));
    }

    /** An approver's decision on a pending request of someone else: 7 approve, 3 partial (hours), 8 reject. */
    private Backend.Reply approve(Backend.Call call) {
        JsonObject request = request(call);
        if (request == null) return refuse("No such request.");
        if (request.get("employeeId").equals(call.employee.get("id")) || !call.employee.get("viewPermission").getAsBoolean()) {
            return refuse("You cannot decide on this request.");
        }
        if (request.get("stateId").getAsInt() != 1) return refuse("This request is already decided.");
        String remarks = text(call.body, "remarks");
        if (remarks.trim().isEmpty()) return refuse("Please give a remark.");
        int stateId;
        try {
            stateId = Integer.parseInt(text(call.body, "statusId"));
        } catch (NumberFormatException e) {
            return refuse("Unknown decision.");
        }
        String hours = text(call.body, "approveDuration");
        switch (stateId) {
            case 7:
                request.add("approveDuration", request.get("duration"));
                break;
            case 3:
                if (minutes(hours) <= 0 || minutes(hours) >= minutes(text(request, "duration"))) {
                    return refuse("The approved hours must be fewer than the hours asked for.");
                }
                request.addProperty("approveDuration", hours);
                break;
            case 8:
                request.addProperty("approveDuration", "0.0");
                break;
            default:
                return refuse("Unknown decision.");
        }
        request.addProperty("stateId", stateId);
        addTrail(request, call.employee, stateId, remarks);
        return Backend.ok("Request " + text(state(stateId), "stateName") + ".", null);
    }

    /** Minutes in an "h.m" duration (8.5 is 8 h 5 min, as the app writes it); -1 when it is none. */
    private static int minutes(String hours) {
        try {
            String[] parts = hours.split("[.]");
            return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
