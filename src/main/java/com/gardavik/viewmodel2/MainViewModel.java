/*
 * Gives the main screen access to an AuthRepository. Each method either forwards one call to it or
 * returns one of its LiveData objects, adding no logic of its own. The repository comes from
 * AuthRepository.getInstance with the Application, and resetRepository swaps it for the one
 * resetInstance returns. Load calls return nothing; their results show up in the LiveData returned
 * by the getters.
 */
package com.gardavik.viewmodel2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.attendance2.AuthRepository;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.attendance.Geofence;
import com.gardavik.model.site.SiteItem;
import com.gardavik.model.mess.MessItem;
import com.gardavik.model.mess.RoleItem;
import com.gardavik.listeners.LoginListener;
import com.gardavik.listeners.VoidListener;

import java.util.ArrayList;

public class MainViewModel extends BaseViewModel {

    private AuthRepository repository;
    /**
     * Kept so that resetRepository can ask for a new repository after construction.
     */
    private Application application;

    public MainViewModel(Application application) {
        super(application);
        this.application = application;
        this.repository = AuthRepository.getInstance(application);
    }

    /**
     * Both strings and the listener are passed through unchanged.
     */
    public void uploadRecord(Context context, String remarkslat, String rurrentlon, LoginListener loginListener){
        repository.uploadRecord(context, remarkslat, rurrentlon, loginListener);
    }

    /**
     * Only triggers the repository's exportData.
     */
    public void clearCache() {
        repository.exportData();
    }

    /**
     * Later calls go to the new repository, but LiveData that observers fetched earlier still
     * comes from the old one, so screens need to fetch and observe it again.
     */
    public void resetRepository() {
        repository = AuthRepository.resetInstance(application);
    }

    /**
     * The arguments go to loadUnreadCount in the same order.
     */
    public void updateStatus(int start, int end, int tripIDs) {
        repository.loadUnreadCount(start, end, tripIDs);
    }

    public void setFilter(String type) {
        repository.registerDeviceToken(type);
    }

    public void saveToken(String token) {
        repository.clearDeviceToken(token);
    }

    /**
     * Looks up the session state on each call, so after resetRepository this returns the new
     * repository's count, as getApprovedCount does.
     */
    public LiveData<Integer> getPendingCount() {
        return repository.getSessionState().getPendingCount();
    }

    public LiveData<Integer> getApprovedCount() {
        return repository.getSessionState().getApprovedCount();
    }

    public void refresh() {
        repository.loadRoleAuthorities();
    }

    /**
     * Returns the repository's login error LiveData.
     */
    public MutableLiveData<VolleyError> getNotifications() {
        return repository.getLoginError();
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return repository.getClearTokenResult();
    }

    public void cancelTasks() {
        repository.loadSitesPermissions();
    }

    public MutableLiveData<ArrayList<SiteItem>> getRecords() {
        return repository.getPrimarySites();
    }

    public MutableLiveData<ArrayList<Geofence>> getDetailRecords() {
        return repository.getGeofences();
    }

    public MutableLiveData<Boolean> getSyncState() {
        return repository.getSessionExpired();
    }

    public MutableLiveData<ApiResponse2> getSummary() {
        return repository.getSignOutStatus();
    }

    public void initialize(Context context) {
        repository.loadApprovedMess(context);
    }

    public MutableLiveData<ArrayList<MessItem>> getOfflineItems() {
        return repository.getMesses();
    }

    public MutableLiveData<ArrayList<RoleItem>> getLeaveList() {
        return repository.getRoles();
    }

    public MutableLiveData<ApiResponse2> getStatusSummary() {
        return repository.getUserStatus();
    }

    public MutableLiveData<ArrayList<SiteItem>> getAttendanceList() {
        return repository.getEmployeeSites();
    }

    public void clearSession() {
        repository.loadSelectSitesFilter();
    }

    public MutableLiveData<Boolean> getOnlineState() {
        return repository.getViewPermission();
    }

    public void restoreData(Context context){
        repository.reLogin(context);
    }

    public MutableLiveData<String> getMessage() {
        return repository.getUnreadCount();
    }

    /**
     * Calls loadRoles on the repository; nothing else is changed by this method.
     */
    public void logout() {
        repository.loadRoles();
    }

    /**
     * Only calls the repository's clearLocalData.
     */
    public void sync() {
        repository.clearLocalData();
    }

    public void setListener(VoidListener voidListener) {
        repository.setListener(voidListener);
    }
}
