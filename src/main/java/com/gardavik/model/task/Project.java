package com.gardavik.model.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A task-management project: the top of the project, task list, task tree (the server also calls
 * it "site"). Shown by name in pickers.
 */
public class Project implements Parcelable {

    private int id;
    private String name;
    private String description;
    private boolean isGlobal;
    private String code;
    private String startDate;
    private String endDate;

    public Project(int id, String name, String description, boolean isGlobal) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.isGlobal = isGlobal;
    }

    public Project(int id, String name, String description) {
        this(id, name, description, false);
    }

    protected Project(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        isGlobal = in.readByte() != 0;
        code = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (isGlobal ? 1 : 0));
        dest.writeString(code);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }
}
