/*
 * Serves a tracking map screen from the object returned by RequisitionViewModel.getInstance(). The
 * constructor clears that object's sync-state record. It then merges the two error holders into
 * one MediatorLiveData, which the screen observes through getSelectedLocation. Other methods
 * forward selection, date range and amount updates, or return the repository's holders.
 */
package com.gardavik.ui.tracking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.diesel.Diesel;
import com.gardavik.diesel.DieselTanker;
import com.gardavik.model.asset.AssetRecord;
import com.gardavik.network.ApiError;
import com.gardavik.requisition.RequisitionViewModel;

import java.util.List;

public class LocationViewModel extends ViewModel {

    private RequisitionViewModel repository;
    /**
     * Holds the most recent error from either source; clearSelection resets it to null.
     */
    private MediatorLiveData<ApiError> selectedLocation = new MediatorLiveData<>();

    public LocationViewModel() {
        this.repository = RequisitionViewModel.getInstance();
        // The tracker's one record is of the asset looked up last; this screen's asset has none
        // until its own lookup answers, and none at all without a tracker.
        repository.getSyncState().setValue(null);
        // Sources are followed only while selectedLocation has an active observer. When it becomes
        // active it receives each source's latest value, and errors from both sources land in the
        // same holder.
        selectedLocation.addSource(repository.getErrorMessage(), error -> {
            onLocationChanged(error);
        });
        selectedLocation.addSource(repository.getErrors(), error -> {
            onSiteChanged(error);
        });
    }

    private void onLocationChanged(ApiError error) {
        selectedLocation.postValue(error);
    }

    /**
     * Behaves exactly like onLocationChanged; because both use postValue, a later error from
     * either source replaces one not yet dispatched.
     */
    private void onSiteChanged(ApiError error) {
        selectedLocation.postValue(error);
    }


    public void updateTrack(Diesel requisition, boolean selected) {
        repository.submitRequisition(requisition, selected);
    }

    public LiveData<Diesel> getTrackList() {
        return repository.getSelectedRequisition();
    }

    public void setRange(long fromDate, long toDate) {
        repository.setDateRange(fromDate, toDate);
    }

    public MutableLiveData<AssetRecord> getSiteInfo() {
        return repository.getSyncState();
    }

    public MediatorLiveData<ApiError> getSelectedLocation() {
        return selectedLocation;
    }

    public LiveData<List<DieselTanker>> getRoutes() {
        return repository.getRequisitionSummaries();
    }

    /**
     * Uses postValue like the source handlers, so of this and a pending error post, whichever is
     * made last is what observers receive.
     */
    public void clearSelection() {
        selectedLocation.postValue(null);
    }

    /**
     * location and site go unchanged to updateAmount, as an int and a double.
     */
    public void setZoom(int location, double site) {
        repository.updateAmount(location, site);
    }
}
