package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (not the real service): OD days and their approval. An OD day is
 * an attendance record (AttendanceRoutes' "attendance") whose check-in has the OD working type
 * (2). od-attendance and od-attendanceV2 list them, the employee's own (userType USER) or, for an
 * approver, other employees' (APPROVER), by month ("M-YYYY" from/to), by day (V2's fromDate and
 * toDate), by state (status: 1 pending, 7 approved, 3 partially approved, 8 rejected, as the
 * app's TaskStatus numbers them), by site and by name or code; each day with its check-in and
 * check-out, worked hours, distance, the visit details stored by OdRoutes ("odDetails") and the
 * expense claim made for it ("reimbursements" with its outDoorDutyId). od-attendance/authorize
 * lets an approver decide once on a checked-out pending day: approve (the worked hours), approve
 * in part (fewer hours than worked) or reject; the record keeps the state, so both sides see it.
 */
final class OdRequestRoutes {

    private static final String BASE = "/api/payroll/v1/user/";
    private static final int OD_WORK_TYPE = 2;
    private static final int APPROVER_ROLE = 2;

    private final Backend backend;

    OdRequestRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route(BASE + "od-attendance", call -> AuthRoutes.signedIn(call, () -> list(call, false)));
        backend.route(BASE + "od-attendanceV2", call -> AuthRoutes.signedIn(call, () -> list(call, true)));
        backend.route(BASE + "od-attendance/authorize", call -> AuthRoutes.signedIn(call, () -> authorize(call)));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isOd(JsonObject record) {
        return record.has("checkIn") && record.getAsJsonObject("checkIn").get("workTypeId").getAsInt() == OD_WORK_TYPE;
    }

    /** Pending until an approver decides. */
    private static String state(JsonObject record) {
        String state = text(record, "authorizeStatus");
        return state.isEmpty() ? "Pending" : state;
    }

    private static String stateOf(String status) {
        switch (status) {
            case "1": return "Pending";
            case "7": return "Approved";
            case "3": return "PartiallyApproved";
            case "8": return "Rejected";
            default: return "";
        }
    }

    private boolean isApprover(JsonObject employee) {
        if (employee.has("viewPermission") && employee.get("viewPermission").getAsBoolean()) return true;
        for (JsonElement role : employee.getAsJsonArray("roles")) {
            if (role.getAsJsonObject().get("roleId").getAsInt() == APPROVER_ROLE) return true;
        }
        return false;
    }

    /** Minutes between check-in and check-out; -1 while not checked out. */
    private static long workedMinutes(JsonObject record) {
        if (!record.has("checkOut")) return -1;
        return Duration.between(LocalDateTime.parse(record.getAsJsonObject("checkIn").get("time").getAsString().replace(' ', 'T')),
                LocalDateTime.parse(record.getAsJsonObject("checkOut").get("time").getAsString().replace(' ', 'T'))).toMinutes();
    }

    private static String hours(long minutes) {
        return minutes < 0 ? "" : (minutes / 60) + ":" + (minutes % 60);
    }

    /** "M-YYYY" as a month; null for anything else. */
    private static YearMonth month(String text) {
        try {
            String[] parts = text.split("-");
            return YearMonth.of(Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The day of a "yyyy-MM-dd..." text; null for anything else. */
    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Backend.Reply list(Backend.Call call, boolean byDay) {
        boolean approver = "APPROVER".equals(text(call.body, "userType"));
        int me = call.employee.get("id").getAsInt();
        if (approver && !isApprover(call.employee)) return Backend.fail(403, "Only an approver can see others' OD requests.");
        YearMonth from = month(text(call.body, "from"));
        YearMonth to = month(text(call.body, "to"));
        LocalDate fromDay = byDay ? day(text(call.body, "fromDate")) : null;
        LocalDate toDay = byDay ? day(text(call.body, "toDate")) : null;
        String wanted = stateOf(text(call.body, "status"));
        String siteId = text(call.body, "siteId");
        boolean knownSite = false;
        for (JsonElement site : backend.list("sites")) knownSite |= text(site.getAsJsonObject(), "siteId").equals(siteId);
        String search = text(call.body.getAsJsonObject("filter"), "search").toLowerCase(Locale.ROOT);

        List<JsonObject> days = new ArrayList<>();
        for (JsonElement element : backend.list("attendance")) {
            JsonObject record = element.getAsJsonObject();
            if (!isOd(record)) continue;
            int owner = record.get("employeeId").getAsInt();
            if (approver == (owner == me)) continue;
            JsonObject employee = backend.employeeById(owner);
            LocalDate date = LocalDate.parse(record.get("date").getAsString());
            YearMonth ofDay = YearMonth.from(date);
            if (from != null && ofDay.isBefore(from) || to != null && ofDay.isAfter(to)) continue;
            if (fromDay != null && date.isBefore(fromDay) || toDay != null && date.isAfter(toDay)) continue;
            if (!wanted.isEmpty() && !wanted.equals(state(record))) continue;
            if (approver && knownSite && !employee.getAsJsonArray("sites").toString().contains("\"" + siteId + "\"")) continue;
            if (!search.isEmpty() && !(text(employee, "name") + " " + text(employee, "employeeCode")).toLowerCase(Locale.ROOT).contains(search)) continue;
            days.add(record);
        }
        days.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));

        int pageSize = Math.max(1, call.body.has("pageSize") ? call.body.get("pageSize").getAsInt() : 20);
        int page = Math.max(1, call.body.has("pageNo") ? call.body.get("pageNo").getAsInt() : 1);
        Map<Integer, JsonArray> byEmployee = new LinkedHashMap<>();
        for (JsonObject record : days.subList(Math.min(days.size(), (page - 1) * pageSize), Math.min(days.size(), page * pageSize))) {
            byEmployee.computeIfAbsent(record.get("employeeId").getAsInt(), id -> new JsonArray()).add(item(record));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Integer, JsonArray> entry : byEmployee.entrySet()) {
            JsonObject employee = backend.employeeById(entry.getKey());
            JsonObject who = new JsonObject();
            who.add("employeeName", employee.get("name"));
            who.add("employeeCode", employee.get("employeeCode"));
            who.addProperty("employeeImage", "");
            who.add("designation", employee.get("designation"));
            JsonObject group = new JsonObject();
            group.add("employee", who);
            group.add("userAttendance", entry.getValue());
            groups.add(group);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "OD attendance");
        reply.addProperty("totalCount", days.size());
        reply.add("paginationDTOList", groups);
        return new Backend.Reply(200, reply);
    }

    private JsonObject item(JsonObject record) {
        JsonObject item = new JsonObject();
        String id = record.get("id").getAsString();
        item.addProperty("id", id);
        item.addProperty("authorizeStatus", state(record));
        item.add("attendanceDate", record.get("date"));
        item.addProperty("checkInTime", record.getAsJsonObject("checkIn").get("time").getAsString());
        item.addProperty("checkOutTime", record.has("checkOut") ? record.getAsJsonObject("checkOut").get("time").getAsString() : "");
        item.addProperty("duration", hours(workedMinutes(record)));
        item.addProperty("approvedDuration", text(record, "approvedDuration"));
        String distance = record.has("checkOut") ? text(record.getAsJsonObject("checkOut"), "totalDistance") : "";
        item.addProperty("distance", distance.isEmpty() ? 0 : (int) Double.parseDouble(distance));
        item.addProperty("interruptedTrip", false);
        item.add("checkInDetails", details(record, "checkIn", "CHECKIN"));
        if (record.has("checkOut")) item.add("checkOutDetails", details(record, "checkOut", "CHECKOUT"));
        for (JsonElement visit : backend.list("odDetails")) {
            if (text(visit.getAsJsonObject(), "odId").equals(id)) item.add("details", visit);
        }
        JsonObject expense = new ReimbursementRoutes(backend).expenseOfOd(id);
        if (expense != null) item.add("expenseDTO", expense);
        return item;
    }

    /** The mark's place, reason and photo (payroll/files, where AttendanceRoutes keeps it). */
    private JsonObject details(JsonObject record, String key, String type) {
        JsonObject mark = record.getAsJsonObject(key);
        JsonObject details = new JsonObject();
        details.add("latitude", mark.get("latitude"));
        details.add("longitude", mark.get("longitude"));
        details.addProperty("address", text(mark, "address"));
        details.addProperty("remarks", text(mark, "reason"));
        // the app posts the photo with the attendance record's id, kept as "attendanceId"
        String path = "";
        for (JsonElement file : backend.list("attendanceFiles")) {
            JsonObject photo = file.getAsJsonObject();
            if (text(photo, "attendanceId").equals(record.get("id").getAsString()) && text(photo, "attendanceType").equals(type)) {
                path = "https://services.example:81/api/payroll/files?id=" + text(photo, "id");
            }
        }
        details.addProperty("path", path);
        return details;
    }

    /** The decision's answer: HTTP 200 with its own code; the app shows responseDescription when not 200. */
    private static Backend.Reply answer(int code, String description) {
        JsonObject json = new JsonObject();
        json.addProperty("responseCode", code);
        json.addProperty("status", code);
        json.addProperty("responseDescription", description);
        json.addProperty("message", description);
        return new Backend.Reply(200, json);
    }

    /**
     * An approver's decision on another employee's checked-out pending OD day. Approved keeps the
     * worked hours; PartiallyApproved keeps the hours sent (decimal), which must be fewer than
     * worked; Rejected keeps none.
     */
    private Backend.Reply authorize(Backend.Call call) {
        if (!isApprover(call.employee)) return answer(403, "Only an approver can decide on OD requests.");
        JsonObject record = null;
        for (JsonElement element : backend.list("attendance")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(text(call.body, "id"))) record = element.getAsJsonObject();
        }
        if (record == null || !isOd(record)) return answer(404, "No such OD request.");
        if (record.get("employeeId").getAsInt() == call.employee.get("id").getAsInt()) return answer(403, "You cannot decide on your own OD request.");
        if (!state(record).equals("Pending")) return answer(400, "This OD request is already " + state(record) + ".");
        long worked = workedMinutes(record);
        if (worked < 0) return answer(400, "The OD day has no check-out yet.");
        String status = text(call.body, "status");
        long kept;
        switch (status) {
            case "Approved":
                kept = worked;
                break;
            case "PartiallyApproved":
                double hours;
                try {
                    hours = Double.parseDouble(text(call.body, "duration"));
                } catch (NumberFormatException e) {
                    return answer(400, "Duration must be in hours.");
                }
                kept = Math.round(hours * 60);
                if (kept <= 0 || kept >= worked) return answer(400, "A partial approval keeps fewer hours than worked (" + hours(worked) + ").");
                break;
            case "Rejected":
                kept = 0;
                break;
            default:
                return answer(400, "Unknown status " + status + ".");
        }
        record.addProperty("authorizeStatus", status);
        record.addProperty("approvedDuration", hours(kept));
        record.addProperty("authorizeRemarks", text(call.body, "remarks"));
        record.add("authorizedBy", call.employee.get("id"));
        return answer(200, "OD request " + status + ".");
    }
}
