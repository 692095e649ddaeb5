/*
 * Shared view model for diesel requisitions that keeps one process-wide instance, stores
 * requisitions in the local database and exposes both database-backed LiveData and four count
 * fields that it refreshes itself. Local saves run in the background: a clone gets the next id and
 * is inserted, a sync slip is added unless one exists for the same requester and issue time, and a
 * matching request found for the contractor, employee or machine is updated in place, else a reset
 * clone is written. fetchDailyRequisitions posts a daily request, hands the reply to a save task
 * and a load task, and clears its flags on each outcome. Location data and errors come from
 * LocationTracker; sending to the server goes through JsonPayloadBuilder.
 */
package com.gardavik.requisition;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.diesel.Diesel;
import com.gardavik.diesel.DieselTanker;
import com.gardavik.model.asset.AssetRecord;
import com.gardavik.network.ApiError;
import com.gardavik.network.RequestManager;
import com.gardavik.tasks.fuel.requisition.LoadRequisitionsTask;
import com.gardavik.tasks.fuel.requisition.SaveRequisitionTask;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.location.LocationTracker;

import java.util.List;

import org.json.JSONObject;

public class RequisitionViewModel extends BaseViewModel {
    /**
     * Serialises createInstance so replacements of the shared instance happen one at a time.
     */
    private static final Object lock = new Object();
    /**
     * Replaced by clearAllCaches, so references taken earlier keep pointing at the old object and
     * its counts.
     */
    private static RequisitionViewModel instance;
    /**
     * True from the start of the save and load tasks until the load callback or an error clears
     * it.
     */
    private boolean isSyncing = false;
    private boolean isRefreshing;
    /**
     * Captured at construction, which is why clearAllCaches re-initialises LocationTracker before
     * creating the new instance.
     */
    private LocationTracker requisitionManager;
    /**
     * Passed to observeRequestById by getSelectedRequisition; -1 until setSelectedPosition is
     * called.
     */
    private int selectedPosition;

    /**
     * The four count fields are filled only by refreshCounts through postValue, so they hold no
     * value before the first refresh.
     */
    private MutableLiveData<Integer> draftCount;
    private MutableLiveData<Integer> pendingCount;
    private MutableLiveData<Integer> approvedCount;
    private MutableLiveData<Integer> rejectedCount;

    private RequisitionViewModel() {
        super();

        reset();
        requisitionManager = LocationTracker.getInstance();
        selectedPosition = -1;

        draftCount = new MutableLiveData<>();
        pendingCount = new MutableLiveData<>();
        approvedCount = new MutableLiveData<>();
        rejectedCount = new MutableLiveData<>();
    }

    /**
     * Order matters: LocationTracker is re-initialised first so the new instance's constructor
     * reads it, then the payload builder is cleared.
     */
    public static void clearAllCaches() {
        LocationTracker.init();
        createInstance();
        JsonPayloadBuilder.clearInstance();
    }

    /**
     * Creates the shared instance on first use; later calls return it until clearAllCaches
     * replaces it.
     */
    public static RequisitionViewModel getInstance() {
        if (instance == null) return createInstance();

        return instance;
    }

    /**
     * The date is today in yyyy-MM-dd and last_recharge_timestamp is always 0; put failures are
     * only logged, so a partial body can still be sent.
     */
    private JSONObject buildDailyRequisitionRequest() {
        JSONObject request = new JSONObject();

        try {
            request.put("REQUEST_TYPE_SENT", "GET_DAILY_REQUISITION");
            request.put("site_id", AppHelper.getAppSetting());
            request.put("driver_id", AppHelper.getSiteId());
            request.put("date", DateUtils2.formatCurrentDate("yyyy-MM-dd"));
            request.put("last_recharge_timestamp", 0);
            request.put("app_version", AppHelper.getAppVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * Each call builds a new instance and stores it as the shared one.
     */
    private static RequisitionViewModel createInstance() {
        synchronized (lock) {
            return instance = new RequisitionViewModel();
        }
    }

    /**
     * Moves the database work off the calling thread; the caller is not told when it finishes.
     */
    private void saveRequisition(Diesel request) {
        AppHelper.runInBackground(() -> persistRequisition(request));
    }

    private void persistRequisition(Diesel request) {
        Diesel localRequest = request.clone();
        // The inserted clone takes one above the current maximum id, e.g. 41 gives 42, and is
        // marked not open and not synced.
        localRequest.setAutoGenerateId(AppHelper.getDatabase().getDieselIssueDao().getMaxId() + 1);
        localRequest.setOpen(false);
        localRequest.setSynced(false);

        AppHelper.getDatabase().getDieselIssueDao().insertRequestEntity(localRequest);

        // Contractors and employees are matched by person id, every other requester by equipment
        // id.
        if (request.isForContractor()) {
            // A slip is inserted only when none exists for the same person and issue time, so
            // saving again does not duplicate it.
            if (AppHelper.getDatabase().getDieselSyncFileDao().findContractorSlip(request.getPersonId(), request.getIssuedOnAt()) == null)
                AppHelper.getDatabase().getDieselSyncFileDao().insertSlip(localRequest.createSlip());

            final Diesel updateRequest = AppHelper.getDatabase().getDieselIssueDao().findContractorRequest(request.getPersonId());

            // When a request for this contractor is found, its details are overwritten from the
            // new request with an empty string and two zero amounts, counts are refreshed and the
            // fallback update below is skipped.
            if (updateRequest != null) {
                AppHelper.getDatabase().getDieselIssueDao().updateRequestDetails(
                        request.getPersonId(),
                        request.getIssuedOnAt(),
                        request.getIssuedOnAtMillis(),
                        request.getRegisteredOn(),
                        "",
                        0.0,
                        0.0,
                        request.getQuantityRequested(),
                        request.getCurrentOdoReading(),
                        request.getCurrentFuelReading());

                scheduleCountRefresh();
                return;
            }

        } else if (request.isForEmployee()) {
            if (AppHelper.getDatabase().getDieselSyncFileDao().findEmployeeSlip(request.getPersonId(), request.getIssuedOnAt()) == null)
                AppHelper.getDatabase().getDieselSyncFileDao().insertSlip(localRequest.createSlip());

            final Diesel updateRequest = AppHelper.getDatabase().getDieselIssueDao().findEmployeeRequest(request.getPersonId());

            if (updateRequest != null) {
                // Same in-place overwrite as for contractors, through the employee-specific DAO
                // method.
                AppHelper.getDatabase().getDieselIssueDao().replaceRequest(
                        request.getPersonId(),
                        request.getIssuedOnAt(),
                        request.getIssuedOnAtMillis(),
                        request.getRegisteredOn(),
                        "",
                        0.0,
                        0.0,
                        request.getQuantityRequested(),
                        request.getCurrentOdoReading(),
                        request.getCurrentFuelReading());

                scheduleCountRefresh();
                return;
            }

        } else {
            if (AppHelper.getDatabase().getDieselSyncFileDao().findMachineSlip(request.getEquipmentId(), request.getIssuedOnAt()) == null)
                AppHelper.getDatabase().getDieselSyncFileDao().insertSlip(localRequest.createSlip());

            final Diesel updateRequest = AppHelper.getDatabase().getDieselIssueDao().findMachineRequest(request.getEquipmentId());

            if (updateRequest != null) {
                // Machines are updated by equipment id with the same values.
                AppHelper.getDatabase().getDieselIssueDao().updateMachineRequest(
                        request.getEquipmentId(),
                        request.getIssuedOnAt(),
                        request.getIssuedOnAtMillis(),
                        request.getRegisteredOn(),
                        "",
                        0.0,
                        0.0,
                        request.getQuantityRequested(),
                        request.getCurrentOdoReading(),
                        request.getCurrentFuelReading());

                scheduleCountRefresh();
                return;
            }
        }

        // Reached only when no matching request was found: a clone reset with 0 is written through
        // updateRequestEntity.
        final Diesel cloned = request.clone();
        cloned.reset(0L);
        AppHelper.getDatabase().getDieselIssueDao().updateRequestEntity(cloned);

        scheduleCountRefresh();
    }

    /**
     * Saves each incoming request that has no match in the local table; the match test depends on
     * the requester kind and uses person or equipment id with the issue time in milliseconds.
     */
    private void syncRequisitions(List<Diesel> requests) {
        for (Diesel request : requests) {
            boolean exists;

            if (request.isForContractor())
                exists = AppHelper.getDatabase().getDieselIssueDao().countByIdAndTime(request.getPersonId(), request.getIssuedOnAtMillis()) != 0;

            else if (request.isForEmployee())
                exists = AppHelper.getDatabase().getDieselIssueDao().countSyncedSince(request.getPersonId(), request.getIssuedOnAtMillis()) != 0;

            else exists = AppHelper.getDatabase().getDieselIssueDao().countSince(request.getEquipmentId(), request.getIssuedOnAtMillis()) != 0;

            // Requests already present are left as they are.
            if (!exists)
                saveRequisition(request);
        }
    }

    private void refreshCounts() {
        // postValue is used because this runs on the executor, and postValue may be called from
        // any thread.
        draftCount.postValue(AppHelper.getDatabase().getDieselIssueDao().getLastId());
        pendingCount.postValue(AppHelper.getDatabase().getDieselIssueDao().countAll());
        approvedCount.postValue(AppHelper.getDatabase().getDieselIssueDao().countPending());
        rejectedCount.postValue(AppHelper.getDatabase().getDieselIssueDao().countClosedForTankerStock());
    }

    /**
     * Called after saves, fetch outcomes and reload so the four count fields follow the database.
     */
    private void scheduleCountRefresh() {
        AppExecutors.getInstance().execute(this::refreshCounts);
    }

    public LiveData<Integer> getPendingCount() {
        return pendingCount;
    }

    public LiveData<Integer> getStatusCount(String code) {
        return AppHelper.getDatabase().getDieselIssueDao().observeLastIdByCode(code);
    }

    public LiveData<List<Diesel>> getAllRequisitions() {
        return AppHelper.getDatabase().getDieselIssueDao().observeAll();
    }

    public LiveData<List<Diesel>> getRequisitionsByDate(String idType) {
        return AppHelper.getDatabase().getDieselIssueDao().observeByEmployee(idType);
    }

    public LiveData<Integer> getRejectedCount() {
        return rejectedCount;
    }

    public LiveData<Integer> getCountByUser(String personName) {
        return AppHelper.getDatabase().getDieselIssueDao().observeCountByCode(personName);
    }

    public LiveData<List<Diesel>> getDraftRequisitions() {
        return AppHelper.getDatabase().getDieselIssueDao().observeUnsynced();
    }

    public LiveData<List<Diesel>> getRequisitionsByUser(String personId) {
        return AppHelper.getDatabase().getDieselIssueDao().observeByType(personId);
    }

    public LiveData<Diesel> getSelectedRequisition() {
        // Reads selectedPosition at call time, so call setSelectedPosition first; a later change
        // needs a new call to this getter.
        return AppHelper.getDatabase().getDieselIssueDao().observeRequestById(selectedPosition);
    }

    public void setDateRange(long fromDate, long toDate) {
        // Results appear through getSyncState and failures through getErrors, both backed by the
        // same tracker.
        requisitionManager.fetchDevices(fromDate, toDate);
    }

    public MutableLiveData<AssetRecord> getSyncState() {
        return requisitionManager.getLocationLiveData();
    }

    public LiveData<Integer> getDraftCount() {
        return draftCount;
    }

    public LiveData<Integer> getApprovedCountForSite(String siteCode) {
        return AppHelper.getDatabase().getDieselIssueDao().countLiveByEmployee(siteCode);
    }

    public LiveData<List<Diesel>> getPendingRequisitions() {
        return AppHelper.getDatabase().getDieselIssueDao().observeRequests();
    }

    public LiveData<List<Diesel>> getRequisitionsBySite(String idType) {
        return AppHelper.getDatabase().getDieselIssueDao().observeByCodeFull(idType);
    }

    public LiveData<Integer> getApprovedCount() {
        return approvedCount;
    }

    public LiveData<Integer> getCountBySite(String personId) {
        return AppHelper.getDatabase().getDieselIssueDao().observeCountByType(personId);
    }

    public LiveData<List<Diesel>> getApprovedRequisitions() {
        return AppHelper.getDatabase().getDieselIssueDao().observeActive();
    }

    public LiveData<List<Diesel>> getApprovedRequisitionsBySite(String personName) {
        return AppHelper.getDatabase().getDieselIssueDao().observeByCode(personName);
    }

    public LiveData<Integer> getSyncedCount() {
        return AppHelper.getDatabase().getDieselIssueDao().observeCount();
    }

    public LiveData<Integer> getUnsyncedCount() {
        return AppHelper.getDatabase().getDieselIssueDao().observeSyncCount();
    }

    public LiveData<List<DieselTanker>> getRequisitionSummaries() {
        return AppHelper.getDatabase().getDieselTankerDao().observeTankers();
    }

    public MutableLiveData<ApiError> getErrors() {
        return requisitionManager.getErrorMessage();
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    void syncPending(List<Diesel> requests) {
        // Runs syncRequisitions off the calling thread.
        AppHelper.runInBackground(() -> syncRequisitions(requests));
    }

    public void fetchDailyRequisitions() {
        getApiClient().postToServicesFromApp(buildDailyRequisitionRequest(), new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A reply without a data array counts as a failure: flags are cleared, the server
                // message or a default text is posted as an error, and counts are refreshed.
                if (!response.has("data") || response.optJSONArray("data") == null) {
                    isSyncing = false;
                    isRefreshing = false;
                    final String message = response.has("message") ? response.optString("message") : "An unknown error occurred!";
                    postError(new ApiError(message));
                    scheduleCountRefresh();

                    return;
                }

                // The full reply goes to the save task and only the data array to the load task;
                // isSyncing stays true until the load task reports back.
                final SaveRequisitionTask saveTask = new SaveRequisitionTask(AppHelper.getContext(), null);
                saveTask.execute(response.toString());
                isSyncing = true;

                final LoadRequisitionsTask task = new LoadRequisitionsTask(AppHelper.getContext(), (success, requisitions) -> onLoadComplete(success, requisitions));
                task.execute(response.optJSONArray("data").toString());
            }

            // The success flag and loaded list are ignored; only the flags and counts are updated.
            private void onLoadComplete(boolean success, List<Diesel> requests) {
                isSyncing = false;
                isRefreshing = false;

                scheduleCountRefresh();
            }

            @Override
            public void onError(VolleyError response) {
                // Network errors clear both flags, post the Volley error and refresh counts like
                // the other outcomes.
                isSyncing = false;
                isRefreshing = false;

                postError(new ApiError(response));
                scheduleCountRefresh();
            }
        }, false);
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public void submitOfflineRequisitions() {
        JsonPayloadBuilder.getInstance().submitPending();
    }

    public void retryOfflineSubmissions() {
        JsonPayloadBuilder.getInstance().retryFailed();
    }

    /**
     * Picks the DAO update by requester kind, using the same key as the save path.
     */
    public void updateLocation(Diesel request, String placeName, double latitude, double longitude) {
        AppHelper.runInBackground(() -> {
            if (request.isForContractor())
                AppHelper.getDatabase().getDieselIssueDao().updateLocation(request.getPersonId(), placeName, latitude, longitude);
            else if (request.isForEmployee())
                AppHelper.getDatabase().getDieselIssueDao().updateGeoPoint(request.getPersonId(), placeName, latitude, longitude);
            else
                AppHelper.getDatabase().getDieselIssueDao().updateCoordinates(request.getEquipmentId(), placeName, latitude, longitude);
        });
    }

    public void updateAmount(int entryId, double amountRequested) {
        // Updates the tanker stock of the entry off the calling thread; counts are not refreshed
        // afterwards.
        AppHelper.runInBackground(() -> AppHelper.getDatabase().getDieselTankerDao().updateStock(entryId, amountRequested));
    }

    /**
     * With sync true the request is handed to JsonPayloadBuilder; with false it is stored locally
     * through saveRequisition.
     */
    public void submitRequisition(Diesel request, boolean sync) {
        if (sync)
            JsonPayloadBuilder.getInstance().submit(request);
        else
            saveRequisition(request);
    }

    public LiveData<Integer> getTotalCount() {
        return AppHelper.getDatabase().getDieselIssueDao().observePendingCount();
    }

    public LiveData<Integer> getOfflineCount() {
        return AppHelper.getDatabase().getDieselSyncFileDao().observeSlipCount();
    }

    public LiveData<Integer> getApprovedTotal() {
        return AppHelper.getDatabase().getDieselIssueDao().observeTotalCount();
    }

    /**
     * Refreshes the counts kept in fields; the lists follow the tables by themselves.
     */
    public void reload() {
        scheduleCountRefresh();
    }

    /**
     * Drops the issued copies already sent to the server.
     */
    public void clearCache() {
        // Runs off the calling thread and does not refresh the count fields.
        AppHelper.runInBackground(() -> AppHelper.getDatabase().getDieselIssueDao().deleteCompleted());
    }
}
