package com.gardavik.model.requisition.department;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a requisition as the details screen shows it, read from the item's JSON of
 * GET_REQUISITION_VIEW; it travels in a Bundle as that JSON.
 */
public abstract class DepartmentItem implements Parcelable {

    protected final JSONObject json;

    protected DepartmentItem(JSONObject json) {
        this.json = json;
    }

    protected static JSONObject read(Parcel in) {
        try {
            return new JSONObject(in.readString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getTitle() {
        return json.optString("material_name");
    }

    public String getProductCode() {
        return json.optString("product_code");
    }

    public String getSpecifications() {
        return json.optString("specifications");
    }

    public String getRemark() {
        return json.optString("remarks");
    }

    public String getPurpose() {
        return json.optString("purpose");
    }

    public String getIssuer() {
        return json.optString("issue_to_name");
    }

    public String getChainage() {
        return json.optString("chainage");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }
}
