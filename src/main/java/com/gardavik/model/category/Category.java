package com.gardavik.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.NamedItem;

/**
 * A category (department) of store items, by id and name; it travels in an Intent (the new
 * requisition's department).
 */
public class Category extends NamedItem implements Parcelable {

    public Category(int id, String name) {
        super(id, name);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in.readInt(), in.readString());
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
    }
}
