package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: the mess (canteen) service. Messes and their meals come from
 * seed.json; a scanned employee's meal is stored as a mess attendance record, and a day's plates
 * per meal are counted from those records. Outcomes other than HTTP errors answer 200 with their
 * own responseCode and responseDescription, as the mess screens read them.
 */
final class MessRoutes {

    private final Backend backend;

    MessRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/mess/MessController/getApprovedMess", this::approvedMess);
        backend.route("/api/mess/messAttendance/getTotalDayPlates", this::totalDayPlates);
        backend.route("/api/mess/messAttendance/addEmployeeAttendance", this::addEmployeeAttendance);
    }

    static Backend.Reply reply(int code, String description, JsonElement data) {
        Backend.Reply reply = Backend.ok(description, data);
        reply.json.addProperty("responseCode", code);
        reply.json.addProperty("responseDescription", description);
        return reply;
    }

    private JsonObject mess(String id) {
        for (JsonElement element : backend.list("messes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private Backend.Reply approvedMess(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Unauthorized");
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
        return reply(200, "Messes", messes);
    }

    /** Date is dd-MM-yyyy; records keep yyyy-MM-dd. */
    private Backend.Reply totalDayPlates(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Unauthorized");
        JsonObject mess = mess(call.query.getOrDefault("messId", ""));
        if (mess == null) return reply(404, "Mess not found", null);
        String[] dayMonthYear = call.query.getOrDefault("Date", "").split("-");
        if (dayMonthYear.length != 3) return reply(400, "Invalid date", null);
        String day = dayMonthYear[2] + "-" + dayMonthYear[1] + "-" + dayMonthYear[0];
        JsonArray plates = new JsonArray();
        for (JsonElement element : mess.getAsJsonArray("meals")) {
            JsonObject meal = element.getAsJsonObject();
            int count = 0;
            for (JsonElement record : backend.list("messAttendance")) {
                JsonObject row = record.getAsJsonObject();
                if (row.get("messId").getAsString().equals(mess.get("id").getAsString())
                        && row.get("date").getAsString().equals(day)
                        && row.get("meal").getAsString().equals(meal.get("name").getAsString())) {
                    count++;
                }
            }
            JsonObject plate = new JsonObject();
            plate.add("entity", meal);
            plate.addProperty("totalPlates", String.valueOf(count));
            plates.add(plate);
        }
        return reply(200, "Plates", plates);
    }

    /** attendanceDate is the app's local time written as yyyy-MM-ddTHH:mm:ss.SSSZ. */
    private Backend.Reply addEmployeeAttendance(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Unauthorized");
        JsonObject mess = mess(String.valueOf(call.text("messId")));
        if (mess == null) return reply(404, "Mess not found", null);
        JsonObject employee;
        try {
            employee = backend.employeeById(Integer.parseInt(String.valueOf(call.text("empId"))));
        } catch (NumberFormatException e) {
            employee = null;
        }
        if (employee == null) return reply(404, "Employee not found", null);
        if (!mess.getAsJsonArray("members").contains(employee.get("id"))) {
            return reply(403, employee.get("name").getAsString() + " is not a member of " + mess.get("messName").getAsString(), null);
        }
        String date = String.valueOf(call.text("attendanceDate"));
        if (date.length() < 19) return reply(400, "Invalid attendance date", null);
        String day = date.substring(0, 10);
        String time = date.substring(11, 19);
        String mealName = null;
        for (JsonElement element : mess.getAsJsonArray("meals")) {
            JsonObject meal = element.getAsJsonObject();
            if (time.compareTo(meal.get("startTime").getAsString()) >= 0 && time.compareTo(meal.get("endTime").getAsString()) <= 0) {
                mealName = meal.get("name").getAsString();
            }
        }
        if (mealName == null) return reply(400, "No meal is served at " + time, null);
        for (JsonElement record : backend.list("messAttendance")) {
            JsonObject row = record.getAsJsonObject();
            if (row.get("messId").getAsString().equals(mess.get("id").getAsString()) && row.get("empId").equals(employee.get("id"))
                    && row.get("date").getAsString().equals(day) && row.get("meal").getAsString().equals(mealName)) {
                return reply(409, mealName + " is already marked for " + employee.get("name").getAsString(), null);
            }
        }
        JsonObject row = new JsonObject();
        row.add("messId", mess.get("id"));
        row.add("empId", employee.get("id"));
        row.addProperty("date", day);
        row.addProperty("meal", mealName);
        row.add("createdBy", call.employee.get("id"));
        backend.list("messAttendance").add(row);
        return reply(200, mealName + " marked for " + employee.get("name").getAsString(), null);
    }
}
