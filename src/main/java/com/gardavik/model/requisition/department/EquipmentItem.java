package com.gardavik.model.requisition.department;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * An equipment requisition's item.
 */
public class EquipmentItem extends DepartmentItem {

    public static final Creator<EquipmentItem> CREATOR = new Creator<EquipmentItem>() {
        @Override
        public EquipmentItem createFromParcel(Parcel in) {
            return new EquipmentItem(read(in));
        }

        @Override
        public EquipmentItem[] newArray(int size) {
            return new EquipmentItem[size];
        }
    };

    public EquipmentItem(JSONObject json) {
        super(json);
    }
}
