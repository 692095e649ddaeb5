package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Part of the backend stand-in (not the real service): face attendance. The company's face model
 * (the face map file uploaded to hrm_master/files) is saved in versions ("faceModels") by
 * saveEmpBioMetric with the employee codes registered in it; getEmpBioMetric hands an HR user
 * (viewPermission) the newest model's path when their copy is older, and the employees whose faces
 * are to be dropped ("faceRemovals", until a save lists them); biometric_attendance records a
 * registered employee's check-in or check-out ("faceAttendance"), alternating through the day.
 * Uploaded files are served back at hrm_master/files/{id}/{name}.
 */
final class FaceRoutes {

    private final Backend backend;

    FaceRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/employee/getEmpBioMetric", call -> AuthRoutes.signedIn(call, () -> model(call)));
        backend.route("/api/employee/saveEmpBioMetric", call -> AuthRoutes.signedIn(call, () -> save(call)));
        backend.route("/api/payroll/v1/biometric_attendance", call -> AuthRoutes.signedIn(call, () -> attendance(call)));
        backend.route("/api/hrm_master/files/*", this::download);
    }

    /** The file part's bytes of a multipart upload, Base64. */
    static String fileContent(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, Math.max(text.indexOf("\r\n"), 0));
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=\"")) {
                String value = part.substring(headerEnd + 4, part.length() - 2);
                return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return "";
    }

    private int company(Backend.Call call) {
        return call.employee.get("companyId").getAsInt();
    }

    private JsonObject latestModel(int companyId) {
        JsonObject latest = null;
        for (JsonElement element : backend.list("faceModels")) {
            JsonObject model = element.getAsJsonObject();
            if (model.get("companyId").getAsInt() == companyId) latest = model;
        }
        return latest;
    }

    private Backend.Reply model(Backend.Call call) {
        if (!call.employee.get("viewPermission").getAsBoolean()) return Backend.fail(403, "No permission.");
        int companyId = company(call);
        JsonObject latest = latestModel(companyId);
        int version = call.body.has("version") ? call.body.get("version").getAsInt() : 0;
        JsonObject data = new JsonObject();
        data.addProperty("version", latest == null ? 0 : latest.get("version").getAsInt());
        JsonArray documents = new JsonArray();
        if (latest != null && latest.get("version").getAsInt() > version) {
            JsonObject document = new JsonObject();
            document.add("path", file(latest.get("documentId").getAsString()).get("path"));
            documents.add(document);
        }
        data.add("empDocumentList", documents);
        JsonArray removed = new JsonArray();
        for (JsonElement element : backend.list("faceRemovals")) {
            if (element.getAsJsonObject().get("companyId").getAsInt() == companyId) removed.add(element);
        }
        data.add("removedEmp", removed);
        return Backend.ok("Face model", data);
    }

    private JsonObject employeeByCode(int companyId, String code) {
        for (JsonElement element : backend.list("employees")) {
            JsonObject employee = element.getAsJsonObject();
            if (employee.get("companyId").getAsInt() == companyId && employee.get("employeeCode").getAsString().equalsIgnoreCase(code)) {
                return employee;
            }
        }
        return null;
    }

    private Backend.Reply save(Backend.Call call) {
        if (!call.employee.get("viewPermission").getAsBoolean()) return Backend.fail(403, "No permission.");
        int companyId = company(call);
        JsonArray documents = call.body.getAsJsonArray("empDocumentList");
        if (documents == null || documents.size() == 0) return Backend.fail(400, "No face model sent.");
        JsonObject latest = latestModel(companyId);
        JsonArray codes = latest == null ? new JsonArray() : latest.getAsJsonArray("empCodes").deepCopy();
        for (JsonElement code : call.body.getAsJsonArray("empCodes")) {
            if (employeeByCode(companyId, code.getAsString()) == null) {
                // refused in the body (HTTP 200), as the app reads a save's answer
                Backend.Reply refused = Backend.fail(400, "No employee with code " + code.getAsString() + ".");
                return new Backend.Reply(200, refused.json);
            }
            if (!codes.contains(code)) codes.add(code);
        }
        JsonArray removed = call.body.getAsJsonArray("removedEmp");
        for (JsonElement element : removed == null ? new JsonArray() : removed) {
            String id = element.getAsJsonObject().get("id").getAsString();
            JsonArray removals = backend.list("faceRemovals");
            for (int i = removals.size() - 1; i >= 0; i--) {
                JsonObject removal = removals.get(i).getAsJsonObject();
                if (removal.get("id").getAsString().equals(id)) {
                    codes.remove(removal.get("employeeCode"));
                    removals.remove(i);
                }
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("id", backend.list("faceModels").size() + 1);
        model.addProperty("companyId", companyId);
        model.addProperty("version", latest == null ? 1 : latest.get("version").getAsInt() + 1);
        model.addProperty("documentId", documents.get(0).getAsJsonObject().get("id").getAsInt());
        model.add("empCodes", codes);
        model.addProperty("createdBy", call.employee.get("id").getAsInt());
        backend.list("faceModels").add(model);
        return Backend.ok("Saved", model.get("id"));
    }

    private Backend.Reply attendance(Backend.Call call) {
        int companyId = company(call);
        String code = call.text("employeeCode");
        JsonObject employee = code == null ? null : employeeByCode(companyId, code);
        JsonObject latest = latestModel(companyId);
        if (employee == null || latest == null || !latest.getAsJsonArray("empCodes").contains(employee.get("employeeCode"))) {
            JsonObject json = new JsonObject();
            json.addProperty("responseCode", 404);
            json.addProperty("responseDescription", "No registered face for " + code + ".");
            return new Backend.Reply(200, json);
        }
        String createdOn = call.text("createdOn");
        String day = createdOn == null || createdOn.length() < 10 ? "" : createdOn.substring(0, 10);
        int today = 0;
        for (JsonElement element : backend.list("faceAttendance")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("employeeCode").getAsString().equals(code) && record.get("createdOn").getAsString().startsWith(day)) today++;
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(backend.list("faceAttendance").size() + 1));
        record.addProperty("attendanceType", today % 2);
        record.addProperty("employeeCode", employee.get("employeeCode").getAsString());
        record.addProperty("employeeName", employee.get("name").getAsString());
        record.addProperty("departmentName", employee.get("department").getAsString());
        record.addProperty("designation", employee.get("designation").getAsString());
        record.addProperty("createdOn", createdOn);
        record.add("latitude", call.body.get("latitude"));
        record.add("longitude", call.body.get("longitude"));
        record.addProperty("markedBy", call.employee.get("id").getAsInt());
        backend.list("faceAttendance").add(record);
        return Backend.ok("Attendance marked", record);
    }

    private JsonObject file(String id) {
        for (JsonElement element : backend.list("uploadedFiles")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    /** hrm_master/files/{id}/{name}: the file's bytes, of the type its name gives. */
    private Backend.Reply download(Backend.Call call) {
        String[] segments = call.path.split("/");
        JsonObject file = file(segments[segments.length - 2]);
        if (file == null || !file.has("content")) return Backend.fail(404, "No such file.");
        Backend.Reply reply = new Backend.Reply(200, new JsonObject());
        reply.bytes = Base64.getDecoder().decode(file.get("content").getAsString());
        String type = URLConnection.guessContentTypeFromName(file.get("name").getAsString());
        reply.contentType = type == null ? "application/octet-stream" : type;
        return reply;
    }
}
