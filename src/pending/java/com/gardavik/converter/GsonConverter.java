package com.gardavik.converter;

import c.b.b.f_2;
import c.b.b.z.a_2;

import com.gardavik.diesel.AssetItem;
import com.gardavik.diesel.AttachmentItem;
import com.gardavik.diesel.AttendanceDetail;
import com.gardavik.model.AttendanceData;
import com.gardavik.model.odrequest.OdRequestModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts models and lists of models to and from JSON strings.
 */
public class GsonConverter implements Serializable {
    /**
     * Every writer returns null for a null argument rather than JSON text. A new f_2 is made on
     * each call, and no field is kept, so instances carry no state between calls.
     */
    public String toJson(AttendanceData data) {
        if (data == null) {
            return null;
        } else {
            Type type = new a_2<AttendanceData>() {
                
            }.e();
            f_2 gson = new f_2();
            return gson.s(data, type);
        }
    }

    public String toDetailsJson(List<AttendanceDetail> data) {
        if (data == null) {
            return null;
        } else {
            Type type = new a_2<List<AttendanceDetail>>() {
                
            }.e();
            f_2 gson = new f_2();
            return gson.s(data, type);
        }
    }

    public String toItemsJson(List<AssetItem> data) {
        if (data == null) {
            return null;
        } else {
            Type type = new a_2<List<AssetItem>>() {
                
            }.e();
            f_2 gson = new f_2();
            return gson.s(data, type);
        }
    }

    public String toRecordJson(OdRequestModel data) {
        if (data == null) {
            return null;
        } else {
            Type type = new a_2<OdRequestModel>() {
                
            }.e();
            f_2 gson = new f_2();
            return gson.s(data, type);
        }
    }

    public String toAttachmentsJson(ArrayList<AttachmentItem> data) {
        if (data == null) {
            return null;
        } else {
            Type type = new a_2<ArrayList<AttachmentItem>>() {
                
            }.e();
            f_2 gson = new f_2();
            return gson.s(data, type);
        }
    }

    public AttendanceData fromJson(String value) {
        // Null, empty text and "null" in any letter case, such as "NULL", all give null here. A
        // stored null and the text "null" therefore read back the same way.
        if (value == null || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("")) {
            return null;
        } else {
            Type type = new a_2<AttendanceData>() {
                
            }.e();
            f_2 gson = new f_2();
            return (AttendanceData) gson.j(value, type);
        }
    }

    public OdRequestModel fromRecordJson(String value) {
        if (value == null || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("")) {
            return null;
        } else {
            Type type = new a_2<OdRequestModel>() {
                
            }.e();
            f_2 gson = new f_2();
            return (OdRequestModel) gson.j(value, type);
        }
    }

    public ArrayList<AttachmentItem> fromAttachmentsJson(String value) {
        if (value == null || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("")) {
            return null;
        } else {
            Type type = new a_2<ArrayList<AttachmentItem>>() {
                
            }.e();
            f_2 gson = new f_2();
            // The raw cast is unchecked. The element type comes only from the type built just
            // above, which must stay in step with the declared return type.
            return (ArrayList) gson.j(value, type);
        }
    }

    public List<AttendanceDetail> fromDetailsJson(String value) {
        // Unlike the three readers above, only null short-circuits here. Empty text and "null" are
        // passed on to the parse call.
        if (value == null) {
            return null;
        } else {
            Type type = new a_2<List<AttendanceDetail>>() {
                
            }.e();
            f_2 gson = new f_2();
            return (List) gson.j(value, type);
        }
    }

    public List<AssetItem> fromItemsJson(String value) {
        if (value == null) {
            return null;
        } else {
            Type type = new a_2<List<AssetItem>>() {
                
            }.e();
            f_2 gson = new f_2();
            return (List) gson.j(value, type);
        }
    }
}
