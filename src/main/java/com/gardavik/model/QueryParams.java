package com.gardavik.model;

import java.util.ArrayList;

/**
 * Builds the FilterParams a list sends: kind (plant or not), page, search text and the filter
 * values last applied. The plant and machinery filter screen fills the site (entry) and the
 * machinery category (detail) through it.
 */
public class QueryParams {

    protected FilterParams params = new FilterParams();
    private int totalItemsCount;
    private String entryLabel;
    private String detailLabel;

    public static QueryParams from(FilterParams params) {
        QueryParams query = new QueryParams();
        query.take(params);
        return query;
    }

    /** Starts from a copy of the given values. */
    protected void take(FilterParams params) {
        if (params != null) this.params = params.copy();
    }

    public void setPlant(boolean plant) {
        params.plant = plant;
    }

    public void setPage(int page) {
        params.page = page;
    }

    /** The number of rows already shown when a further page is asked for. */
    public void setTotalItemsCount(int totalItemsCount) {
        this.totalItemsCount = totalItemsCount;
    }

    public void setQuery(String query) {
        params.query = query;
    }

    public void setFilterApplied(boolean applied) {
        params.filterApplied = applied;
    }

    public void setIncludeAll(boolean includeAll) {
        params.includeAll = includeAll;
    }

    /** Set by the filter screen when it hands its choice back. */
    public void setSubmitted(boolean submitted) {
        params.changed = submitted;
    }

    public void setEntryId(int siteId) {
        params.siteId = siteId;
    }

    public void setEntryLabel(String label) {
        entryLabel = label;
    }

    public void setDetailId(int categoryId) {
        params.categoryId = categoryId;
    }

    public void setDetailLabel(String label) {
        detailLabel = label;
    }

    /** Takes over the filter values of the filter screen's result. */
    public void setFilterParams(FilterParams filter) {
        params.siteId = filter.siteId;
        params.requestType = filter.requestType;
        params.serviceType = filter.serviceType;
        params.serviceState = filter.serviceState;
        params.equipState = filter.equipState;
        params.categoryId = filter.categoryId;
        params.filterNames = new ArrayList<>(filter.filterNames);
    }

    public FilterParams build() {
        return named(params.copy(), entryLabel, detailLabel);
    }

    /** The params with the chosen values' names for the filter bar, when any is chosen here. */
    static FilterParams named(FilterParams built, String... labels) {
        ArrayList<String> names = new ArrayList<>();
        for (String label : labels) {
            if (label != null && !label.isEmpty()) names.add(label);
        }
        if (!names.isEmpty()) built.filterNames = names;
        return built;
    }
}
