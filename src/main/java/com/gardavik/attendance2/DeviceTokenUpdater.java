/*
 * Saves a device token to preferences and then posts it, with the stored user id and a fixed
 * ANDROID device type, as an UPDATE_DEVICE_TOKEN request. The optional listener gets the outcome
 * through its onError method: true with a null message on success, false with the Volley error
 * message on failure.
 */
package com.gardavik.attendance2;

import android.content.Context;

import com.android.volley.VolleyError;

import com.gardavik.listeners.ErrorListener;
import com.gardavik.network.RequestManager;
import com.gardavik.util.PrefUtils;

import org.json.JSONObject;

/**
 * Sends the device token to the backend.
 */
public final class DeviceTokenUpdater {

    public static void updateDeviceToken(Context context, String deviceToken,
                                  ErrorListener listener) {
        // This must run before sending, because sendDeviceToken reads the token back from
        // preferences instead of taking the argument.
        PrefUtils.putString(context, PrefUtils.KEY_DEVICE_TOKEN, deviceToken);
        sendDeviceToken(context, listener);
    }

    private static void sendDeviceToken(Context context, final ErrorListener listener) {
        try {
            JSONObject map = new JSONObject();
            map.put("REQUEST_TYPE_SENT", "UPDATE_DEVICE_TOKEN");
            map.put("device_type", "ANDROID");
            map.put("user_id", PrefUtils.getInt(context, PrefUtils.KEY_USER_ID));
            map.put("device_token", PrefUtils.getString(context, PrefUtils.KEY_DEVICE_TOKEN));
            RequestManager.getInstance(context).postToServices(context, map, new RequestManager.JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (listener != null)
                        listener.onError(true, null);
                }

                @Override
                public void onError(VolleyError result) {
                    if (listener != null)
                        listener.onError(false, result.getMessage());
                }
            }, false);
        } catch (Exception ee) {
            // If building the request throws, the trace is printed and the listener is never
            // called.
            ee.printStackTrace();
        }
    }
}
