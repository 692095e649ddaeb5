/*
 * Uploads offline attendance records to the server one at a time and clears the local store once
 * all of them are processed. startSync checks the network and login token, loadRecords takes a
 * sorted snapshot of pending records, and syncNextAttendance picks which upload to send for the
 * record at index count. syncCheckIn, syncCheckOut and syncOdLocations each post asynchronously
 * and, on success, chain to the next upload for the same record or advance count and call
 * syncNextAttendance again, so the loop runs through network callbacks rather than a plain loop.
 * The fields count, offlineRecords and isOutdoor are shared across these callbacks. Any failed
 * upload offers a retry that restarts from the first record.
 */
package com.gardavik.attendance;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.VolleyError;

import com.gardavik.constants.AppConstants;
import com.gardavik.converter.GsonConverter;
import com.gardavik.listeners.ApiCallback;
import com.gardavik.locationTracker.TrackerKeys;
import com.gardavik.locationTracker.TrackerPreferences;
import com.gardavik.model.AttendanceData;
import com.gardavik.model.AttendanceResult;
import com.gardavik.model.offline.AttendanceRecord;
import com.gardavik.network.RequestManager;
import com.gardavik.attendance3.OdLocationRepository;
import com.gardavik.attendance3.OdOfflineRepository;
import com.gardavik.diesel.AttachmentItem;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.OdOfflineViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads offline attendance records (check-in, check-out and OD locations)
 * to the server, one record at a time.
 */
public final class AttendanceSyncManager {

    /**
     * Turns the JSON strings stored on each record into AttendanceData objects and attachment
     * lists.
     */
    private final GsonConverter localRepository;
    private final Context context;
    /**
     * Progress dialog that stays visible while uploads run; each path that stops the sync, whether
     * finished, offline or failed, cancels it.
     */
    private final AlertDialog alertDialog;
    /**
     * Index into offlineRecords of the record being uploaded. It moves forward only after that
     * record's uploads succeed or it has nothing to send, and a retry resets it to 0.
     */
    private int count;
    private final AttendanceViewModel attendanceViewModel;
    private final OdOfflineViewModel odViewModel;
    /**
     * Orders records by ascending table id. Long.compare is used because subtracting two longs and
     * casting to int could overflow and flip the sign.
     */
    private final Comparator<AttendanceRecord> attendanceComparator = (r1, r2) ->
            Long.compare(r1.getTableId(), r2.getTableId());
    /**
     * Snapshot filled by loadRecords. Success callbacks blank the uploaded JSON field of the entry
     * at count, so the in-memory record reflects what is still unsent.
     */
    private ArrayList<AttendanceRecord> offlineRecords = new ArrayList<>();
    private final OdLocationRepository locationTrackerHelper;
    /**
     * Set from the current record's isAttendance() inside syncNextAttendance and read later in
     * syncCheckIn's success callback. It must be assigned before that upload starts, or the
     * callback would chain using the previous record's value.
     */
    private boolean isOutdoor;
    /**
     * Sorts tracking points by createdOn ascending, so the server receives them in time order.
     */
    private final Comparator<AttachmentItem> geoLocationComparator = (r1, r2) ->
            r1.getCreatedOn().compareTo(r2.getCreatedOn());

    /**
     * The context must be a FragmentActivity, because both view models are obtained through
     * ViewModelProviders scoped to it; any other Context makes the casts throw ClassCastException.
     */
    public AttendanceSyncManager(Context context, AlertDialog alertDialog) {
        this.context = context;
        this.alertDialog = alertDialog;
        localRepository = new GsonConverter();
        // Because the view models are scoped to the activity, every sync manager built on the same
        // activity gets the same instances.
        attendanceViewModel = ViewModelProviders.of((FragmentActivity) context,
                new AttendanceViewModel.AttendanceViewModelFactory(new com.gardavik.attendance2.AttendanceViewModel(context))).get(AttendanceViewModel.class);
        odViewModel = ViewModelProviders.of((FragmentActivity) context,
                new OdOfflineViewModel.Factory(new OdOfflineRepository(context))).get(OdOfflineViewModel.class);
        locationTrackerHelper = new OdLocationRepository(context);
    }

    /**
     * Entry point, and also what the retry dialogs call. The dialog is made non-cancelable so the
     * user cannot dismiss it while uploads are in flight.
     */
    public void startSync() {
        alertDialog.show();
        alertDialog.setCancelable(false);
        if(NetworkUtils.isNetworkConnected(context)) {
            // A null or empty token means no session yet, so login runs first and records load
            // only from onTokenReceived. A failed login just closes the dialog.
            if (StringUtils.token == null || StringUtils.token.length() == 0) {
                AppHelper.login(context, new AppHelper.LoginCallback() {
                    @Override
                    public void onTokenReceived(String response) {
                       loadRecords();
                    }

                    @Override
                    public void onLoginFailed(String error) {
                        alertDialog.cancel();
                    }
                });
            }
            else {
                loadRecords();
            }
        }else {
            alertDialog.cancel();
        }
    }
    /**
     * Handles the record at index count. It calls exactly one upload method and returns, or it
     * skips the record by incrementing count and recursing. When count reaches the list size it
     * clears the local store and the sync flags. The upload methods call back into this method
     * after they finish.
     */
    private void syncNextAttendance() {
        if (offlineRecords != null && offlineRecords.size() > 0) {
            if (count < offlineRecords.size()) {
                AttendanceRecord r = offlineRecords.get(count);
                String odId;
                Log.d("tempId", String.valueOf(PrefUtils.getInt(context, PrefUtils.TEMP_ID_KEY)));
                // The current OD id comes from preferences and falls back to the string "1" when
                // the stored value is blank after sanitizing.
                if(StringUtils.sanitize(PrefUtils.getString(context, "od_id")).equals(""))
                    odId = "1";
                else
                    odId = PrefUtils.getString(context, "od_id");
                AttendanceData checkIn;
                AttendanceData checkOut;
                ArrayList<AttachmentItem> attachments;
                // Assignment, not comparison: the record's flag is stored in isOutdoor for later
                // use by syncCheckIn. In this branch a record with both payloads sends check-in
                // first, then check-out from the callback. A record with neither payload falls
                // through to the skip at the bottom.
                if(isOutdoor = r.isAttendance()){
                    checkIn = localRepository.fromJson(r.getAttendanceModelForCheckIn());
                    checkOut = localRepository.fromJson(r.getAttendanceModelForCheckOut());
                    if (checkIn != null && checkOut == null) {
                        syncCheckIn(checkIn, null ,null, r);
                        return;
                    } else if(checkOut!=null && checkIn==null){
                        syncCheckOut(checkOut,r);
                        return;
                    }
                    else if(checkIn != null && checkOut!=null){
                        syncCheckIn(checkIn, null,checkOut,r);
                        return;
                    }
                    }
                else{
                    Log.d("tempId", String.valueOf(PrefUtils.getInt(context, PrefUtils.TEMP_ID_KEY)));
                    // The record's OD id is compared with the temporary id saved in preferences. A
                    // record whose id matches the temporary id takes the else branch, which reads
                    // tracking points from the live location repository instead of the record.
                    if(r.getOdId() != PrefUtils.getInt(context, PrefUtils.TEMP_ID_KEY)) {

                        // The record belongs to the OD id currently in preferences; for example,
                        // OD id 42 matches the stored "42". Only check-out and tracking points are
                        // considered here, never check-in. Tracking points go first and chain to
                        // check-out, and a record with neither is skipped.
                        if(String.valueOf(r.getOdId()).trim().equalsIgnoreCase(odId)){
                            checkOut = localRepository.fromJson(r.getAttendanceModelForCheckOut());
                            attachments = localRepository.fromAttachmentsJson(r.getOdTrackingModelList());
                            if (checkOut != null){
                                if(attachments != null && attachments.size() >0)
                                {
                                    syncOdLocations(attachments,checkOut,r);
                                    return;
                                }else {
                                    syncCheckOut(checkOut,r);
                                    return;
                                }
                            } else {
                                if(attachments!=null && attachments.size()>0){
                                    syncOdLocations(attachments,checkOut,r);
                                    return;
                                }
                            }
                        }
                        else {
                            // The record belongs to a different, non-temporary OD. Check-in goes
                            // first and carries the attachments and check-out so its callback can
                            // chain to them in that order. Without a check-in, tracking points go
                            // next, then check-out.
                            checkIn = localRepository.fromJson(r.getAttendanceModelForCheckIn());
                            checkOut = localRepository.fromJson(r.getAttendanceModelForCheckOut());
                            attachments = localRepository.fromAttachmentsJson(r.getOdTrackingModelList());
                            if (checkIn != null) {
                                syncCheckIn(checkIn, attachments,checkOut, r);
                                return;
                            } else if (checkIn == null && attachments != null && attachments.size() > 0) {
                                syncOdLocations(attachments,checkOut,r);
                                return;
                            } else if (checkIn == null && checkOut != null) {
                                syncCheckOut(checkOut, r);
                                return;
                            }
                        }
                    } else {
                        // Only check-in and the repository's stored locations are sent for the
                        // temporary OD id. Check-out is passed as null, so no check-out is chained
                        // from this record.
                        checkIn = localRepository.fromJson(r.getAttendanceModelForCheckIn());

                        if (checkIn != null) {
                            // getAllLocations() is called again for each check and for the
                            // argument, so each call reads the repository afresh.
                            if(locationTrackerHelper.getAllLocations() != null && locationTrackerHelper.getAllLocations().size()>0) {
                                syncCheckIn(checkIn, locationTrackerHelper.getAllLocations(),null ,r);
                                return;
                            }
                            syncCheckIn(checkIn,null , null , r);
                            return;
                        } else if (locationTrackerHelper.getAllLocations() != null && locationTrackerHelper.getAllLocations().size() > 0){
                            syncOdLocations(locationTrackerHelper.getAllLocations(),null,r);
                            return;
                        }
                    }
                }
                // Reached when a record has nothing to upload; it moves to the next index without
                // any network call.
                count++;
                syncNextAttendance();
            } else {
                // All records are done. Local tables, stored locations, the temporary id and the
                // pending flag are cleared, and the global syncing flag is reset. An exception
                // stops the remaining steps and is only printed.
                try {
                    alertDialog.cancel();
                    odViewModel.deleteAll();
                    locationTrackerHelper.clearAll();
                    AppConstants.isSyncing = false;
                    PrefUtils.remove(context, PrefUtils.TEMP_ID_KEY);
                    PrefUtils.remove(context, "is_offline_attendance_pending");
                    Log.d("Attendance DB size", String.valueOf(odViewModel.getPendingRecords().size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            alertDialog.cancel();
        }
    }
    /**
     * A null check-in skips straight to the next record. Without a network connection the dialog
     * closes and count stays put, so the sync simply halts at this record.
     */
    private void syncCheckIn(AttendanceData checkIn , ArrayList<AttachmentItem> attachments ,AttendanceData checkOut, AttendanceRecord r){
        if (checkIn != null) {
            if (NetworkUtils.isNetworkConnected(context)) {
                alertDialog.show();
                // The check-in sends the current total distance from TrackerPreferences and the
                // location-disclaimer flag read now. syncCheckOut instead sends the distance and
                // tamper flag stored on the record.
                attendanceViewModel.submitAttendance(checkIn.isCheckIn(),
                        checkIn.getEmployeeId(),
                        checkIn.getCoordinates(),
                        checkIn.getSiteName(),
                        checkIn.getDate(), checkIn.getTime(),
                        checkIn.isPhotoRequired(),
                        checkIn.isLocationRequired(),
                        checkIn.getShiftId(),
                        checkIn.isRemote(),
                        checkIn.isWithinGeofence(),
                        checkIn.getResult(),
                        checkIn.getDistance(),
                        0,
                        checkIn.getSessionId(),
                        checkIn.getDateTime(),
                        checkIn.getPhotoPath(), new ApiCallback() {
                            @Override
                            public void onResponse(VolleyError error) {
                                alertDialog.cancel();
                                // Every failure dialog works the same way. Yes resets the flags,
                                // sets count to 0 and calls startSync, which reloads pending
                                // records and restarts from the first one. No only resets the
                                // flags. The syncing flag is cleared right after the dialog is
                                // shown, whichever answer is given.
                                DialogUtils.showConfirmDialog(context, "Alert",
                                        "CheckIn did not Sync properly." +
                                                "Do you want to try Again ?", "Yes", () -> {
                                            AppConstants.isSyncing = false;
                                            count = 0;
                                            AppConstants.retryCount = 0;
                                            startSync();
                                        }, "No", () -> {
                                            AppConstants.isSyncing = false;
                                            AppConstants.retryCount =0;
                                        }, true);
                                AppConstants.isSyncing = false;
                            }

                            @Override
                            public void onError(String errorMessage) {
                                alertDialog.cancel();
                                DialogUtils.showConfirmDialog(context, "Alert",
                                        "CheckIn did not Sync properly." +
                                                "Do you want to try Again ?", "Yes", () -> {
                                            AppConstants.isSyncing = false;
                                            count = 0;
                                            AppConstants.retryCount = 0;
                                            startSync();
                                        }, "No", () -> {
                                            AppConstants.isSyncing = false;
                                            AppConstants.retryCount =0;
                                        }, true);
                                AppConstants.isSyncing = false;
                            }

                            @Override
                            public void onData(AttendanceResult attendanceResponseModel) {
                                // statusCode must be a numeric string; Integer.parseInt throws
                                // NumberFormatException otherwise, and that exception is not
                                // caught here.
                                if (Integer.parseInt(attendanceResponseModel.getStatusCode()) == 200) {
                                    // On success the record's row is deleted by table id and its
                                    // check-in JSON is blanked in memory.
                                    odViewModel.deleteById(r.getTableId());
                                    offlineRecords.get(count).setAttendanceModelForCheckIn("");
                                    AppConstants.retryCount = 0;
                                    if (count < offlineRecords.size()) {
                                        // For an isOutdoor record only check-out can follow.
                                        // Otherwise tracking points come first, and their own
                                        // callback chains to check-out. With neither left, the
                                        // sync moves to the next record.
                                        if(isOutdoor) {
                                            if(checkOut!=null) {
                                                syncCheckOut(checkOut, r);
                                            } else{
                                                count += 1;
                                                syncNextAttendance();
                                            }
                                        }
                                        else{
                                            if(attachments!=null && attachments.size()>0){
                                                syncOdLocations(attachments,checkOut,r);
                                            }else if(checkOut != null){
                                                syncCheckOut(checkOut, r);
                                            }else {
                                                count += 1;
                                                syncNextAttendance();
                                            }

                                        }

                                    }
                                } else {
                                    alertDialog.cancel();
                                    DialogUtils.showConfirmDialog(context, "Alert",
                                            "CheckIn did not Sync properly." +
                                                    "Do you want to try Again ?", "Yes", () -> {
                                                AppConstants.isSyncing = false;
                                                count = 0;
                                                AppConstants.retryCount = 0;
                                                startSync();
                                            }, "No", () -> {
                                                AppConstants.isSyncing = false;
                                                AppConstants.retryCount =0;
                                            }, true);
                                    AppConstants.isSyncing = false;
                                }

                            }
                        }, String.valueOf(new TrackerPreferences().getFloat(context, TrackerKeys.INSTANCE.getTotalDistance())),
                        PrefUtils.getBoolean(context, PrefUtils.KEY_LOCATION_DISCLAIMER));
            } else {
                alertDialog.cancel();
            }
        } else {
            count += 1;
            syncNextAttendance();
        }
    }
    /**
     * Mirrors syncCheckIn: a null check-out skips to the next record, and having no network halts
     * the sync at the current index.
     */
    private void syncCheckOut(AttendanceData checkOut , AttendanceRecord r){
        if (checkOut != null) {
            if (NetworkUtils.isNetworkConnected(context)) {
                alertDialog.show();
                attendanceViewModel.submitAttendance(checkOut.isCheckIn(),
                        checkOut.getEmployeeId(),
                        checkOut.getCoordinates(),
                        checkOut.getSiteName(),
                        checkOut.getDate(), checkOut.getTime(),
                        checkOut.isPhotoRequired(),
                        checkOut.isLocationRequired(),
                        checkOut.getShiftId(),
                        checkOut.isRemote(),
                        checkOut.isWithinGeofence(),
                        checkOut.getResult(),
                        checkOut.getDistance(),
                        0,
                        checkOut.getSessionId(),
                        checkOut.getDateTime(),
                        checkOut.getPhotoPath(), new ApiCallback() {
                            @Override
                            public void onResponse(VolleyError error) {
                                alertDialog.cancel();
                                DialogUtils.showConfirmDialog(context, "Alert",
                                        "CheckOut did not Sync properly." +
                                                "Do you want to try Again ?", "Yes", () -> {
                                            AppConstants.isSyncing = false;
                                            count = 0;
                                            AppConstants.retryCount = 0;
                                            startSync();
                                        }, "No", () -> {
                                            AppConstants.isSyncing = false;
                                            AppConstants.retryCount =0;
                                        }, true);
                                AppConstants.isSyncing = false;
                            }

                            @Override
                            public void onError(String errorMessage) {
                                alertDialog.cancel();
                                DialogUtils.showConfirmDialog(context, "Alert",
                                        "CheckOut did not Sync properly." +
                                                "Do you want to try Again ?", "Yes", () -> {
                                            AppConstants.isSyncing = false;
                                            count = 0;
                                            AppConstants.retryCount = 0;
                                            startSync();
                                        }, "No", () -> {
                                            AppConstants.isSyncing = false;
                                            AppConstants.retryCount =0;
                                        }, true);
                                AppConstants.isSyncing = false;
                            }

                            @Override
                            public void onData(AttendanceResult attendanceResponseModel) {
                                if (Integer.parseInt(attendanceResponseModel.getStatusCode()) == 200) {
                                    // On success the row is marked through markSynced and the
                                    // in-memory check-out JSON is blanked. Check-out is always the
                                    // last upload for a record, so count then advances.
                                    odViewModel.markSynced(r.getTableId());
                                    offlineRecords.get(count).setAttendanceModelForCheckOut("");
                                    AppConstants.retryCount = 0;
                                    if (count < offlineRecords.size()) {
                                        count += 1;
                                        syncNextAttendance();
                                    }
                                } else {
                                    alertDialog.cancel();
                                    DialogUtils.showConfirmDialog(context, "Alert",
                                            "CheckOut did not Sync properly." +
                                                    "Do you want to try Again ?", "Yes", () -> {
                                                AppConstants.isSyncing = false;
                                                count = 0;
                                                AppConstants.retryCount = 0;
                                                startSync();
                                            }, "No", () -> {
                                                AppConstants.isSyncing = false;
                                                AppConstants.retryCount =0;
                                            }, true);
                                    AppConstants.isSyncing = false;
                                }

                            }
                        }, r.getTotalDistance(), r.isTripTampered());
            } else {
                alertDialog.cancel();
            }
        } else {
            count += 1;
            syncNextAttendance();
        }
    }
    /**
     * Takes a fresh snapshot of pending records, replacing any earlier one, and sorts it by table
     * id before starting at the current count. A null result from the view model does nothing and
     * leaves the dialog showing, while an empty list closes it.
     */
    private void loadRecords() {
        if (odViewModel.getPendingRecords() != null) {
            if (odViewModel.getPendingRecords().size() > 0) {
                offlineRecords.clear();
                offlineRecords.addAll(odViewModel.getPendingRecords());
                Collections.sort(offlineRecords, attendanceComparator);
                syncNextAttendance();
            } else {
                alertDialog.cancel();
            }
        }

    }
    /**
     * Posts one OD's tracking points as a single JSON body: the OD id, the device id, and a
     * geolocations array with latitude, longitude, createdOn, accuracy, appDistance and isOnline
     * for each point. On success it chains to check-out if one is given, or moves to the next
     * record.
     */
    private void syncOdLocations(ArrayList<AttachmentItem> geoLocationList, AttendanceData checkOut, AttendanceRecord r ) {
        if (NetworkUtils.isNetworkConnected(context)) {
            Collections.sort(geoLocationList, geoLocationComparator);
            if (geoLocationList != null && geoLocationList.size() > 0) {
                alertDialog.show();
                JSONObject jsonArrayLocation = new JSONObject();
                try {
                    // A record with a real OD id sends that id. A record carrying the temporary id
                    // sends the OD id stored in preferences instead.
                    jsonArrayLocation.put("outdoorDutyId", r.getOdId() != PrefUtils.getInt(context, PrefUtils.TEMP_ID_KEY)
                            ? String.valueOf(r.getOdId()) : PrefUtils.getString(context, "od_id"));
                    jsonArrayLocation.put("deviceId", AppConstants.deviceId);
                    JSONArray jsonArrayTrackerItem = new JSONArray();
                    for (int i = 0; i < geoLocationList.size(); i++) {
                        JSONObject jsonObjectTrack = new JSONObject();
                        jsonObjectTrack.put("latitude", geoLocationList.get(i).getLatitude());
                        jsonObjectTrack.put("longitude", geoLocationList.get(i).getLongitude());
                        jsonObjectTrack.put("createdOn", geoLocationList.get(i).getCreatedOn());
                        jsonObjectTrack.put("accuracy", geoLocationList.get(i).getAccuracy());
                        jsonObjectTrack.put("appDistance", geoLocationList.get(i).getAppDistance());
                        jsonObjectTrack.put("isOnline", geoLocationList.get(i).isOnline());
                        jsonArrayTrackerItem.put(jsonObjectTrack);
                    }
                    jsonArrayLocation.put("geolocations", jsonArrayTrackerItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/payroll/od_location_track/v2/add", StringUtils.token, jsonArrayLocation, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        Log.e("TAG", error.toString());
                        alertDialog.cancel();
                        DialogUtils.showConfirmDialog(context, "Alert",
                                "OD Tracking Did not Sync properly." +
                                        "Do you want to try Again ?", "Yes", () -> {
                                    AppConstants.isSyncing = false;
                                    count = 0;
                                    AppConstants.retryCount = 0;
                                    startSync();
                                }, "No", () -> {
                                    AppConstants.isSyncing = false;
                                    AppConstants.retryCount =0;
                                }, true);
                        AppConstants.isSyncing = false;
                    }
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("TAG", response.toString());
                        // Success is read from the integer "status" field of the response; optInt
                        // yields 0 when it is missing, which counts as a failure.
                        if (response.optInt("status") == 200) {
                            odViewModel.markFailed(r.getTableId());
                            // The record's tracking list is blanked in memory so it reflects that
                            // the points were sent.
                            offlineRecords.get(count).setOdTrackingModelList("");
                            AppConstants.retryCount = 0;
                            if (count < offlineRecords.size()) {
                                if(checkOut != null){
                                    syncCheckOut(checkOut,r);
                                }else{
                                    count += 1;
                                    syncNextAttendance();
                                }
                            }
                        } else {
                            alertDialog.cancel();
                            DialogUtils.showConfirmDialog(context, "Alert",
                                    "OD Tracking Did not Sync properly." +
                                            "Do you want to try Again ?", "Yes", () -> {
                                        AppConstants.isSyncing = false;
                                        count = 0;
                                        AppConstants.retryCount = 0;
                                        startSync();
                                    }, "No", () -> {
                                        AppConstants.isSyncing = false;
                                        AppConstants.retryCount =0;
                                    }, true);
                        }
                    }
                }, false);
            }
            else {
                // An empty point list restarts the whole sync from the first record instead of
                // skipping to the next one.
                count = 0;
                startSync();
            }
        } else {
            alertDialog.cancel();
        }

    }
}
