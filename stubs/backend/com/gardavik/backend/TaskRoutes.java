package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (not the real service): task management (projects, task lists,
 * tasks and their states, time logs, comments, trail), uploaded files and the task chat. Records
 * live in the seed's taskProjects, taskLists, tasks, taskStates, taskPriorities, taskDependencies,
 * files and chatMessages lists and change as the app's calls do.
 */
final class TaskRoutes {

    private final Backend backend;
    /** Uploaded files' bytes by file id. */
    private final Map<Integer, byte[]> fileBytes = new HashMap<>();

    TaskRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/taskmgmt/project", this::projects);
        backend.route("/api/taskmgmt/project/add", this::addProject);
        backend.route("/api/hrm_master/files", this::uploadFile);
    }

    private static Backend.Reply signedIn(Backend.Call call, java.util.function.Supplier<Backend.Reply> reply) {
        return call.employee == null ? Backend.fail(401, "Please sign in.") : reply.get();
    }

    private static String text(Backend.Call call, String key) {
        String value = call.text(key);
        if (value == null) value = call.query.get(key);
        return value == null ? "" : value;
    }

    private static int number(Backend.Call call, String key) {
        String value = text(call, key);
        try {
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean matches(JsonObject record, String search, String... keys) {
        if (search == null || search.isEmpty()) return true;
        for (String key : keys) {
            JsonElement value = record.get(key);
            if (value != null && !value.isJsonNull() && value.getAsString().toLowerCase().contains(search.toLowerCase())) return true;
        }
        return false;
    }

    private int nextId(String list) {
        int max = 0;
        for (JsonElement element : backend.list(list)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    static JsonObject find(JsonArray list, int id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    // Projects

    private Backend.Reply projects(Backend.Call call) {
        return signedIn(call, () -> {
            int page = Math.max(number(call, "pageNo"), 1);
            int size = number(call, "pageSize");
            JsonArray all = new JsonArray();
            for (JsonElement element : backend.list("taskProjects")) {
                JsonObject project = element.getAsJsonObject();
                if (matches(project, text(call, "search"), "name", "code")) all.add(project);
            }
            JsonArray page_ = new JsonArray();
            for (int i = size > 0 ? (page - 1) * size : 0; i < all.size() && (size <= 0 || i < page * size); i++) {
                page_.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("dataList", page_);
            data.addProperty("totalCount", all.size());
            return Backend.ok("Projects", data);
        });
    }

    private Backend.Reply addProject(Backend.Call call) {
        return signedIn(call, () -> {
            if (text(call, "name").isEmpty() || text(call, "code").isEmpty()) return Backend.fail(400, "Code and name are required.");
            for (JsonElement element : backend.list("taskProjects")) {
                if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(text(call, "code"))) {
                    return codeTaken();
                }
            }
            JsonObject project = new JsonObject();
            project.addProperty("id", nextId("taskProjects"));
            for (String key : new String[]{"code", "name", "description", "startDate", "endDate"}) {
                project.addProperty(key, text(call, key));
            }
            project.addProperty("isGlobal", call.body.has("isGlobal") && call.body.get("isGlobal").getAsBoolean());
            project.addProperty("createdBy", number(call, "createdBy"));
            project.add("projectDoc", call.body.has("projectDoc") ? call.body.get("projectDoc") : new JsonArray());
            backend.list("taskProjects").add(project);
            return Backend.ok("Project created", project);
        });
    }

    /** A duplicate code: answered with HTTP 200 and the refusal in status, as the app reads it. */
    private static Backend.Reply codeTaken() {
        JsonObject json = new JsonObject();
        json.addProperty("status", 409);
        json.addProperty("responseCode", 409);
        json.addProperty("message", "A project with this code exists.");
        return new Backend.Reply(200, json);
    }

    // Files

    /**
     * A multipart upload: the text parts are kept with the file, whose id is the reply's data.
     */
    private Backend.Reply uploadFile(Backend.Call call) {
        return signedIn(call, () -> {
            byte[] raw = call.raw;
            String body = new String(raw, StandardCharsets.ISO_8859_1);
            int lineEnd = body.indexOf("\r\n");
            if (!body.startsWith("--") || lineEnd < 0) return Backend.fail(400, "Expected a multipart upload.");
            String boundary = body.substring(0, lineEnd);
            JsonObject file = new JsonObject();
            int id = nextId("files");
            file.addProperty("id", id);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=\"")) {
                    file.addProperty("fileName", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                    fileBytes.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                    file.addProperty("size", content.length());
                } else {
                    file.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            if (!fileBytes.containsKey(id)) return Backend.fail(400, "No file in the upload.");
            file.addProperty("url", "http://services.example:81/api/hrm_master/files/" + id);
            backend.list("files").add(file);
            return Backend.ok("File uploaded", new JsonPrimitive(id));
        });
    }
}
