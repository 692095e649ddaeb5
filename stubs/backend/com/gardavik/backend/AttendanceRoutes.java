package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Part of the backend stand-in (not the real service): attendance. The day's state of an
 * employee (attendance/details), the offices and sites a check-in is made against, check-in and
 * check-out (attendance/mark, stored in "attendance"), their photos (payroll/files, stored in
 * "attendanceFiles"), an employee looked up by code, and the month's days.
 * Per-employee rules are in "attendanceSettings"; the offices in "attendanceOffices".
 */
final class AttendanceRoutes {

    private static final String BASE = "/api/payroll/v1/user/attendance/";

    private final Backend backend;

    AttendanceRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route(BASE + "details", call -> AuthRoutes.signedIn(call, () -> details(call)));
        backend.route(BASE + "locations", call -> AuthRoutes.signedIn(call, () -> locations(call)));
        backend.route(BASE + "site_locations", call -> AuthRoutes.signedIn(call, () -> siteLocations(call)));
        backend.route(BASE + "mark", call -> AuthRoutes.signedIn(call, () -> mark(call)));
        backend.route(BASE + "employee", call -> AuthRoutes.signedIn(call, () -> employee(call)));
        backend.route("/api/payroll/files", call -> AuthRoutes.signedIn(call, () -> file(call)));
        backend.route(BASE + "year/month/details", call -> AuthRoutes.signedIn(call, () -> month(call)));
    }

    private JsonObject settings(int employeeId) {
        for (JsonElement element : backend.list("attendanceSettings")) {
            if (element.getAsJsonObject().get("employeeId").getAsInt() == employeeId) return element.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    private static String day(String dateTime) {
        return dateTime == null || dateTime.length() < 10 ? "" : dateTime.substring(0, 10);
    }

    /** The employee's attendance record of that day, or null. */
    private JsonObject record(int employeeId, String day) {
        for (JsonElement element : backend.list("attendance")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("employeeId").getAsInt() == employeeId && record.get("date").getAsString().equals(day)) {
                return record;
            }
        }
        return null;
    }

    private static int employeeOf(Backend.Call call) {
        JsonElement userId = call.body.get("userId");
        return userId == null || userId.isJsonNull() ? call.employee.get("id").getAsInt() : userId.getAsInt();
    }

    private Backend.Reply details(Backend.Call call) {
        int employeeId = employeeOf(call);
        if (backend.employeeById(employeeId) == null) return Backend.fail(404, "No such employee.");
        JsonObject rules = settings(employeeId);
        JsonObject record = record(employeeId, day(call.text("attendanceDate")));
        JsonObject checkIn = record == null ? null : record.getAsJsonObject("checkIn");
        JsonObject checkOut = record == null || !record.has("checkOut") ? null : record.getAsJsonObject("checkOut");
        JsonObject data = new JsonObject();
        data.addProperty("firstCheckInTime", checkIn == null ? "" : checkIn.get("time").getAsString());
        data.addProperty("lastCheckoutTime", checkOut == null ? "" : checkOut.get("time").getAsString());
        data.addProperty("lastCheckInTime", checkIn == null ? "" : checkIn.get("time").getAsString());
        data.addProperty("checkedIn", checkIn != null && checkOut == null);
        data.addProperty("odallowed", flag(rules, "odAllowed"));
        data.addProperty("isOfficeAttendanceAllowed", flag(rules, "officeAllowed"));
        data.addProperty("isWfhAllowed", flag(rules, "wfhAllowed"));
        data.addProperty("autoAttendanceAllowed", flag(rules, "autoAttendance"));
        data.addProperty("strictOd", flag(rules, "strictOd"));
        data.addProperty("firstCheckInLatitude", checkIn == null ? 0 : checkIn.get("latitude").getAsDouble());
        data.addProperty("firstCheckInLongitude", checkIn == null ? 0 : checkIn.get("longitude").getAsDouble());
        data.addProperty("lastWorkTypeId", checkIn == null ? 0 : checkIn.get("workTypeId").getAsInt());
        if (checkIn != null) {
            JsonObject status = new JsonObject();
            status.add("id", checkIn.get("statusId"));
            data.add("lastCheckedInAttendanceStatus", status);
        }
        data.addProperty("biometricFileUrl", "");
        return Backend.ok("Attendance details", data);
    }

    private Backend.Reply locations(Backend.Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("attendanceEnabled", flag(settings(employeeOf(call)), "locationRequired"));
        data.add("offices", backend.list("attendanceOffices"));
        return Backend.ok("Offices", data);
    }

    /** The geofences of the sites the employee works at. */
    private Backend.Reply siteLocations(Backend.Call call) {
        return Backend.ok("Site locations", new AuthRoutes(backend).geofencesOf(backend.employeeById(employeeOf(call))));
    }

    /**
     * A check-in starts the day's record, a check-out ends it; a second check-in, or a check-out
     * without one, is refused. A supervisor marks for the employee given.
     */
    private Backend.Reply mark(Backend.Call call) {
        boolean supervisor = call.body.get("isSupervisor").getAsBoolean();
        int employeeId = supervisor ? call.body.get("employeeId").getAsInt() : call.employee.get("id").getAsInt();
        if (backend.employeeById(employeeId) == null) return Backend.fail(404, "No such employee.");
        String day = day(call.text("dateTime"));
        boolean isCheckIn = call.body.get("isCheckIn").getAsBoolean();
        JsonObject record = record(employeeId, day);
        JsonObject mark = new JsonObject();
        mark.addProperty("time", call.text("dateTime").replace('T', ' ').replace("Z", ""));
        for (String key : new String[]{"latitude", "longitude", "address", "reason", "locationId", "isOutOfRange", "totalDistance"}) {
            mark.add(key, call.body.get(key));
        }
        mark.addProperty("statusId", call.text("attendanceStatusId"));
        mark.addProperty("workTypeId", call.body.get("workTypeId").getAsInt());
        mark.addProperty("markedBy", call.employee.get("id").getAsInt());
        if (isCheckIn) {
            if (record != null && !record.has("checkOut")) return Backend.fail(409, "Already checked in.");
            if (record == null) {
                record = new JsonObject();
                record.addProperty("id", "ATT" + (backend.list("attendance").size() + 1));
                record.addProperty("employeeId", employeeId);
                record.addProperty("date", day);
                backend.list("attendance").add(record);
            }
            record.add("checkIn", mark);
            record.remove("checkOut");
            if (call.body.has("details") && flag(call.body, "isDetailsSubmitted")) checkInVisit(record, employeeId, call.body.getAsJsonObject("details"));
        } else {
            if (record == null || record.has("checkOut")) return Backend.fail(409, "Not checked in.");
            record.add("checkOut", mark);
        }
        JsonObject data = new JsonObject();
        data.add("id", record.get("id"));
        data.addProperty("attendanceType", isCheckIn ? "CHECKIN" : "CHECKOUT");
        return Backend.ok(isCheckIn ? "Checked in" : "Checked out", data);
    }

    /**
     * The visit details given with an OD check-in (the app's model: discussionSummary, the visit
     * time as "dd/MM/yyyy HH:mm" on the device), stored as addOdDetails stores them.
     */
    private void checkInVisit(JsonObject record, int employeeId, JsonObject visit) {
        JsonObject details = visit.deepCopy();
        details.add("disOfSumm", visit.get("discussionSummary"));
        details.addProperty("visitTimestamp", java.time.LocalDateTime.parse(visit.get("visitTimestamp").getAsString(),
                java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")).atZone(java.time.ZoneId.systemDefault())
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
        new OdRoutes(backend).add(record.get("id").getAsString(), employeeId, details);
    }

    /** A stored "yyyy-MM-dd HH:mm:ss" (UTC) time as the app reads it: yyyy-MM-dd'T'HH:mm:ss.SSSZ. */
    private static String isoTime(JsonObject mark) {
        return mark == null ? "" : mark.get("time").getAsString().replace(' ', 'T') + ".000+0000";
    }

    /**
     * The month's days up to today: a day with a check-in is present (on-duty for working type
     * 2), any other is absent.
     */
    private Backend.Reply month(Backend.Call call) {
        int employeeId = employeeOf(call);
        java.time.YearMonth month = java.time.YearMonth.of(call.body.get("year").getAsInt(), call.body.get("month").getAsInt());
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        JsonArray days = new JsonArray();
        int present = 0;
        int absent = 0;
        for (java.time.LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()) && !day.isAfter(today); day = day.plusDays(1)) {
            JsonObject record = record(employeeId, day.toString());
            JsonObject checkIn = record == null ? null : record.getAsJsonObject("checkIn");
            JsonObject checkOut = record == null || !record.has("checkOut") ? null : record.getAsJsonObject("checkOut");
            JsonObject item = new JsonObject();
            item.addProperty("id", record == null ? "" : record.get("id").getAsString());
            item.addProperty("date", String.format("%02d/%02d/%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear()));
            item.addProperty("shift", "General");
            item.addProperty("inTime", isoTime(checkIn));
            item.addProperty("outTime", isoTime(checkOut));
            item.addProperty("lateHours", "");
            if (checkIn != null) {
                boolean od = checkIn.get("workTypeId").getAsInt() == 2;
                String[] types = {"", "OFFICE", "OUTDOOR_DUTY", "WORK_FROM_HOME"};
                item.addProperty("workType", types[Math.min(Math.max(checkIn.get("workTypeId").getAsInt(), 0), 3)]);
                item.addProperty("status", od ? "Outdoor Duty" : "Present");
                item.addProperty("statusId", od ? 7 : 1);
                long minutes = checkOut == null ? 0 : java.time.Duration.between(
                        java.time.LocalDateTime.parse(checkIn.get("time").getAsString().replace(' ', 'T')),
                        java.time.LocalDateTime.parse(checkOut.get("time").getAsString().replace(' ', 'T'))).toMinutes();
                item.addProperty("workingHours", String.format("%d:%02d", minutes / 60, minutes % 60));
                present++;
            } else {
                item.addProperty("workType", "");
                item.addProperty("status", "Absent");
                item.addProperty("statusId", 5);
                item.addProperty("workingHours", "0:00");
                absent++;
            }
            days.add(item);
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("presentDays", present);
        leave.addProperty("totalLeave", absent);
        JsonObject data = new JsonObject();
        data.add("leaveDetails", leave);
        data.add("attendance", days);
        return Backend.ok("Month attendance", data);
    }

    private Backend.Reply employee(Backend.Call call) {
        String code = call.text("employeeCode");
        for (JsonElement element : backend.list("employees")) {
            JsonObject employee = element.getAsJsonObject();
            if (employee.get("employeeCode").getAsString().equalsIgnoreCase(String.valueOf(code))) {
                JsonObject data = new JsonObject();
                data.add("employeeId", employee.get("id"));
                for (String key : new String[]{"name", "designation", "department", "employeeCode", "companyId"}) {
                    data.add(key, employee.get(key));
                }
                return Backend.ok("Employee", data);
            }
        }
        return Backend.fail(404, "No employee with code " + code + ".");
    }

    /**
     * POST: a multipart upload of an attendance photo, stored under a new id (the reply's data);
     * the record's id posted as "id" is kept as "attendanceId".
     * GET with ?id=: that file, its content in base64.
     */
    private Backend.Reply file(Backend.Call call) {
        if (call.method.equals("GET")) {
            for (JsonElement element : backend.list("attendanceFiles")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(call.query.get("id"))) {
                    return Backend.ok("File", element);
                }
            }
            return Backend.fail(404, "No such file.");
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", "F" + (backend.list("attendanceFiles").size() + 1));
        String text = new String(call.bytes, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, Math.max(text.indexOf("\r\n"), 0));
        if (boundary.isEmpty()) return Backend.fail(400, "Not a multipart upload.");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            if (name.equals("file")) {
                file.addProperty("size", value.length());
                file.addProperty("content", Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                file.addProperty(name.equals("id") ? "attendanceId" : name, value);
            }
        }
        if (!file.has("content")) return Backend.fail(400, "No file sent.");
        backend.list("attendanceFiles").add(file);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", "File uploaded");
        reply.add("data", file.get("id"));
        return new Backend.Reply(200, reply);
    }
}
