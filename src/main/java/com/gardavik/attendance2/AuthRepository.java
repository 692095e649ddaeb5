package com.gardavik.attendance2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.gardavik.listeners.LoginListener;
import com.gardavik.listeners.VoidListener;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.attendance.Geofence;
import com.gardavik.model.mess.MessItem;
import com.gardavik.model.mess.RoleItem;
import com.gardavik.model.site.SiteItem;
import com.gardavik.models.UserSession;
import com.gardavik.network.RequestManager;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sign-in, sign-out and what comes with a session: the user's sites, roles, geofences, messes
 * and counts. Each result is posted to its LiveData.
 */
public class AuthRepository {

    public static final String LOGIN_URL = "https://api.example:81/api/auth/v1/login";
    private static final String LOGOUT_URL = "https://api.example:81/api/auth/v1/logout";
    private static final String SITES_PERMISSIONS_URL = "https://api.example:81/api/auth/v1/sites_permissions";
    private static final String ROLES_URL = "https://api.example:81/api/auth/v1/roles";
    private static final String MESS_URL = "https://api.example:81/api/auth/v1/approved_mess";
    private static final String COUNTS_URL = "https://api.example:81/api/auth/v1/counts";

    private static AuthRepository instance;

    /**
     * Counts of the signed-in user's requests: waiting for approval and approved.
     */
    public static class SessionState {
        private final MutableLiveData<Integer> pendingCount = new MutableLiveData<>();
        private final MutableLiveData<Integer> approvedCount = new MutableLiveData<>();

        public MutableLiveData<Integer> getPendingCount() {
            return pendingCount;
        }

        public MutableLiveData<Integer> getApprovedCount() {
            return approvedCount;
        }
    }

    private final Application application;
    private final SessionState sessionState = new SessionState();
    private final MutableLiveData<VolleyError> loginError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> clearTokenResult = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<SiteItem>> primarySites = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<SiteItem>> employeeSites = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Geofence>> geofences = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sessionExpired = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse2> signOutStatus = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<MessItem>> messes = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<RoleItem>> roles = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse2> userStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> viewPermission = new MutableLiveData<>();
    private final MutableLiveData<String> unreadCount = new MutableLiveData<>();
    private VoidListener listener;

    private AuthRepository(Application application) {
        this.application = application;
    }

    public static synchronized AuthRepository getInstance(Application application) {
        if (instance == null) {
            instance = new AuthRepository(application);
        }
        return instance;
    }

    /**
     * Drops the current instance, and with it every result it holds, for a fresh one.
     */
    public static synchronized AuthRepository resetInstance(Application application) {
        instance = new AuthRepository(application);
        return instance;
    }

    private RequestManager getApiClient() {
        return RequestManager.getInstance(application);
    }

    /**
     * Signs in. On success the token, the credentials, the user's ids, session, sites, roles and
     * dashboard items are stored before the listener hears of it.
     */
    public void uploadRecord(Context context, String userName, String password, LoginListener loginListener) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loginListener.onLoginState(false, true);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("userName", userName);
            body.put("password", password);
            body.put("deviceToken", PrefUtils.getString(context, PrefUtils.KEY_DEVICE_TOKEN));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiClient().postJson(context, LOGIN_URL, body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (response.optInt("responseCode") != 200 || data == null) {
                    loginListener.onLoginError(response.optString("message"));
                    return;
                }
                saveLogin(context, userName, password, data);
                loginListener.onLoginState(true, false);
            }

            @Override
            public void onError(VolleyError error) {
                loginError.setValue(error);
                loginListener.onLoginResponse(error);
            }
        }, false);
    }

    private void saveLogin(Context context, String userName, String password, JSONObject data) {
        StringUtils.token = data.optString("token");
        PrefUtils.putString(context, PrefUtils.KEY_USERNAME, userName);
        PrefUtils.putString(context, PrefUtils.KEY_PASSWORD, password);
        PrefUtils.putInt(context, PrefUtils.KEY_USER_ID, data.optInt("employeeId"));
        PrefUtils.putInt(context, PrefUtils.KEY_USER_TYPE, data.optInt("userType"));
        PrefUtils.saveUserSession(context, new Gson().fromJson(data.toString(), UserSession.class));
        PrefUtils.putString(context, PrefUtils.EMP_CODE, data.optString("employeeCode"));
        PrefUtils.saveSites(context, parseSites(data.optJSONArray("sites")));
        PrefUtils.putString(context, PrefUtils.KEY_ROLES, String.valueOf(data.optJSONArray("roles")));
        PrefUtils.putString(context, PrefUtils.KEY_DASHBOARD_ITEMS, String.valueOf(data.optJSONArray("dashboardItems")));
    }

    private static ArrayList<SiteItem> parseSites(JSONArray sites) {
        ArrayList<SiteItem> list = new Gson().fromJson(String.valueOf(sites), new TypeToken<ArrayList<SiteItem>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Gets a fresh token with the stored credentials; the session is expired when that fails.
     */
    public void reLogin(Context context) {
        AppHelper.login(context, new AppHelper.LoginCallback() {
            @Override
            public void onTokenReceived(String token) {
                sessionExpired.setValue(false);
            }

            @Override
            public void onLoginFailed(String errorMessage) {
                sessionExpired.setValue(true);
            }
        });
    }

    /**
     * Signs out on the server; the outcome comes as 161 (signed out) or 162 with the reason.
     */
    public void exportData() {
        getApiClient().postJsonWithToken(application, LOGOUT_URL, StringUtils.token, new JSONObject(), new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                boolean signedOut = response.optInt("responseCode") == 200;
                signOutStatus.setValue(new ApiResponse2(signedOut ? 161 : 162, response.optString("message")));
            }

            @Override
            public void onError(VolleyError error) {
                signOutStatus.setValue(new ApiResponse2(162, StringUtils.getErrorMessage(error)));
            }
        }, false);
    }

    /**
     * Fetches the sites the user may work on, their geofences and whether the user may view
     * others' records.
     */
    public void loadSitesPermissions() {
        getApiClient().getJsonObjectWithToken(application, SITES_PERMISSIONS_URL, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    primarySites.setValue(PrefUtils.getSites(application));
                    runListener();
                    return;
                }
                ArrayList<SiteItem> sites = parseSites(data.optJSONArray("sites"));
                PrefUtils.saveSites(application, sites);
                primarySites.setValue(sites);
                geofences.setValue(ApiJsonParser.parseGeofences(data.optJSONArray("geofences")));
                viewPermission.setValue(data.optBoolean("viewPermission"));
                runListener();
            }

            @Override
            public void onError(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    sessionExpired.setValue(true);
                }
                primarySites.setValue(PrefUtils.getSites(application));
                runListener();
            }
        }, false, false, StringUtils.token);
    }

    /**
     * The stored sites of the employee, for choosing among them.
     */
    public void loadSelectSitesFilter() {
        employeeSites.setValue(PrefUtils.getSites(application));
    }

    /**
     * Fetches the user's roles and stores them in place of the ones sign-in gave.
     */
    public void loadRoleAuthorities() {
        getApiClient().getJsonObjectWithToken(application, ROLES_URL, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                if (data == null) {
                    loadRoles();
                    return;
                }
                PrefUtils.putString(application, PrefUtils.KEY_ROLES, String.valueOf(data));
                roles.setValue(parseRoles(String.valueOf(data)));
            }

            @Override
            public void onError(VolleyError error) {
                roles.setValue(new ArrayList<>());
            }
        }, false, false, StringUtils.token);
    }

    /**
     * The roles stored at sign-in.
     */
    public void loadRoles() {
        roles.setValue(parseRoles(PrefUtils.getString(application, PrefUtils.KEY_ROLES)));
    }

    private static ArrayList<RoleItem> parseRoles(String json) {
        ArrayList<RoleItem> list = new Gson().fromJson(json, new TypeToken<ArrayList<RoleItem>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Fetches the messes the user is an approved member of.
     */
    public void loadApprovedMess(Context context) {
        getApiClient().getJsonObjectWithToken(context, MESS_URL, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                messes.setValue(ApiJsonParser.parseMessMembers(data == null ? new JSONArray() : data));
            }

            @Override
            public void onError(VolleyError error) {
                messes.setValue(new ArrayList<>());
            }
        }, false, false, StringUtils.token);
    }

    /**
     * Fetches the unread notifications and the pending and approved requests of the user, for the
     * records from start to end of the given trip.
     */
    public void loadUnreadCount(int start, int end, int tripId) {
        String url = COUNTS_URL + "?start=" + start + "&end=" + end + "&tripId=" + tripId;
        getApiClient().getJsonObjectWithToken(application, url, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data == null) return;
                unreadCount.setValue(String.valueOf(data.optInt("unread")));
                sessionState.getPendingCount().setValue(data.optInt("pending"));
                sessionState.getApprovedCount().setValue(data.optInt("approved"));
            }

            @Override
            public void onError(VolleyError error) {
            }
        }, false, false, StringUtils.token);
    }

    /**
     * Sends this device's push token for the signed-in user.
     */
    public void registerDeviceToken(String deviceToken) {
        DeviceTokenUpdater.updateDeviceToken(application, deviceToken, null);
    }

    /**
     * Sends the given push token, and posts whether the server took it.
     */
    public void clearDeviceToken(String deviceToken) {
        DeviceTokenUpdater.updateDeviceToken(application, deviceToken, (success, errorMessage) -> clearTokenResult.setValue(success));
    }

    /**
     * Forgets the signed-in user's data on this device, local records included.
     */
    public void clearLocalData() {
        AppHelper.clearAppData(true, false);
    }

    /**
     * Runs the listener once, when the next sites call has come back.
     */
    public void setListener(VoidListener voidListener) {
        listener = voidListener;
    }

    private void runListener() {
        if (listener != null) {
            VoidListener current = listener;
            listener = null;
            current.onAction();
        }
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public MutableLiveData<VolleyError> getLoginError() {
        return loginError;
    }

    public MutableLiveData<Boolean> getClearTokenResult() {
        return clearTokenResult;
    }

    public MutableLiveData<ArrayList<SiteItem>> getPrimarySites() {
        return primarySites;
    }

    public MutableLiveData<ArrayList<Geofence>> getGeofences() {
        return geofences;
    }

    public MutableLiveData<Boolean> getSessionExpired() {
        return sessionExpired;
    }

    public MutableLiveData<ApiResponse2> getSignOutStatus() {
        return signOutStatus;
    }

    public MutableLiveData<ArrayList<MessItem>> getMesses() {
        return messes;
    }

    public MutableLiveData<ArrayList<RoleItem>> getRoles() {
        return roles;
    }

    public MutableLiveData<ApiResponse2> getUserStatus() {
        return userStatus;
    }

    public MutableLiveData<ArrayList<SiteItem>> getEmployeeSites() {
        return employeeSites;
    }

    public MutableLiveData<Boolean> getViewPermission() {
        return viewPermission;
    }

    public MutableLiveData<String> getUnreadCount() {
        return unreadCount;
    }
}
