package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * What a list screen asks its view model for: the list type, the page offset, the search text
 * and the filter chosen on the filter screen (the department), with the names of the chosen
 * values for the filter bar. Built with {@link Builder}, which the screen keeps between loads.
 */
public class FilterParams implements Parcelable {

    private int type;
    private int offset;
    private String query;
    private int departmentId;
    private boolean filterApplied;
    private boolean changed;
    private ArrayList<String> filterNames = new ArrayList<>();

    private FilterParams() {
    }

    protected FilterParams(Parcel in) {
        type = in.readInt();
        offset = in.readInt();
        query = in.readString();
        departmentId = in.readInt();
        filterApplied = in.readByte() != 0;
        changed = in.readByte() != 0;
        filterNames = in.createStringArrayList();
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

    /** The filter screen offers no site or dates: none is chosen (0). */
    public int getFilterSiteId() {
        return 0;
    }

    public long getFromDate() {
        return 0;
    }

    public long getToDate() {
        return 0;
    }

    /** Whether the filter screen changed anything. */
    public boolean isChanged() {
        return changed;
    }

    /** Whether any filter value is chosen. */
    public boolean hasFilters() {
        return departmentId > 0;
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
    }

    public static class Builder {

        private final FilterParams params = new FilterParams();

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
            params.filterNames.add(name);
            return this;
        }

        public Builder setChanged(boolean changed) {
            params.changed = changed;
            return this;
        }

        /** Takes the filter values (not type, offset or search) of a filter screen's result. */
        public Builder setFilter(FilterParams filter) {
            params.departmentId = filter.departmentId;
            params.filterNames = new ArrayList<>(filter.filterNames);
            return this;
        }

        public Builder setFilterApplied(boolean filterApplied) {
            params.filterApplied = filterApplied;
            return this;
        }

        /** A copy of the params as they stand; the builder goes on from them. */
        public FilterParams build() {
            Parcel parcel = Parcel.obtain();
            params.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            FilterParams copy = CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return copy;
        }
    }
}
