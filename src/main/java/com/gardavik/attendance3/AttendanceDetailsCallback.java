/*
 * Handles the reply to the attendance-details request that AttendanceViewModel.fetchDetails sends,
 * and that method passes itself in so this callback can reach resetTrip and the attendance
 * LiveData. On error it shows a dialog only while the device is online and requestType is 2, and
 * the dialog is chosen by HTTP status. On success, a responseCode of 200 with a data object copies
 * fields into a new AttendancePrefs. It also writes several preferences and static AppConstants
 * fields. It then saves the record and posts it to the view model.
 */
package com.gardavik.attendance3;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.model.attendance.AttendancePrefs;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;

import org.json.JSONObject;

public final class AttendanceDetailsCallback implements JsonObjectCallback {
  final Context context;
  final AttendanceViewModel viewModel;
  /**
   * Only the value 2 makes onError show anything; any other value leaves errors silent.
   */
  final int requestType;

  AttendanceDetailsCallback(Context context, AttendanceViewModel viewModel, int requestType) {
    this.context = context;
    this.viewModel = viewModel;
    this.requestType = requestType;
  }

  @Override
  public void onError(VolleyError error) {
    // When offline, nothing is shown for any request type. Example: a 426 reply gives the upgrade
    // dialog, and a 503 reply falls through to the generic network-failed string resource.
    if (NetworkUtils.isNetworkConnected(context)) {
      if (requestType == 2) {
        // networkResponse is null when no HTTP reply arrived, so each status check tests it first,
        // and a null value ends in the generic message.
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
          DialogUtils.showDialog(context, "Failed", "Unauthorized", "Ok", null, true, false);
        } else if (error.networkResponse != null && error.networkResponse.statusCode == 426) {
          DialogUtils.showUpgradeDialog(context);
        } else if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
          DialogUtils.showDialog(context, "Failed", "Internal Server Error", "Ok", null, true, false);
        } else {
          DialogUtils.showDialog(context, "Failed", context.getResources().getString(R.string.network_failed_message), "Ok", null, true, false);
        }
      }
    }
  }

  @Override
  public void onSuccess(JSONObject response) {
    Log.d("Response", response.toString());
    // optInt yields 0 for a missing key, so a reply without responseCode, or without a data
    // object, changes no state at all.
    if (response.optInt("responseCode") == 200) {
      JSONObject dataObject = response.optJSONObject("data");
      if (dataObject != null) {
        // Sync is marked complete as soon as a data object exists, before any of its fields are
        // read.
        PrefUtils.putBoolean(context, PrefUtils.SYNC_COMPLETED, true);
        AttendancePrefs attendance = new AttendancePrefs();
        attendance.setFirstCheckInTime(dataObject.optString("firstCheckInTime"));
        attendance.setLastCheckoutTime(dataObject.optString("lastCheckoutTime"));
        attendance.setOdAllowed(dataObject.optBoolean("odallowed"));
        attendance.setOfficeAttendanceAllowed(dataObject.optBoolean("isOfficeAttendanceAllowed"));
        attendance.setCheckedIn(dataObject.optBoolean("checkedIn"));
        // optBoolean yields false for a missing key, so a reply lacking checkedIn also clears the
        // stored trip state through resetTrip.
        viewModel.resetTrip(context, dataObject.optBoolean("checkedIn"));
        attendance.setAutoAttendanceAllowed(dataObject.optBoolean("autoAttendanceAllowed"));
        attendance.setWfhAllowed(dataObject.optBoolean("isWfhAllowed"));
        attendance.setFirstCheckInLatitude(dataObject.optDouble("firstCheckInLatitude"));
        attendance.setFirstCheckInLongitude(dataObject.optDouble("firstCheckInLongitude"));
        boolean isStrictOd = dataObject.optBoolean("strictOd");
        PrefUtils.putBoolean(context, PrefUtils.STRICT_OD_KEY, isStrictOd);
        // These are static fields shared across the app, and they are overwritten on every
        // successful reply, with optString's default when a key is absent.
        AppConstants.lastCheckInTime = dataObject.optString("lastCheckInTime");
        AppConstants.minHdDuration = dataObject.optString("minHDDuration");
        AppConstants.minPDuration = dataObject.optString("minPDuration");
        AppConstants.duration = dataObject.optString("duration");
        int version = dataObject.optInt("isBulkVersion");
        // A value of 0 (absent) keeps the previously stored version.
        // AttendanceViewModel.fetchDetails sends the stored value back as "version" when the user
        // file exists.
        if (version != 0) {
          PrefUtils.putInt(context, AppConstants.versionKey, version);
        }
        attendance.setLastWorkTypeId(dataObject.optInt("lastWorkTypeId"));
        JSONObject attendanceStatusObj = dataObject.optJSONObject("lastCheckedInAttendanceStatus");
        if (attendanceStatusObj != null) {
          // Without the status object, the status id keeps whatever default AttendancePrefs has.
          attendance.setLastCheckedInStatusId(attendanceStatusObj.optString("id"));
        }
        attendance.setBiometricFileUrl(dataObject.optString("biometricFileUrl"));
        // The record is persisted first and then posted; postValue delivers it on the main thread,
        // so this may run on the network callback thread.
        PrefUtils.saveAttendance(context, attendance);
        viewModel.getAttendance().postValue(attendance);
      }
    }
  }
}
