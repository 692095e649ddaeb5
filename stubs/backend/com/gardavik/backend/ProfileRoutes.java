package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (not the real service): the employee profile and its documents,
 * the document types, the profile photo (kept in memory, fetched by id; other files are uploaded
 * through FinancingRoutes' /api/hrm_master/files) and
 * the profile password; the employee search (the address book), the monthly pay slip, worked
 * out from the employee's salary structure and joining date, and the comments on a record.
 */
final class ProfileRoutes {

    static final String FILE_URL = "https://api.example:81/api/hrm_master/files/view/";

    private final Backend backend;
    private final Map<Integer, byte[]> fileBytes = new HashMap<>();

    ProfileRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/employee/v1/employee/profile", this::profile);
        backend.route("/api/hrm_master/hrm/api/doc_type/v1/getAllActiveDocumentTypes/*", this::documentTypes);
        backend.route("/api/hrm_master/files/view/*", this::download);
        backend.route("/api/employee/v1/employee/profile/update", this::update);
        backend.route("/api/employee/v1/employee/profile/image-update", this::imageUpdate);
        backend.route("/api/mess/MessUserController/getUser", this::searchEmployees);
        backend.route("/api/payroll/v1/payslip", this::paySlip);
        backend.route("/api/comments/v1/list", this::comments);
        backend.route("/api/comments/v1/add", this::addComment);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 of the employee's password: the one changed on the profile, else the seed's. */
    static String passwordMd5(JsonObject employee) {
        return employee.has("passwordMd5") ? employee.get("passwordMd5").getAsString() : md5(employee.get("password").getAsString());
    }

    private static Backend.Reply signedIn(Backend.Call call, java.util.function.Supplier<Backend.Reply> reply) {
        return call.employee == null ? Backend.fail(401, "Unauthorized") : reply.get();
    }

    private JsonObject profileOf(int employeeId) {
        for (JsonElement element : backend.list("profiles")) {
            if (element.getAsJsonObject().get("employeeId").getAsInt() == employeeId) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject fileById(int id) {
        for (JsonElement element : backend.list("uploadedFiles")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject named(JsonElement id, JsonElement name) {
        JsonObject object = new JsonObject();
        if (id != null) object.add("id", id);
        object.add("name", name);
        return object;
    }

    private JsonArray documentsOf(int employeeId) {
        JsonArray documents = new JsonArray();
        for (JsonElement element : backend.list("employeeDocuments")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("employeeId").getAsInt() != employeeId || !record.get("isActive").getAsBoolean()) continue;
            JsonObject item = new JsonObject();
            item.add("id", record.get("id"));
            JsonObject type = null;
            for (JsonElement t : backend.list("documentTypes")) {
                if (t.getAsJsonObject().get("id").equals(record.get("documentId"))) type = t.getAsJsonObject();
            }
            item.add("document", named(record.get("documentId"), type == null ? null : type.get("name")));
            JsonObject file = fileById(record.get("fileId").getAsInt());
            JsonObject uploaded = new JsonObject();
            uploaded.add("id", record.get("fileId"));
            uploaded.add("imageName", file == null ? record.get("name") : file.get("name"));
            item.add("uploadedFile", uploaded);
            documents.add(item);
        }
        return documents;
    }

    private Backend.Reply profile(Backend.Call call) {
        return signedIn(call, () -> {
            int employeeId = call.body.get("userId").getAsInt();
            JsonObject employee = backend.employeeById(employeeId);
            JsonObject profile = profileOf(employeeId);
            if (employee == null || profile == null) return Backend.fail(404, "No such employee.");
            JsonObject data = new JsonObject();
            for (String key : new String[]{"firstName", "middleName", "lastName", "imageUrl", "joiningDate",
                    "mobileNo", "email", "aadharNumber", "uanNumber", "insuranceNo"}) {
                data.add(key, profile.get(key));
            }
            data.add("employeeCode", employee.get("employeeCode"));
            data.add("designation", named(null, employee.get("designation")));
            data.add("department", named(null, employee.get("department")));
            JsonObject address = profile.getAsJsonObject("address");
            JsonObject item = new JsonObject();
            item.add("address", address.get("address"));
            item.add("pincode", address.get("pincode"));
            JsonObject city = named(null, address.get("city"));
            city.add("stateName", address.get("stateName"));
            item.add("city", city);
            JsonArray addresses = new JsonArray();
            addresses.add(item);
            data.add("employeeAddress", addresses);
            data.add("empDocumentList", documentsOf(employeeId));
            return Backend.ok("Profile", data);
        });
    }

    private Backend.Reply documentTypes(Backend.Call call) {
        return signedIn(call, () -> {
            String[] parts = call.path.split("/");
            int companyId = Integer.parseInt(parts[parts.length - 2]);
            boolean active = Boolean.parseBoolean(parts[parts.length - 1]);
            JsonArray types = new JsonArray();
            for (JsonElement element : backend.list("documentTypes")) {
                JsonObject type = element.getAsJsonObject();
                if (type.get("companyId").getAsInt() == companyId && type.get("isActive").getAsBoolean() == active) {
                    types.add(type);
                }
            }
            return Backend.ok("Document types", types);
        });
    }

    /** Stores the multipart upload's "file" part and its fields; answers the new file's id. */
    private int store(Backend.Call call, Map<String, String> fields) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + call.contentType.substring(call.contentType.indexOf("boundary=") + 9);
        String body = new String(call.bytes, StandardCharsets.ISO_8859_1);
        String fileName = null;
        String fileType = "application/octet-stream";
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                if (headers.contains("Content-Type: ")) fileType = headers.replaceAll("(?s).*Content-Type: ([^\r\n]*).*", "$1");
                parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        byte[] bytes = parts.get("file");
        if (bytes == null) return -1;
        JsonArray files = backend.list("uploadedFiles");
        int id = files.size() + 1;
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("name", fields.getOrDefault("name", fileName));
        file.addProperty("contentType", fileType);
        file.addProperty("createdBy", fields.get("createdBy"));
        file.addProperty("size", bytes.length);
        files.add(file);
        fileBytes.put(id, bytes);
        return id;
    }

    private Backend.Reply download(Backend.Call call) {
        String[] segments = call.path.split("/");
        int id = Integer.parseInt(segments[segments.length - 2]);
        JsonObject file = fileById(id);
        if (file == null || !fileBytes.containsKey(id)) return Backend.fail(404, "No such file.");
        Backend.Reply reply = new Backend.Reply(200, null);
        reply.bytes = fileBytes.get(id);
        reply.contentType = file.get("contentType").getAsString();
        return reply;
    }

    private Backend.Reply update(Backend.Call call) {
        return signedIn(call, () -> {
            JsonObject employee = backend.employeeById(call.body.get("employeeId").getAsInt());
            if (employee == null) return Backend.fail(404, "No such employee.");
            if (call.body.has("passwordChangeOnly") && call.body.get("passwordChangeOnly").getAsBoolean()) {
                if (!passwordMd5(employee).equals(call.text("currentPassword"))) {
                    return new Backend.Reply(200, Backend.fail(400, "Current password is wrong.").json);
                }
                employee.addProperty("passwordMd5", call.text("password"));
                return Backend.ok("Password changed", null);
            }
            int employeeId = employee.get("id").getAsInt();
            JsonArray stored = backend.list("employeeDocuments");
            for (JsonElement element : stored) {
                if (element.getAsJsonObject().get("employeeId").getAsInt() == employeeId) {
                    element.getAsJsonObject().addProperty("isActive", false);
                }
            }
            for (JsonElement element : call.body.getAsJsonArray("empDocumentList")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject record = null;
                if (item.has("id")) {
                    for (JsonElement old : stored) {
                        if (old.getAsJsonObject().get("id").getAsString().equals(item.get("id").getAsString())) record = old.getAsJsonObject();
                    }
                }
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("id", stored.size() + 1);
                    record.addProperty("employeeId", employeeId);
                    stored.add(record);
                }
                record.addProperty("documentId", item.getAsJsonObject("document").get("id").getAsInt());
                record.addProperty("fileId", item.getAsJsonObject("uploadedFile").get("id").getAsInt());
                record.add("name", item.get("name"));
                record.add("isActive", item.get("isActive"));
            }
            return Backend.ok("Documents updated", documentsOf(employeeId));
        });
    }

    private Backend.Reply imageUpdate(Backend.Call call) {
        return signedIn(call, () -> {
            JsonObject profile = profileOf(Integer.parseInt(call.query.get("id")));
            Map<String, String> fields = new HashMap<>();
            fields.put("name", URLDecoder.decode(call.query.get("name"), StandardCharsets.UTF_8));
            int id = profile == null ? -1 : store(call, fields);
            JsonObject json = new JsonObject();
            json.addProperty("code", id < 0 ? 400 : 200);
            if (id >= 0) profile.addProperty("imageUrl", FILE_URL + id + "/" + fields.get("name"));
            return new Backend.Reply(200, json);
        });
    }

    /** The company's employees whose name, code or phone holds the search text. */
    private Backend.Reply searchEmployees(Backend.Call call) {
        return signedIn(call, () -> {
            int companyId = Integer.parseInt(call.query.get("companyId"));
            String search = URLDecoder.decode(call.query.getOrDefault("searchKeyword", ""), StandardCharsets.UTF_8).toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement element : backend.list("employees")) {
                JsonObject employee = element.getAsJsonObject();
                JsonObject profile = profileOf(employee.get("id").getAsInt());
                String phone = profile == null ? "" : profile.get("mobileNo").getAsString();
                String text = (employee.get("name").getAsString() + " " + employee.get("employeeCode").getAsString() + " " + phone).toLowerCase();
                if (employee.get("companyId").getAsInt() != companyId || !text.contains(search)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("empId", employee.get("id").getAsString());
                item.add("empName", employee.get("name"));
                item.add("empCode", employee.get("employeeCode"));
                item.addProperty("phoneNumber", phone);
                found.add(item);
            }
            return Backend.ok("Employees", found);
        });
    }

    private static JsonObject payItem(String name, double amount) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("amount", Math.round(amount * 100) / 100.0);
        return item;
    }

    /**
     * The signed-in employee's pay slip for an ended month on or after joining: the monthly
     * structure paid for the days employed that month; PF is 12% of the basic earned, at most
     * 1800, and professional tax 200 when the gross is over 10000.
     */
    private Backend.Reply paySlip(Backend.Call call) {
        return signedIn(call, () -> {
            int employeeId = call.body.get("employeeId").getAsInt();
            if (employeeId != call.employee.get("id").getAsInt()) return Backend.fail(403, "A pay slip is shown to its employee only.");
            java.time.YearMonth month = java.time.YearMonth.of(call.body.get("year").getAsInt(), call.body.get("month").getAsInt());
            if (!month.isBefore(java.time.YearMonth.now())) return Backend.fail(404, "The pay slip for this month is not out yet.");
            JsonObject salary = null;
            for (JsonElement element : backend.list("salaryStructures")) {
                if (element.getAsJsonObject().get("employeeId").getAsInt() == employeeId) salary = element.getAsJsonObject();
            }
            java.time.LocalDate joined = java.time.LocalDate.parse(profileOf(employeeId).get("joiningDate").getAsString().substring(0, 10));
            if (salary == null || month.isBefore(java.time.YearMonth.from(joined))) return Backend.fail(404, "No pay slip for this month.");
            int days = month.lengthOfMonth();
            int paidDays = java.time.YearMonth.from(joined).equals(month) ? days - joined.getDayOfMonth() + 1 : days;
            double share = paidDays / (double) days;
            double basic = salary.get("basic").getAsDouble() * share;
            JsonArray earnings = new JsonArray();
            earnings.add(payItem("Basic", basic));
            earnings.add(payItem("House rent allowance", basic * salary.get("hraPercent").getAsDouble() / 100));
            earnings.add(payItem("Special allowance", salary.get("specialAllowance").getAsDouble() * share));
            earnings.add(payItem("Conveyance", salary.get("conveyance").getAsDouble() * share));
            double gross = 0;
            for (JsonElement item : earnings) gross += item.getAsJsonObject().get("amount").getAsDouble();
            JsonArray deductions = new JsonArray();
            deductions.add(payItem("Provident fund", Math.min(basic * 0.12, 1800)));
            deductions.add(payItem("Professional tax", gross > 10000 ? 200 : 0));
            double deducted = 0;
            for (JsonElement item : deductions) deducted += item.getAsJsonObject().get("amount").getAsDouble();
            JsonObject data = new JsonObject();
            data.add("employeeName", call.employee.get("name"));
            data.add("employeeCode", call.employee.get("employeeCode"));
            data.addProperty("month", month.getMonthValue());
            data.addProperty("year", month.getYear());
            data.addProperty("daysInMonth", days);
            data.addProperty("paidDays", paidDays);
            data.add("earnings", earnings);
            data.add("deductions", deductions);
            data.addProperty("grossEarnings", Math.round(gross * 100) / 100.0);
            data.addProperty("totalDeductions", Math.round(deducted * 100) / 100.0);
            data.addProperty("netPay", Math.round((gross - deducted) * 100) / 100.0);
            return Backend.ok("Pay slip", data);
        });
    }

    /** A page of the comments on one record of a module, newest first. */
    private Backend.Reply comments(Backend.Call call) {
        return signedIn(call, () -> {
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement element : backend.list("comments")) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("moduleId").equals(call.body.get("moduleId")) && comment.get("recordId").equals(call.body.get("recordId"))) {
                    found.add(comment);
                }
            }
            found.sort(java.util.Comparator.comparing((JsonObject comment) -> comment.get("createdOn").getAsString()).reversed());
            int offset = call.body.get("offset").getAsInt();
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + call.body.get("limit").getAsInt()); i++) page.add(found.get(i));
            return Backend.ok("Comments", page);
        });
    }

    private Backend.Reply addComment(Backend.Call call) {
        return signedIn(call, () -> {
            String message = call.text("message");
            JsonObject file = call.body.has("fileId") ? fileById(call.body.get("fileId").getAsInt()) : null;
            if ((message == null || message.trim().isEmpty()) && file == null) return Backend.fail(400, "A comment needs a text or a file.");
            JsonArray comments = backend.list("comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", comments.size() + 1);
            comment.add("moduleId", call.body.get("moduleId"));
            comment.add("recordId", call.body.get("recordId"));
            comment.addProperty("message", message);
            comment.add("createdByName", call.employee.get("name"));
            comment.addProperty("createdOn", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            if (file != null) {
                comment.add("fileUrl", file.has("path") ? file.get("path") : new com.google.gson.JsonPrimitive(FILE_URL + file.get("id").getAsInt() + "/" + file.get("name").getAsString()));
                comment.add("fileName", file.get("name"));
            }
            comments.add(comment);
            return Backend.ok("Comment added", comment);
        });
    }
}
