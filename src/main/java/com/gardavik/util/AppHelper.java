package com.gardavik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.SplashActivity;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.model.FilterParams;
import com.gardavik.models.UserSession;
import com.gardavik.network.RequestManager;
import com.gardavik.room.AppDatabase;
import com.gardavik.room.Database;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * App-wide helpers over the application context, set once by the application class.
 */
public class AppHelper {

    private static Context context;

    /**
     * Answers a silent sign-in: a fresh token, or why none could be had.
     */
    public interface LoginCallback {
        void onTokenReceived(String token);

        void onLoginFailed(String errorMessage);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static RequestManager getApiClient() {
        return RequestManager.getInstance(context);
    }

    public static UserSession getSession() {
        return PrefUtils.getUserSession(context);
    }

    /**
     * The signed-in user's company id.
     */
    public static int getUserId() {
        UserSession session = getSession();
        return session == null ? 0 : session.getCompanyId();
    }

    public static int getCompanyId() {
        return getUserId();
    }

    /**
     * The signed-in user's (employee) id.
     */
    public static int getSiteId() {
        UserSession session = getSession();
        return session == null ? 0 : session.getEmployeeId();
    }

    /**
     * The id of the site the user chose; 0 when none is chosen.
     */
    public static int getAppSetting() {
        UserSession session = getSession();
        return session == null || TextUtils.isEmpty(session.getSiteId()) ? 0 : Integer.parseInt(session.getSiteId());
    }

    /**
     * Opens the screen the app starts on and closes the calling one: the login screen when
     * nobody is signed in, the site picker when no site is chosen yet, else Home.
     */
    public static void openStartScreen(Activity activity) {
        UserSession session = PrefUtils.getUserSession(activity);
        Class<? extends Activity> screen;
        if (session == null) {
            screen = LoginActivity.class;
        } else if (TextUtils.isEmpty(session.getSiteId()) && !PrefUtils.getSites(activity).isEmpty()) {
            screen = SitesActivity.class;
        } else {
            screen = HomeActivity.class;
        }
        activity.startActivity(new Intent(activity, screen));
        activity.finish();
    }

    /**
     * Signs in again with the stored user name and password for a fresh token, which is kept in
     * StringUtils.token and handed to the callback.
     */
    public static void login(Context context, LoginCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("userName", PrefUtils.getString(context, PrefUtils.KEY_USERNAME));
            body.put("password", PrefUtils.getString(context, PrefUtils.KEY_PASSWORD));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiClient().postJson(context, AuthRepository.LOGIN_URL, body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (response.optInt("responseCode") == 200 && data != null) {
                    StringUtils.token = data.optString("token");
                    callback.onTokenReceived(StringUtils.token);
                } else {
                    callback.onLoginFailed(response.optString("message"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoginFailed(StringUtils.getErrorMessage(error));
            }
        }, false);
    }

    /**
     * Forgets the signed-in user: the token and every stored value but the device token, and the
     * stored user name and password too unless keepCredentials is set. With clearDatabase the
     * local records go as well.
     */
    public static void clearAppData(boolean clearDatabase, boolean keepCredentials) {
        StringUtils.token = null;
        if (clearDatabase) {
            getDatabase().clearAllTables();
        }
        if (keepCredentials) {
            PrefUtils.clearAllBut(context, PrefUtils.KEY_DEVICE_TOKEN, PrefUtils.KEY_USERNAME, PrefUtils.KEY_PASSWORD);
        } else {
            PrefUtils.clearAllBut(context, PrefUtils.KEY_DEVICE_TOKEN);
        }
    }

    /**
     * Starts the app again from the splash screen, dropping every open screen.
     */
    public static void restartApp() {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The app's Room database.
     */
    public static Database getDatabase() {
        return AppDatabase.getInstance(context).getDatabase();
    }

    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    /**
     * Runs the work on the app's one background thread, in the order given.
     */
    public static void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public static String getUserName() {
        UserSession session = getSession();
        return session == null ? "" : session.getName();
    }

    public static String getAppVersion() {
        return NumberUtils.getAppVersion(context);
    }

    /**
     * The permissions behind the app's request codes: 9 location, 10 camera, 11 storage.
     */
    private static String[] permissionsFor(int code) {
        switch (code) {
            case 9:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case 10:
                return new String[]{Manifest.permission.CAMERA};
            default:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    public static boolean hasPermission(Context context, int code) {
        for (String permission : permissionsFor(code)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Whether location, camera and storage (what the face screens use) are all granted; when not
     * and request is set, asks for them.
     */
    public static boolean hasAllPermissions(Activity activity, boolean request) {
        String[] all = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : all) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (request) ActivityCompat.requestPermissions(activity, all, 12);
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the permissions of the code are granted; when not, asks for them (the answer comes
     * to the activity's onRequestPermissionsResult under the same code).
     */
    public static boolean checkPermission(Activity activity, int code) {
        if (hasPermission(activity, code)) return true;
        ActivityCompat.requestPermissions(activity, permissionsFor(code), code);
        return false;
    }

    public static boolean isOnline(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Opens the filter screen for a result: the project and module say which list it filters,
     * the permission which values may be offered, the options which choices are shown; the
     * filter comes back under FilterActivity.RESULT_FILTER_MODEL.
     */
    public static void startFilterActivity(Activity activity, int projectId, int moduleId, int permissionId,
                                           int[] options, FilterParams filter, int requestCode) {
        Intent intent = new Intent(activity, FilterActivity.class);
        intent.putExtra(FilterActivity.EXTRA_PROJECT_ID, projectId);
        intent.putExtra(FilterActivity.EXTRA_MODULE_ID, moduleId);
        intent.putExtra(FilterActivity.EXTRA_PERMISSION_ID, permissionId);
        intent.putExtra(FilterActivity.EXTRA_SHOW_AS_OPTION_INT_ARR, options);
        intent.putExtra(FilterActivity.EXTRA_FILTER_MODEL, filter);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openFilter(Activity activity, int projectId, int moduleId, int permissionId,
                                  FilterParams filter, int requestCode) {
        startFilterActivity(activity, projectId, moduleId, permissionId, null, filter, requestCode);
    }

    /**
     * Whether storage may be read; when not and request is set, asks for it.
     */
    public static boolean hasStoragePermission(Activity activity, boolean request) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted && request) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
        }
        return granted;
    }
}
