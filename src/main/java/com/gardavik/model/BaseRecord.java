package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of records shown in lists and kept in the local database: the list row type, the search
 * the record was found by, a loading flag, the record's state, and the app details (version code,
 * forced update, maintenance) the server sends along with it.
 */
public class BaseRecord implements Parcelable {

    public int viewHolderType;
    protected int id;
    private int searchType;
    private String searchText;
    private boolean loading;
    private int state;
    private String versionCode;
    private boolean forceUpdate;
    private boolean maintenanceOngoing;

    public BaseRecord() {
    }

    protected BaseRecord(Parcel in) {
        viewHolderType = in.readInt();
        id = in.readInt();
        searchType = in.readInt();
        searchText = in.readString();
        loading = in.readByte() != 0;
        state = in.readInt();
        versionCode = in.readString();
        forceUpdate = in.readByte() != 0;
        maintenanceOngoing = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewHolderType);
        dest.writeInt(id);
        dest.writeInt(searchType);
        dest.writeString(searchText);
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeInt(state);
        dest.writeString(versionCode);
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeByte((byte) (maintenanceOngoing ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isMaintenanceOngoing() {
        return maintenanceOngoing;
    }

    public void setMaintenanceOngoing(boolean maintenanceOngoing) {
        this.maintenanceOngoing = maintenanceOngoing;
    }
}
