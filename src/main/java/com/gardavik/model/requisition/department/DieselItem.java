package com.gardavik.model.requisition.department;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A diesel requisition's item: diesel for an equipment.
 */
public class DieselItem extends DepartmentItem {

    public static final Creator<DieselItem> CREATOR = new Creator<DieselItem>() {
        @Override
        public DieselItem createFromParcel(Parcel in) {
            return new DieselItem(read(in));
        }

        @Override
        public DieselItem[] newArray(int size) {
            return new DieselItem[size];
        }
    };

    public DieselItem(JSONObject json) {
        super(json);
    }

    public boolean hasPrimaryName() {
        return !json.optString("equipment_name").isEmpty();
    }

    public String getPrimaryName() {
        return json.optString("equipment_name");
    }

    public boolean hasRegNo() {
        return !json.optString("reg_no").isEmpty();
    }

    public String getRegNo() {
        return json.optString("reg_no");
    }

    public boolean hasEquipmentNo() {
        return !json.optString("equipment_no").isEmpty();
    }

    public String getEquipmentNo() {
        return json.optString("equipment_no");
    }

    public double getLastReading() {
        return json.optDouble("last_reading", 0);
    }

    public String getDefaultTitle() {
        return "Diesel";
    }
}
