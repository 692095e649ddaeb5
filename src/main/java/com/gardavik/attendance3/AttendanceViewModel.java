/*
 * Holds the attendance LiveData and the repositories for OD locations and offline OD records.
 * fetchDetails builds a JSON body and posts it with the static token, with an
 * AttendanceDetailsCallback bound to this view model. That callback fills the LiveData and calls
 * resetTrip. resetTrip wipes trip preferences and both repository tables unless the user is still
 * checked in.
 */
package com.gardavik.attendance3;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.constants.AppConstants;
import com.gardavik.model.attendance.AttendancePrefs;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import java.io.File;

import org.json.JSONObject;

public final class AttendanceViewModel extends BaseViewModel {
    private final Context appContext;
    /**
     * Filled by AttendanceDetailsCallback.onSuccess; observers receive each parsed
     * AttendancePrefs.
     */
    private MutableLiveData<AttendancePrefs> attendanceLiveData;

    private final OdLocationRepository odLocationRepository;
    private final OdOfflineRepository odOfflineRepo;

    public AttendanceViewModel(Context context) {
        this.appContext = context;
        this.attendanceLiveData = new MutableLiveData<>();
        this.odLocationRepository = new OdLocationRepository(context);
        this.odOfflineRepo = new OdOfflineRepository(context);
    }

    public MutableLiveData<AttendancePrefs> getAttendance() {
        return attendanceLiveData;
    }

    // Clears the stored OD trip state once the user is no longer checked in
    public void resetTrip(Context context, boolean isCheckedIn) {
        // Returning early keeps an ongoing trip's preferences and rows untouched while checked in.
        if (isCheckedIn) {
            return;
        }
        // Clears the trip flag, the OD id and the saved role, then empties both the location and
        // the offline tables.
        PrefUtils.putBoolean(context, "is_trip_ongoing", false);
        PrefUtils.remove(context, "od_id");
        PrefUtils.remove(context, PrefUtils.ROLE_KEY);
        odLocationRepository.clearAll();
        odOfflineRepo.clearAll();
    }

    public void fetchDetails(Context context, String attendanceDate, File mySingleUserFile, int requestType) {

        JSONObject parameterObject = new JSONObject();
        try {
            parameterObject.put("userId", AppHelper.getSiteId());
            parameterObject.put("companyId", AppHelper.getCompanyId());
            parameterObject.put("siteId", AppHelper.getAppSetting());
            parameterObject.put("attendanceDate", attendanceDate);
            parameterObject.put("deviceType", 2);
            // Uses the saved role when one exists, otherwise the default role, and formats either
            // through StringUtils.formatRoleId.
            parameterObject.put("roleId", PrefUtils.getSavedRoleOrNull(context) != null ? StringUtils.formatRoleId(PrefUtils.getSavedRoleOrNull(context).getValue()) : StringUtils.formatRoleId(PrefUtils.getDefaultRole(context).getValue()));
            // The stored version (written by the callback when isBulkVersion is nonzero) is sent
            // only when the given file exists; otherwise 0 is sent.
            if (mySingleUserFile.exists()) {
                parameterObject.put("version", PrefUtils.getInt(context, AppConstants.versionKey));
            } else {
                parameterObject.put("version", 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.example:81/api/payroll/v1/user/attendance/details", StringUtils.token, parameterObject, new AttendanceDetailsCallback(context, this, requestType), false);
    }
}
