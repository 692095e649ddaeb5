package com.gardavik.model.requisition.department;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A lubricant requisition's item: a lubricant for an equipment's part.
 */
public class LubricantItem extends DepartmentItem {

    public static final Creator<LubricantItem> CREATOR = new Creator<LubricantItem>() {
        @Override
        public LubricantItem createFromParcel(Parcel in) {
            return new LubricantItem(read(in));
        }

        @Override
        public LubricantItem[] newArray(int size) {
            return new LubricantItem[size];
        }
    };

    public LubricantItem(JSONObject json) {
        super(json);
    }

    public String getCategory() {
        return json.optString("category_name");
    }

    public String getPnmAssetCode() {
        return json.optString("pnm_asset_code");
    }

    public String getPart() {
        return json.optString("part_name");
    }
}
