package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * What a list screen asks its view model for: the list type, the page offset, the search text
 * and the filter chosen on the filter screen (the department), with the names of the chosen
 * values for the filter bar. Built with {@link Builder}, which the screen keeps between loads.
 * The plant and machinery lists build theirs with QueryParams: kind, page, site, service type,
 * state and equipment state.
 */
public class FilterParams implements Parcelable {

    int type;
    int offset;
    String query;
    int departmentId;
    boolean filterApplied;
    boolean changed;
    ArrayList<String> filterNames = new ArrayList<>();
    // the plant and machinery lists (QueryParams, TypeFilterModel)
    boolean plant;
    int page = 1;
    boolean includeAll = true;
    int siteId;
    String requestType;
    int serviceType;
    String serviceState;
    int equipState;
    int categoryId;
    long startTime;
    long endTime;

    FilterParams() {
    }

    protected FilterParams(Parcel in) {
        type = in.readInt();
        offset = in.readInt();
        query = in.readString();
        departmentId = in.readInt();
        filterApplied = in.readByte() != 0;
        changed = in.readByte() != 0;
        filterNames = in.createStringArrayList();
        plant = in.readByte() != 0;
        page = in.readInt();
        includeAll = in.readByte() != 0;
        siteId = in.readInt();
        requestType = in.readString();
        serviceType = in.readInt();
        serviceState = in.readString();
        equipState = in.readInt();
        categoryId = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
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

    public int getType() {
        return type;
    }

    public int getOffset() {
        return offset;
    }

    public String getQuery() {
        return query;
    }

    public int getDepartmentId() {
        return filterApplied ? departmentId : 0;
    }

    /** The site, period start and end chosen on the filter screen (0: none). */
    public int getFilterSiteId() {
        return siteId;
    }

    public long getFromDate() {
        return startTime;
    }

    public long getToDate() {
        return endTime;
    }

    /** Whether the filter screen changed anything: a choice applied, or the filter cleared. */
    public boolean isChanged() {
        return changed || !includeAll;
    }

    /** Whether any filter value is chosen. */
    public boolean hasFilters() {
        return departmentId > 0 || siteId > 0 || categoryId > 0 || requestType != null || serviceType > 0
                || serviceState != null || equipState > 0;
    }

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

    public boolean isFilterApplied() {
        return filterApplied;
    }

    /** Whether the filter screen's result is a filter to apply (not a clearing). */
    public boolean isApplied() {
        return includeAll;
    }

    public int getSiteId() {
        return siteId;
    }

    /** The kind of service request, by its ServiceRequestType key. */
    public String getRequestType() {
        return requestType;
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

    public String toDebugString(int projectId, int moduleId) {
        return "filter " + projectId + "/" + moduleId + ": " + this;
    }

    /** A copy of every value. */
    FilterParams copy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FilterParams copy = CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    public boolean hasActiveFilter() {
        return filterApplied && hasFilters();
    }

    /** The filter bar's text: the names of the chosen values, or "All" when none applies. */
    public String getFilterNames(int projectId, int moduleId) {
        return hasActiveFilter() && !filterNames.isEmpty() ? TextUtils.join(", ", filterNames) : "All";
    }

    @Override
    public String toString() {
        return "FilterParams{type=" + type + ", offset=" + offset + ", query=" + query + ", departmentId=" + departmentId
                + ", filterApplied=" + filterApplied + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(offset);
        dest.writeString(query);
        dest.writeInt(departmentId);
        dest.writeByte((byte) (filterApplied ? 1 : 0));
        dest.writeByte((byte) (changed ? 1 : 0));
        dest.writeStringList(filterNames);
        dest.writeByte((byte) (plant ? 1 : 0));
        dest.writeInt(page);
        dest.writeByte((byte) (includeAll ? 1 : 0));
        dest.writeInt(siteId);
        dest.writeString(requestType);
        dest.writeInt(serviceType);
        dest.writeString(serviceState);
        dest.writeInt(equipState);
        dest.writeInt(categoryId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public static class Builder {

        private FilterParams params = new FilterParams();

        /** A builder that goes on from a copy of the given params. */
        public static Builder from(FilterParams params) {
            Builder builder = new Builder();
            if (params != null) builder.params = params.copy();
            return builder;
        }

        public Builder setIncludeAll(boolean includeAll) {
            params.includeAll = includeAll;
            return this;
        }

        /** Set by the filter screen when it hands its choice back. */
        public Builder setSubmitted(boolean submitted) {
            params.changed = submitted;
            return this;
        }

        public Builder setStartTime(long startTime) {
            params.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            params.endTime = endTime;
            return this;
        }

        /** The department (the filter screen's category). */
        public Builder setEntryId(int departmentId) {
            params.departmentId = departmentId;
            return this;
        }

        public Builder setEntryLabel(String name) {
            params.filterNames.clear();
            params.filterNames.add(name);
            return this;
        }

        /** The status. */
        public Builder setReasonId(int id) {
            params.serviceType = id;
            return this;
        }

        public Builder setReason(String reason) {
            params.filterNames.add(reason);
            return this;
        }

        public Builder setType(int type) {
            params.type = type;
            return this;
        }

        public Builder setOffset(int offset) {
            params.offset = offset;
            return this;
        }

        public Builder setQuery(String query) {
            params.query = query;
            return this;
        }

        public Builder setDepartment(int departmentId, String name) {
            params.departmentId = departmentId;
            params.filterNames.clear();
            params.filterNames.add(name);
            return this;
        }

        /** Takes the filter values (not type, offset or search) of a filter screen's result. */
        public Builder setFilter(FilterParams filter) {
            params.departmentId = filter.departmentId;
            params.siteId = filter.siteId;
            params.requestType = filter.requestType;
            params.serviceType = filter.serviceType;
            params.serviceState = filter.serviceState;
            params.equipState = filter.equipState;
            params.categoryId = filter.categoryId;
            params.startTime = filter.startTime;
            params.endTime = filter.endTime;
            params.filterNames = new ArrayList<>(filter.filterNames);
            return this;
        }

        public Builder setFilterApplied(boolean filterApplied) {
            params.filterApplied = filterApplied;
            return this;
        }

        /** A copy of the params as they stand; the builder goes on from them. */
        public FilterParams build() {
            return params.copy();
        }
    }
}
