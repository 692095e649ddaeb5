package com.gardavik.model.requisition.department;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A civil requisition's item.
 */
public class CivilItem extends DepartmentItem {

    public static final Creator<CivilItem> CREATOR = new Creator<CivilItem>() {
        @Override
        public CivilItem createFromParcel(Parcel in) {
            return new CivilItem(read(in));
        }

        @Override
        public CivilItem[] newArray(int size) {
            return new CivilItem[size];
        }
    };

    public CivilItem(JSONObject json) {
        super(json);
    }
}
