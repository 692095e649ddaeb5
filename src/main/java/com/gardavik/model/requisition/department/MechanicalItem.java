package com.gardavik.model.requisition.department;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A mechanical requisition's item: a material for equipment.
 */
public class MechanicalItem extends DepartmentItem {

    public static final Creator<MechanicalItem> CREATOR = new Creator<MechanicalItem>() {
        @Override
        public MechanicalItem createFromParcel(Parcel in) {
            return new MechanicalItem(read(in));
        }

        @Override
        public MechanicalItem[] newArray(int size) {
            return new MechanicalItem[size];
        }
    };

    public MechanicalItem(JSONObject json) {
        super(json);
    }

    public String getCategory() {
        return json.optString("category_name");
    }

    public String getPnmAssetCode() {
        return json.optString("pnm_asset_code");
    }

    public String getDescriptions() {
        return json.optString("descriptions");
    }
}
