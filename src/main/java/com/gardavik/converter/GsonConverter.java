/*
 * Writes attendance, attachment, asset and request models to JSON text and parses them back with
 * Gson, one method per type and direction. Each method builds a TypeToken so that Gson sees the
 * full generic type, such as List<AttendanceDetail>, rather than a raw List. The readers differ on
 * empty input: fromJson, fromRecordJson and fromAttachmentsJson return null for null, empty or
 * "null" text in any case, while fromDetailsJson and fromItemsJson return early only on null.
 */
package com.gardavik.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.gardavik.diesel.AssetItem;
import com.gardavik.diesel.AttachmentItem;
import com.gardavik.diesel.AttendanceDetail;
import com.gardavik.model.AttendanceData;
import com.gardavik.model.attendance.OdRequestModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts models and lists of models to and from JSON strings.
 */
public class GsonConverter implements Serializable {
    /**
     * Every writer returns null for a null argument rather than JSON text. A new Gson is made on
     * each call, and no field is kept, so instances carry no state between calls.
     */
    public String toJson(AttendanceData data) {
        if (data == null) {
            return null;
        } else {
            // For a class that is not generic, the token yields the plain class type; the
            // anonymous-subclass pattern matters for the list types further down.
            Type type = new TypeToken<AttendanceData>() {
                
            }.getType();
            Gson gson = new Gson();
            return gson.toJson(data, type);
        }
    }

    public String toDetailsJson(List<AttendanceDetail> data) {
        if (data == null) {
            return null;
        } else {
            Type type = new TypeToken<List<AttendanceDetail>>() {
                
            }.getType();
            Gson gson = new Gson();
            return gson.toJson(data, type);
        }
    }

    public String toItemsJson(List<AssetItem> data) {
        if (data == null) {
            return null;
        } else {
            Type type = new TypeToken<List<AssetItem>>() {
                
            }.getType();
            Gson gson = new Gson();
            return gson.toJson(data, type);
        }
    }

    public String toRecordJson(OdRequestModel data) {
        if (data == null) {
            return null;
        } else {
            Type type = new TypeToken<OdRequestModel>() {
                
            }.getType();
            Gson gson = new Gson();
            return gson.toJson(data, type);
        }
    }

    public String toAttachmentsJson(ArrayList<AttachmentItem> data) {
        if (data == null) {
            return null;
        } else {
            Type type = new TypeToken<ArrayList<AttachmentItem>>() {
                
            }.getType();
            Gson gson = new Gson();
            return gson.toJson(data, type);
        }
    }

    public AttendanceData fromJson(String value) {
        // equalsIgnoreCase catches "null", "NULL" and similar text before it reaches Gson.
        // Malformed JSON makes Gson throw JsonSyntaxException, and this method does not catch it.
        if (value == null || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("")) {
            return null;
        } else {
            Type type = new TypeToken<AttendanceData>() {
                
            }.getType();
            Gson gson = new Gson();
            return (AttendanceData) gson.fromJson(value, type);
        }
    }

    public OdRequestModel fromRecordJson(String value) {
        if (value == null || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("")) {
            return null;
        } else {
            Type type = new TypeToken<OdRequestModel>() {
                
            }.getType();
            Gson gson = new Gson();
            return (OdRequestModel) gson.fromJson(value, type);
        }
    }

    public ArrayList<AttachmentItem> fromAttachmentsJson(String value) {
        if (value == null || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("")) {
            return null;
        } else {
            // The token keeps AttachmentItem as the element type; given only the raw ArrayList
            // class, Gson would fill the list with generic map objects instead of AttachmentItem
            // instances.
            Type type = new TypeToken<ArrayList<AttachmentItem>>() {
                
            }.getType();
            Gson gson = new Gson();
            return (ArrayList) gson.fromJson(value, type);
        }
    }

    public List<AttendanceDetail> fromDetailsJson(String value) {
        // Only null returns early here; empty or "null" text is passed to Gson unchanged, unlike
        // the three readers above.
        if (value == null) {
            return null;
        } else {
            Type type = new TypeToken<List<AttendanceDetail>>() {
                
            }.getType();
            Gson gson = new Gson();
            return (List) gson.fromJson(value, type);
        }
    }

    public List<AssetItem> fromItemsJson(String value) {
        if (value == null) {
            return null;
        } else {
            // Same rule as fromDetailsJson: any text that is not null, including an empty string,
            // goes to Gson with the captured List<AssetItem> type.
            Type type = new TypeToken<List<AssetItem>>() {
                
            }.getType();
            Gson gson = new Gson();
            return (List) gson.fromJson(value, type);
        }
    }
}
