package com.gardavik.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardavik.model.site.SiteItem;
import com.gardavik.models.UserSession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import com.gardavik.model.attendance.AttendancePrefs;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.model.mess.RoleItem;

/**
 * The app's shared preferences: plain values by key, and the session and the sites as JSON.
 */
public class PrefUtils {

    private static final String PREF_FILE = "demohrm_prefs";
    private static final String KEY_USER_SESSION = "user_session";
    private static final String KEY_SITES = "sites";

    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DEVICE_TOKEN = "device_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_TYPE = "user_type";
    public static final String KEY_ROLES = "roles";
    public static final String KEY_DASHBOARD_ITEMS = "dashboard_items";
    public static final String KEY_SESSION_STATE = "session_state";
    public static final String KEY_STATUS_CHECKED = "status_checked";
    // loans and advances: "LOAN" or "ADVANCE", and "USER" or "APPROVER"
    public static final String KEY_LOAN_TYPE = "loan_type";
    public static final String KEY_USER_ROLE = "loan_user_role";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every stored value but the listed keys.
     */
    public static void clearAllBut(Context context, String... keptKeys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : prefs(context).getAll().keySet()) {
            if (!Arrays.asList(keptKeys).contains(key)) editor.remove(key);
        }
        editor.apply();
    }

    /**
     * The stored session, or null when nobody is signed in.
     */
    public static UserSession getUserSession(Context context) {
        String json = prefs(context).getString(KEY_USER_SESSION, null);
        return json == null ? null : new Gson().fromJson(json, UserSession.class);
    }

    public static void saveUserSession(Context context, UserSession session) {
        putString(context, KEY_USER_SESSION, new Gson().toJson(session));
    }

    /**
     * The sites the signed-in user may choose from; empty when none are stored.
     */
    public static ArrayList<SiteItem> getSites(Context context) {
        String json = prefs(context).getString(KEY_SITES, null);
        ArrayList<SiteItem> sites = json == null ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<SiteItem>>() {}.getType());
        return sites == null ? new ArrayList<>() : sites;
    }

    public static void saveSites(Context context, ArrayList<SiteItem> sites) {
        putString(context, KEY_SITES, new Gson().toJson(sites));
    }

    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";

    public static void saveLocation(Context context, String latitude, String longitude) {
        prefs(context).edit().putString(KEY_LATITUDE, latitude).putString(KEY_LONGITUDE, longitude).apply();
    }

    /**
     * The last location saved, {latitude, longitude}; {0, 0} when none is.
     */
    public static double[] getLastLocation(Context context) {
        try {
            return new double[]{Double.parseDouble(getString(context, KEY_LATITUDE)), Double.parseDouble(getString(context, KEY_LONGITUDE))};
        } catch (NumberFormatException e) {
            return new double[]{0, 0};
        }
    }

    public static final String KEY_LEAVE_TYPE = "leave_type";

    public static final String KEY = "leave_types_loaded";

    /**
     * Marks the key as set.
     */
    public static void save(Context context, String key) {
        putBoolean(context, key, true);
    }

    // Attendance and location keys
    public static final String KEY_LOCATION_DISCLAIMER = "location_disclaimer";

    public static final String KEY_NETWORK_TYPE = "last_network_type";

    public static final String KEY_LOCATION_ID = "location_id";

    public static final String KEY_DISTANCE = "distance";

    public static final String KEY_LOCATION_TRACKING = "location_tracking";

    public static final String KEY_OUTDOOR_STARTED = "outdoor_started";

    public static final String TEMP_ID_KEY = "temp_id";

    public static final String SYNC_COMPLETED = "sync_completed";

    public static final String STRICT_OD_KEY = "strict_od";

    public static final String ROLE_KEY = "role";

    public static final String EMP_CODE = "emp_code";

    public static final String KEY_DEVICE_ID = "device_id";

    public static final String PREF_KEY = "pref_key";

    public static final String GEOFENCE_ADDED = "geofence_added";

    public static final String ATTENDANCE_ID = "attendance_id";

    private static final String KEY_ATTENDANCE = "attendance";

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static float getFloat(Context context, String key) {
        return prefs(context).getFloat(key, 0f);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * The day's attendance state last fetched, or null when none was.
     */
    public static AttendancePrefs getAttendancePrefs(Context context) {
        String json = prefs(context).getString(KEY_ATTENDANCE, null);
        return json == null ? null : new Gson().fromJson(json, AttendancePrefs.class);
    }

    public static void saveAttendance(Context context, AttendancePrefs attendance) {
        putString(context, KEY_ATTENDANCE, new Gson().toJson(attendance));
    }

    /**
     * The role the user chose to act in, or null when none was chosen.
     */
    public static RoleItem getSavedRoleOrNull(Context context) {
        String json = prefs(context).getString(ROLE_KEY, null);
        return json == null ? null : new Gson().fromJson(json, RoleItem.class);
    }

    /**
     * The roles stored at sign-in; none when sign-in stored none.
     */
    public static ArrayList<RoleItem> getRoles(Context context) {
        ArrayList<RoleItem> roles = new Gson().fromJson(getString(context, KEY_ROLES),
                new TypeToken<ArrayList<RoleItem>>() {}.getType());
        return roles == null ? new ArrayList<>() : roles;
    }

    /**
     * The first of the roles stored at sign-in.
     */
    public static RoleItem getDefaultRole(Context context) {
        ArrayList<RoleItem> roles = getRoles(context);
        return roles.isEmpty() ? new RoleItem() : roles.get(0);
    }

    // The OD trip's location service (services/LocationUpdateServiceNew)
    public static final String KEY_GEOFENCE = "geofence_tracking";
    public static final String KEY_GEO_LATITUDE = "geo_latitude";
    public static final String KEY_GEO_LONGITUDE = "geo_longitude";
    public static final String KEY_SERVICE_START_TIME = "service_start_time";
    public static final String KEY_BATTERY_EXEMPTION = "battery_exemption";
    public static final String KEY_OD_ID = "od_id_long";

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    // The OD list screen (activities/odexpense/UserODListActivity): the days last loaded, the open
    // OD day, and whether the day's attendance state was saved, for the screen offline
    public static final String USER_OD_LIST = "user_od_list";
    public static final String CURRENT_OD = "current_od";
    public static final String ATTENDANCE_SAVED = "attendance_saved";

    public static void saveUserODList(Context context, ArrayList<OdRequestModel> list) {
        putString(context, USER_OD_LIST, new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(list));
    }

    public static ArrayList<OdRequestModel> getUserODList(Context context) {
        return new Gson().fromJson(getString(context, USER_OD_LIST), new TypeToken<ArrayList<OdRequestModel>>() {}.getType());
    }

    public static void saveCurrentOd(Context context, OdRequestModel od) {
        putString(context, CURRENT_OD, new Gson().toJson(od));
    }
}
