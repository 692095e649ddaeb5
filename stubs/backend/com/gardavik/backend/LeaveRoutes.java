package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/**
 * Part of the backend stand-in (not the real service): leave types, leave requests with their
 * trail and balances, the approver's list and decisions, holidays, and the HR notifications that
 * leave requests and decisions raise.
 */
final class LeaveRoutes {

    private final Backend backend;

    LeaveRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/payroll/hrm/api/leave_type/v1/all_leave_types", call -> signedIn(call, this::leaveTypes));
        backend.route("/api/payroll/v1/leave/emp/details", call -> signedIn(call, this::myLeaves));
        backend.route("/api/payroll/v1/leave/all-emp/details", call -> signedIn(call, this::allLeaves));
        backend.route("/api/payroll/v1/leave/emp-leave-trace", call -> signedIn(call, this::trail));
        backend.route("/api/payroll/v1/leave/emp/add", call -> signedIn(call, this::apply));
        backend.route("/api/payroll/v1/leave/emp/authorise", call -> signedIn(call, this::authorise));
        backend.route("/api/hrm_master/holiday_config", call -> signedIn(call, this::holidays));
        backend.route("/api/notificator_workflow/erp_notification/v1/get/all", call -> signedIn(call, this::notifications));
        backend.route("/api/notificator_workflow/erp_notification/v1/readUnreadNotification", call -> signedIn(call, this::readNotification));
    }

    private interface Handler {
        Backend.Reply handle(Backend.Call call);
    }

    private static Backend.Reply signedIn(Backend.Call call, Handler handler) {
        return call.employee == null ? Backend.fail(401, "Please sign in.") : handler.handle(call);
    }

    private static Backend.Reply refuse(String description) {
        Backend.Reply reply = Backend.fail(400, description);
        reply.json.addProperty("responseDescription", description);
        return new Backend.Reply(200, reply.json);
    }

    private static Backend.Reply done(String description) {
        Backend.Reply reply = Backend.ok(description, null);
        reply.json.addProperty("responseDescription", description);
        return reply;
    }

    private JsonObject leaveType(int id) {
        for (JsonElement element : backend.list("leaveTypes")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject leave(int id) {
        for (JsonElement element : backend.list("leaves")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private int nextId(String list) {
        int max = 0;
        for (JsonElement element : backend.list(list)) max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int filterInt(JsonObject filter, String key) {
        String value = text(filter, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** Days a leave takes: each day of its dates, counting both ends. */
    private static int days(String from, String to) {
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to)) + 1;
    }

    /** Whether the leave's dates touch the month (1-12) of the year; 0 for either matches all. */
    private static boolean inMonth(JsonObject leave, int month, int year) {
        if (month == 0 || year == 0) return true;
        LocalDate first = LocalDate.of(year, month, 1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        return !LocalDate.parse(text(leave, "fromDate")).isAfter(last) && !LocalDate.parse(text(leave, "toDate")).isBefore(first);
    }

    private Backend.Reply leaveTypes(Backend.Call call) {
        JsonArray types = new JsonArray();
        for (JsonElement element : backend.list("leaveTypes")) {
            JsonObject type = new JsonObject();
            type.add("id", element.getAsJsonObject().get("id"));
            type.add("name", element.getAsJsonObject().get("name"));
            type.add("abbreviation", element.getAsJsonObject().get("abbreviation"));
            types.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("dtoObjectList", types);
        return Backend.ok("Leave types", data);
    }

    /** A leave as the lists give it; the approver's list adds who applied. */
    private JsonObject row(JsonObject leave, boolean withEmployee) {
        JsonObject type = leaveType(leave.get("leaveTypeId").getAsInt());
        JsonObject row = new JsonObject();
        row.add("id", leave.get("id"));
        row.add("leaveType", type.get("name"));
        row.add("createdOn", leave.get("createdOn"));
        row.add("leaveStatus", leave.get("status"));
        row.add("leaveReason", leave.get("reason"));
        row.add("appliedFromDate", leave.get("fromDate"));
        row.add("appliedToDate", leave.get("toDate"));
        if (withEmployee) {
            JsonObject employee = backend.employeeById(leave.get("employeeId").getAsInt());
            row.add("noOfLeave", leave.get("noOfLeave"));
            row.add("empCode", employee.get("employeeCode"));
            row.add("empName", employee.get("name"));
            row.add("designation", employee.get("designation"));
            row.add("leaveTypeName", type.get("name"));
            row.add("leaveTypeCode", type.get("abbreviation"));
            row.addProperty("empImageUrl", "");
            row.add("isHalfdayLeave", leave.get("isHalfdayLeave"));
        }
        return row;
    }

    private static JsonObject page(JsonArray rows, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) page.add(rows.get(i));
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        json.addProperty("responseCode", 200);
        json.addProperty("totalRecords", rows.size());
        json.add("paginationDTOList", page);
        return json;
    }

    private Backend.Reply myLeaves(Backend.Call call) {
        JsonObject filter = call.body.has("filter") ? call.body.getAsJsonObject("filter") : new JsonObject();
        int typeId = filterInt(filter, "leaveTypeId");
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list("leaves")) {
            JsonObject leave = element.getAsJsonObject();
            if (leave.get("employeeId").getAsInt() != call.employee.get("id").getAsInt()) continue;
            if (typeId != 0 && leave.get("leaveTypeId").getAsInt() != typeId) continue;
            if (!inMonth(leave, filterInt(filter, "month"), filterInt(filter, "year"))) continue;
            rows.add(row(leave, false));
        }
        JsonObject json = page(rows, Integer.parseInt(call.text("pageNo")), Integer.parseInt(call.text("pageSize")));
        JsonArray remaining = new JsonArray();
        JsonArray applied = new JsonArray();
        for (JsonElement element : backend.list("leaveTypes")) {
            JsonObject type = element.getAsJsonObject();
            JsonObject typeRef = new JsonObject();
            typeRef.add("id", type.get("id"));
            typeRef.add("name", type.get("name"));
            typeRef.add("code", type.get("abbreviation"));
            JsonObject left = new JsonObject();
            left.addProperty("leaveCount", type.get("days").getAsDouble() - taken(call.employee, type, false));
            left.add("type", typeRef);
            remaining.add(left);
            JsonObject pending = new JsonObject();
            pending.addProperty("leaveCount", taken(call.employee, type, true));
            pending.add("type", typeRef);
            applied.add(pending);
        }
        JsonObject remainingLeaves = new JsonObject();
        remainingLeaves.add("leave", remaining);
        JsonObject appliedLeaves = new JsonObject();
        appliedLeaves.add("leave", applied);
        json.add("remainingLeaves", remainingLeaves);
        json.add("appliedLeaves", appliedLeaves);
        return new Backend.Reply(200, json);
    }

    /**
     * Days of the type the employee has had approved (from the approved dates), or with pending
     * set, the days of the requests still waiting; a half day counts as 0.5.
     */
    private double taken(JsonObject employee, JsonObject type, boolean pending) {
        double days = 0;
        for (JsonElement element : backend.list("leaves")) {
            JsonObject leave = element.getAsJsonObject();
            if (!leave.get("employeeId").equals(employee.get("id")) || !leave.get("leaveTypeId").equals(type.get("id"))) continue;
            String status = text(leave, "status");
            double length = leave.get("isHalfdayLeave").getAsBoolean() ? 0.5 : 1;
            if (pending && status.equals("Pending")) {
                days += length * days(text(leave, "fromDate"), text(leave, "toDate"));
            } else if (!pending && (status.equals("Approved") || status.equals("PartiallyApproved"))) {
                days += length * days(text(leave, "approvedFromDate"), text(leave, "approvedToDate"));
            }
        }
        return days;
    }

    private Backend.Reply allLeaves(Backend.Call call) {
        JsonObject filter = call.body.has("filter") ? call.body.getAsJsonObject("filter") : new JsonObject();
        int typeId = filterInt(filter, "leaveTypeId");
        String search = text(filter, "search").toLowerCase();
        String siteId = call.text("siteId") == null || "0".equals(call.text("siteId")) ? "" : call.text("siteId");
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list("leaves")) {
            JsonObject leave = element.getAsJsonObject();
            JsonObject employee = backend.employeeById(leave.get("employeeId").getAsInt());
            if (!employee.get("companyId").equals(call.employee.get("companyId"))) continue;
            if (typeId != 0 && leave.get("leaveTypeId").getAsInt() != typeId) continue;
            if (!inMonth(leave, filterInt(filter, "month"), filterInt(filter, "year"))) continue;
            if (!siteId.isEmpty() && !employee.getAsJsonArray("sites").contains(new com.google.gson.JsonPrimitive(siteId))) continue;
            if (!search.isEmpty() && !(text(employee, "name") + " " + text(employee, "employeeCode")).toLowerCase().contains(search)) continue;
            rows.add(row(leave, true));
        }
        return new Backend.Reply(200, page(rows, Integer.parseInt(call.text("pageNo")), Integer.parseInt(call.text("pageSize"))).getAsJsonObject());
    }

    private Backend.Reply trail(Backend.Call call) {
        JsonObject leave = leave(Integer.parseInt(call.text("leaveId")));
        if (leave == null) return refuse("No such leave request.");
        JsonObject data = new JsonObject();
        data.add("empLeaveTraceData", leave.getAsJsonArray("trail"));
        return Backend.ok("Leave trail", data);
    }

    private void addTrail(JsonObject leave, JsonObject by, String status, String from, String to, String remarks, String level) {
        JsonArray trail = leave.getAsJsonArray("trail");
        JsonObject step = new JsonObject();
        step.addProperty("id", trail.size() + 1);
        step.addProperty("approvedFromDate", from);
        step.addProperty("approvedToDate", to);
        step.addProperty("createdOn", backend.now());
        step.addProperty("leaveStatus", status);
        step.addProperty("remarks", remarks);
        step.add("updatedBy", by.get("name"));
        JsonObject levelObject = new JsonObject();
        levelObject.addProperty("name", level);
        levelObject.addProperty("code", level.toUpperCase());
        step.add("level", levelObject);
        trail.add(step);
    }

    private void notify(int employeeId, JsonObject from, int entityId, int leaveId, String message) {
        JsonObject notification = new JsonObject();
        notification.addProperty("id", nextId("notifications"));
        notification.addProperty("employeeId", employeeId);
        notification.addProperty("entityId", entityId);
        notification.addProperty("createdOn", backend.now());
        notification.addProperty("message", message);
        notification.addProperty("read", false);
        notification.addProperty("payload", "{\"id\":" + leaveId + "}");
        notification.addProperty("createdById", from.get("id").getAsInt());
        backend.list("notifications").add(notification);
    }

    private Backend.Reply apply(Backend.Call call) {
        String from = call.text("fromDate");
        String to = call.text("toDate");
        JsonObject type = call.text("leaveTypeId") == null || call.text("leaveTypeId").isEmpty() ? null
                : leaveType(Integer.parseInt(call.text("leaveTypeId")));
        if (type == null) return refuse("Please select a leave type.");
        int days;
        try {
            days = days(from, to);
        } catch (DateTimeParseException | NullPointerException e) {
            return refuse("Please give the leave's dates as yyyy-MM-dd.");
        }
        if (days < 1) return refuse("From date should not be after the to date.");
        boolean halfDay = call.body.has("isHalfdayLeave") && call.body.get("isHalfdayLeave").getAsBoolean();
        for (JsonElement element : backend.list("leaves")) {
            JsonObject other = element.getAsJsonObject();
            String status = text(other, "status");
            if (other.get("employeeId").equals(call.employee.get("id"))
                    && (status.equals("Pending") || status.equals("Approved") || status.equals("PartiallyApproved"))
                    && !LocalDate.parse(text(other, "fromDate")).isAfter(LocalDate.parse(to))
                    && !LocalDate.parse(text(other, "toDate")).isBefore(LocalDate.parse(from))) {
                return refuse("A leave request already covers these dates.");
            }
        }
        double left = type.get("days").getAsDouble() - taken(call.employee, type, false) - taken(call.employee, type, true);
        if ((halfDay ? 0.5 : days) > left) return refuse("Only " + left + " days of " + text(type, "name") + " are left.");
        JsonObject leave = new JsonObject();
        leave.addProperty("id", nextId("leaves"));
        leave.add("employeeId", call.employee.get("id"));
        leave.add("leaveTypeId", type.get("id"));
        leave.addProperty("fromDate", from);
        leave.addProperty("toDate", to);
        leave.addProperty("noOfLeave", days);
        leave.addProperty("isHalfdayLeave", halfDay);
        leave.addProperty("reason", call.text("reason"));
        leave.addProperty("status", "Pending");
        leave.addProperty("createdOn", LocalDate.now().toString());
        leave.add("trail", new JsonArray());
        addTrail(leave, call.employee, "Pending", from, to, call.text("reason"), "Applied");
        backend.list("leaves").add(leave);
        for (JsonElement element : backend.list("employees")) {
            JsonObject approver = element.getAsJsonObject();
            if (approver.get("viewPermission").getAsBoolean() && !approver.get("id").equals(call.employee.get("id"))) {
                notify(approver.get("id").getAsInt(), call.employee, 26, leave.get("id").getAsInt(),
                        text(call.employee, "name") + " applied for " + text(type, "name") + " from " + from + " to " + to + ".");
            }
        }
        return done("Leave applied successfully.");
    }

    /**
     * An approver approves (PartiallyApproved for dates inside the request's), or rejects with a
     * remark, a pending request; its owner may cancel it while pending.
     */
    private Backend.Reply authorise(Backend.Call call) {
        JsonObject leave = leave(Integer.parseInt(call.text("leaveId")));
        if (leave == null) return refuse("No such leave request.");
        String status = call.text("leaveStatus");
        String remarks = call.text("remarks") == null ? "" : call.text("remarks");
        boolean own = leave.get("employeeId").equals(call.employee.get("id"));
        if (!text(leave, "status").equals("Pending")) return refuse("This leave request is already " + text(leave, "status") + ".");
        String from = text(leave, "fromDate");
        String to = text(leave, "toDate");
        switch (String.valueOf(status)) {
            case "Cancelled":
                if (!own) return refuse("Only the applicant can cancel a leave request.");
                break;
            case "Rejected":
                if (remarks.trim().isEmpty()) return refuse("Please give a remark for the rejection.");
                // fall through: only approvers decide
            case "Approved":
            case "PartiallyApproved":
                if (own || !call.employee.get("viewPermission").getAsBoolean()) return refuse("You cannot decide on this leave request.");
                if (!status.equals("Rejected")) {
                    String approvedFrom = call.text("approvedFromDate");
                    String approvedTo = call.text("approvedToDate");
                    if (approvedFrom == null || approvedTo == null || days(approvedFrom, approvedTo) < 1
                            || LocalDate.parse(approvedFrom).isBefore(LocalDate.parse(from))
                            || LocalDate.parse(approvedTo).isAfter(LocalDate.parse(to))) {
                        return refuse("The approved dates must lie within the requested dates.");
                    }
                    from = approvedFrom;
                    to = approvedTo;
                }
                break;
            default:
                return refuse("Unknown leave status: " + status);
        }
        leave.addProperty("status", status);
        if (!status.equals("Cancelled") && !status.equals("Rejected")) {
            leave.addProperty("approvedFromDate", from);
            leave.addProperty("approvedToDate", to);
        }
        addTrail(leave, call.employee, status, from, to, remarks, own ? "Applicant" : "Approver");
        if (!own) {
            notify(leave.get("employeeId").getAsInt(), call.employee, 13, leave.get("id").getAsInt(),
                    "Your leave request from " + text(leave, "fromDate") + " to " + text(leave, "toDate") + " is " + status + ".");
        }
        return done("Leave request " + status + ".");
    }

    private Backend.Reply holidays(Backend.Call call) {
        boolean active = !call.body.has("isActive") || call.body.get("isActive").getAsBoolean();
        JsonArray list = new JsonArray();
        for (JsonElement element : backend.list("holidays")) {
            if (element.getAsJsonObject().get("isActive").getAsBoolean() == active) list.add(element);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        return Backend.ok("Holidays", data);
    }

    /** The signed-in employee's notifications, newest first, a page at a time. */
    private Backend.Reply notifications(Backend.Call call) {
        JsonArray mine = new JsonArray();
        JsonArray all = backend.list("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject notification = all.get(i).getAsJsonObject();
            if (!notification.get("employeeId").equals(call.employee.get("id"))) continue;
            JsonObject sender = backend.employeeById(notification.get("createdById").getAsInt());
            JsonObject createdBy = new JsonObject();
            createdBy.add("id", sender.get("id"));
            createdBy.add("name", sender.get("name"));
            createdBy.addProperty("emailAddress", text(sender, "userName") + "@gardavik.example");
            JsonObject item = new JsonObject();
            item.add("id", notification.get("id"));
            item.add("empId", notification.get("employeeId"));
            item.add("entityId", notification.get("entityId"));
            item.add("companyId", call.employee.get("companyId"));
            // the app reads the time as yyyy-MM-dd'T'HH:mm:ss.SSSZ
            item.addProperty("createdOn", LocalDateTime.parse(notification.get("createdOn").getAsString())
                    .atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
            item.add("message", notification.get("message"));
            item.addProperty("isUnread", !notification.get("read").getAsBoolean());
            item.add("payload", notification.get("payload"));
            item.add("createdBy", createdBy);
            mine.add(item);
        }
        JsonObject paged = page(mine, Integer.parseInt(call.text("pageNo")), Integer.parseInt(call.text("pageSize")));
        JsonObject group = new JsonObject();
        group.add("response", paged.get("paginationDTOList"));
        JsonArray dataList = new JsonArray();
        dataList.add(group);
        JsonObject data = new JsonObject();
        data.add("dataList", dataList);
        return Backend.ok("Notifications", data);
    }

    /** Marks one of the employee's notifications read, or all of them with isAll. */
    private Backend.Reply readNotification(Backend.Call call) {
        boolean all = call.body.has("isAll") && !call.body.get("isAll").isJsonNull() && call.body.get("isAll").getAsBoolean();
        int id = call.body.has("id") ? call.body.get("id").getAsInt() : 0;
        int marked = 0;
        for (JsonElement element : backend.list("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (notification.get("employeeId").equals(call.employee.get("id")) && (all || notification.get("id").getAsInt() == id)) {
                notification.addProperty("read", call.body.get("isRead").getAsBoolean());
                marked++;
            }
        }
        return marked == 0 ? Backend.fail(404, "No such notification.") : Backend.ok("Notification updated", null);
    }
}
