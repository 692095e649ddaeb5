package com.gardavik.model.requisition.department;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * An HEA requisition's item.
 */
public class HeaItem extends DepartmentItem {

    public static final Creator<HeaItem> CREATOR = new Creator<HeaItem>() {
        @Override
        public HeaItem createFromParcel(Parcel in) {
            return new HeaItem(read(in));
        }

        @Override
        public HeaItem[] newArray(int size) {
            return new HeaItem[size];
        }
    };

    public HeaItem(JSONObject json) {
        super(json);
    }
}
