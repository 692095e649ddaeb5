package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a list asks the server for: the page, the search text and, once the filter screen has
 * applied one, the chosen filter values. Built by QueryParams (and its TypeFilterModel).
 */
public class FilterParams implements Parcelable {

    boolean plant;
    int page = 1;
    String search;
    boolean filterApplied;
    boolean changed;
    boolean includeAll = true;
    int siteId;
    String type;
    int serviceType;
    String serviceState;
    int equipState;
    int categoryId;
    long startTime;
    long endTime;
    String filterNames;

    FilterParams() {
    }

    protected FilterParams(Parcel in) {
        plant = in.readByte() != 0;
        page = in.readInt();
        search = in.readString();
        filterApplied = in.readByte() != 0;
        changed = in.readByte() != 0;
        includeAll = in.readByte() != 0;
        siteId = in.readInt();
        type = in.readString();
        serviceType = in.readInt();
        serviceState = in.readString();
        equipState = in.readInt();
        categoryId = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        filterNames = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (plant ? 1 : 0));
        dest.writeInt(page);
        dest.writeString(search);
        dest.writeByte((byte) (filterApplied ? 1 : 0));
        dest.writeByte((byte) (changed ? 1 : 0));
        dest.writeByte((byte) (includeAll ? 1 : 0));
        dest.writeInt(siteId);
        dest.writeString(type);
        dest.writeInt(serviceType);
        dest.writeString(serviceState);
        dest.writeInt(equipState);
        dest.writeInt(categoryId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(filterNames);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterParams> CREATOR = new Creator<FilterParams>() {
        @Override
        public FilterParams createFromParcel(Parcel in) {
            return new FilterParams(in);
        }

        @Override
        public FilterParams[] newArray(int size) {
            return new FilterParams[size];
        }
    };

    public boolean isPlant() {
        return plant;
    }

    /** The page to ask for, from 1. */
    public int getPageNo() {
        return page;
    }

    /** The page as an index from 0: 0 means a fresh list. */
    public int getCurrentPage() {
        return page - 1;
    }

    public String getSearch() {
        return search;
    }

    public boolean isFilterApplied() {
        return filterApplied;
    }

    /** Whether the filter screen changed anything: a choice applied, or the filter cleared. */
    public boolean isChanged() {
        return changed || !includeAll;
    }

    /** Whether the filter screen's result is a filter to apply (not a clearing). */
    public boolean isApplied() {
        return includeAll;
    }

    public boolean hasActiveFilter() {
        return filterApplied;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getType() {
        return type;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getServiceState() {
        return serviceState;
    }

    public int getEquipState() {
        return equipState;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * The names of the applied filter values, for the filter bar; "" when none is applied.
     */
    public String getFilterNames(int projectId, int moduleId) {
        return filterApplied && filterNames != null ? filterNames : "";
    }

    public String toDebugString(int projectId, int moduleId) {
        return "filter " + projectId + "/" + moduleId + ": applied=" + filterApplied + ", names=" + filterNames
                + ", page=" + page + ", search=" + search;
    }

    /** A copy of every value. */
    FilterParams copy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FilterParams copy = new FilterParams(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Builds the store lists' filter: a period, a category and a status.
     */
    public static class Builder {
        private FilterParams params = new FilterParams();
        private String category;
        private String status;

        public static Builder from(FilterParams params) {
            Builder builder = new Builder();
            if (params != null) builder.params = params.copy();
            return builder;
        }

        public void setIncludeAll(boolean includeAll) {
            params.includeAll = includeAll;
        }

        public void setSubmitted(boolean submitted) {
            params.changed = submitted;
        }

        public void setStartTime(long startTime) {
            params.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            params.endTime = endTime;
        }

        /** The category (department). */
        public void setEntryId(int id) {
            params.categoryId = id;
        }

        public void setEntryLabel(String label) {
            category = label;
        }

        /** The status. */
        public void setReasonId(int id) {
            params.serviceType = id;
        }

        public void setReason(String reason) {
            status = reason;
        }

        public FilterParams build() {
            FilterParams built = params.copy();
            built.filterApplied = params.categoryId != 0 || params.serviceType != 0 || params.startTime != 0;
            built.filterNames = QueryParams.names(category, status);
            return built;
        }
    }
}
