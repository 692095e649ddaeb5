/*
 * Feeds a requisition tracking screen from the object returned by
 * RequisitionViewModel.getInstance(). One query holder drives all the switchMap-based getters.
 * When a new query value arrives, each getter switches to a repository LiveData chosen by whether
 * the query is empty, giving either an unfiltered source or one narrowed by the query. The other
 * methods forward paging, refresh, cache and submission calls to the repository, or return its
 * holders unchanged.
 */
package com.gardavik.ui.tracking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.gardavik.diesel.Diesel;
import com.gardavik.diesel.DieselTanker;
import com.gardavik.model.AppDetails;
import com.gardavik.network.ApiError;
import com.gardavik.requisition.RequisitionViewModel;
import com.gardavik.util.StringUtils;

import java.util.List;

public class FilterViewModel extends ViewModel {

    private RequisitionViewModel repository;
    /**
     * Starts with no value, so every switchMap getter emits nothing until setQuery has been called
     * at least once.
     */
    private MutableLiveData<String> query = new MutableLiveData<>();

    // An empty query falls back to the unfiltered data.
    private LiveData<List<Diesel>> filterByOpen(String query) {
        if (StringUtils.isNullOrEmpty(query)) return repository.getAllRequisitions();
        else return repository.getRequisitionsByDate(query);
    }

    /**
     * Used by getClosedList: an empty query gives the draft requisitions, and any other query
     * gives the requisitions matched by user.
     */
    private LiveData<List<Diesel>> filterByClosed(String query) {
        if (StringUtils.isNullOrEmpty(query)) return repository.getDraftRequisitions();
        else return repository.getRequisitionsByUser(query);
    }

    /**
     * Used by getPendingList; a non-empty query selects requisitions by site.
     */
    private LiveData<List<Diesel>> filterByPending(String query) {
        if (StringUtils.isNullOrEmpty(query)) return repository.getPendingRequisitions();
        else return repository.getRequisitionsBySite(query);
    }

    /**
     * Used by getAllList; both branches read approved requisitions, narrowed by site when a query
     * is given.
     */
    private LiveData<List<Diesel>> filterByActive(String query) {
        if (StringUtils.isNullOrEmpty(query)) return repository.getApprovedRequisitions();
        else return repository.getApprovedRequisitionsBySite(query);
    }

    public FilterViewModel() {
        this.repository = RequisitionViewModel.getInstance();
    }

    /**
     * Returns the same holder as getTotal, not the synced count that getTotalCount returns.
     */
    public LiveData<Integer> getCount() {
        return repository.getTotalCount();
    }

    public LiveData<List<DieselTanker>> getTrackers() {
        return repository.getRequisitionSummaries();
    }

    /**
     * True exactly when the repository reports it is not syncing.
     */
    public boolean hasMore() {
        return !repository.isSyncing();
    }

    public void refresh() {
        repository.fetchDailyRequisitions();
    }

    public void clearCache() {
        repository.clearCache();
    }

    /**
     * postValue may be called from any thread and delivers later on the main thread. Rapid calls
     * can collapse to the last query, and the switchMap getters switch only after that dispatch.
     */
    public void setQuery(String query) {
        this.query.postValue(query);
    }

    public void setPage(int page) {
        repository.setSelectedPosition(page);
    }

    public void loadNext() {
        repository.submitOfflineRequisitions();
    }

    public void loadPrevious() {
        repository.retryOfflineSubmissions();
    }

    public void updateItem(Diesel requisition, boolean checked) {
        repository.submitRequisition(requisition, checked);
    }

    public LiveData<Integer> getTotal() {
        return repository.getTotalCount();
    }

    public LiveData<Integer> getOpenCount() {
        return repository.getOfflineCount();
    }

    public LiveData<Integer> getClosedCount() {
        return repository.getApprovedTotal();
    }

    public MutableLiveData<AppDetails> getItems() {
        return repository.getAppDetails();
    }

    /**
     * Each call builds a new switchMap, so observe the returned LiveData once rather than calling
     * this per update. A null or empty query yields the pending count, and any other query yields
     * the count by user.
     */
    public LiveData<Integer> getUpdates() {
        return Transformations.switchMap(query, this::getSearchCount);
    }

    public LiveData<Integer> getSearchCount(String query) {
        if (StringUtils.isNullOrEmpty(query)) return repository.getPendingCount();
        else return repository.getCountByUser(query);
    }

    /**
     * Example: setQuery("") switches this to all requisitions. A non-empty string switches it to
     * getRequisitionsByDate for that string, and switchMap stops relaying the previous source.
     */
    public LiveData<List<Diesel>> getOpenList() {
        return Transformations.switchMap(query, query -> filterByOpen(query));
    }

    public LiveData<Integer> getActiveCount() {
        return Transformations.switchMap(query, this::getActiveCountFor);
    }

    /**
     * Can also be called directly for a one-off count, without going through the query holder.
     */
    public LiveData<Integer> getActiveCountFor(String query) {
        if (StringUtils.isNullOrEmpty(query)) return repository.getApprovedCount();
        else return repository.getCountBySite(query);
    }

    public LiveData<List<Diesel>> getClosedList() {
        return Transformations.switchMap(query, query -> filterByClosed(query));
    }

    public MutableLiveData<ApiError> getLocation() {
        return repository.getErrorMessage();
    }

    public LiveData<Integer> getPendingCount() {
        return Transformations.switchMap(query, this::getPendingCountFor);
    }

    /**
     * An empty query gives the draft count; otherwise it gives the approved count for the site
     * named by the query.
     */
    public LiveData<Integer> getPendingCountFor(String query) {
        if (StringUtils.isNullOrEmpty(query)) return repository.getDraftCount();
        else return repository.getApprovedCountForSite(query);
    }

    public LiveData<List<Diesel>> getPendingList() {
        return Transformations.switchMap(query, query -> filterByPending(query));
    }

    public LiveData<Integer> getAllCount() {
        return Transformations.switchMap(query, this::getAllCountFor);
    }

    /**
     * An empty query gives the rejected count; otherwise it gives getStatusCount for the query.
     */
    public LiveData<Integer> getAllCountFor(String query) {
        if (StringUtils.isNullOrEmpty(query)) return repository.getRejectedCount();
        else return repository.getStatusCount(query);
    }

    public LiveData<List<Diesel>> getAllList() {
        return Transformations.switchMap(query, query -> filterByActive(query));
    }

    /**
     * Differs from getCount and getTotal, which both return the repository's getTotalCount.
     */
    public LiveData<Integer> getTotalCount() {
        return repository.getSyncedCount();
    }
}
