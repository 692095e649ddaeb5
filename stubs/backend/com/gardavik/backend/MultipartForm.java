package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in: reads a multipart/form-data body into a JSON object, each text
 * field under its name and the files under "files" as {field, name, size}.
 */
final class MultipartForm {

    private MultipartForm() {
    }

    static JsonObject parse(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        // ISO-8859-1 keeps one char per byte, so file sizes are counted in bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject form = new JsonObject();
        JsonArray files = new JsonArray();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                form.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                JsonObject file = new JsonObject();
                file.addProperty("field", name);
                file.addProperty("name", fileName);
                file.addProperty("size", value.length());
                files.add(file);
            }
        }
        form.add("files", files);
        return form;
    }

    private static String attribute(String headers, String key) {
        int start = headers.indexOf("; " + key + "=\"");
        if (start < 0) return null;
        start += key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
