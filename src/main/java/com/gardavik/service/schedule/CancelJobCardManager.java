/*
 * Sends a request to cancel one service job card and reports the outcome through postResult.
 * create replaces any earlier instance, cancelling its tagged requests. setService must be called
 * before cancelJobCard or isPlant, since both read the stored ServiceDetail. The result code is
 * 2746 on success and 2747 with an error on failure.
 */
package com.gardavik.service.schedule;

import com.android.volley.VolleyError;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.equipment.service.ServiceDetail;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;
import com.gardavik.attendance2.BaseViewModel;

import org.json.JSONObject;

public class CancelJobCardManager extends BaseViewModel {

    private static final String TAG = CancelJobCardManager.class.getCanonicalName();
    private static final Object LOCK = new Object();

    /**
     * Set by create and set to null by release, so getInstance can return null.
     */
    private static CancelJobCardManager instance;

    private ServiceDetail service;

    private CancelJobCardManager() {
        reset();
    }

    /**
     * Cancels the instance's tagged requests before dropping it.
     */
    public static void release() {
        if (instance != null) {
            instance.cancelPending();
        }
        instance = null;
    }

    public static CancelJobCardManager getInstance() {
        return instance;
    }

    public static CancelJobCardManager create() {
        synchronized (LOCK) {
            if (instance != null) {
                release();
            }
            return instance = new CancelJobCardManager();
        }
    }

    public boolean isPlant() {
        return service.isPlant();
    }

    public void setService(ServiceDetail service) {
        this.service = service;
    }

    /**
     * The body uses plantId or equipmentId, chosen by the service's kind, for service.getId(). An
     * exception while building it is only printed, and the request is still sent with the fields
     * added so far.
     */
    public void cancelJobCard() {

        JSONObject params = new JSONObject();

        try {

            params.put("serviceId", service.getServiceId());
            params.put("employeeId", AppHelper.getSiteId());
            params.put("siteId", AppHelper.getAppSetting());
            params.put(isPlant() ? "plantId" : "equipmentId", service.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonFromAppWithAuth("https://backend.example/api/service/v1/cancel_jobcard", params, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                postResult(new ApiResponse2(2747, error));

            }

            @Override
            public void onSuccess(JSONObject object) {

                // NetworkUtils.isSuccess decides between 2746 and 2747; a server failure carries
                // the message from NetworkUtils.getErrorMessage.
                if (NetworkUtils.isSuccess(object)) {
                    postResult(new ApiResponse2(2746));
                } else {
                    postResult(new ApiResponse2(2747, NetworkUtils.getErrorMessage(object)));
                }
            }
        }, true, true);
    }

    public void cancelPending() {
        cancelByTag(TAG);
    }

    public void cancelByTag(String tag) {
        getApiClient().cancelAll(tag);
    }

    public ServiceDetail getService() {
        return service;
    }
}
