/*
 * Loads paged service schedules for plants or equipment and the detail of a single service,
 * publishing both through LiveData. loadServices follows the same flow as the equipment list: page
 * 0 clears the matching list, buildRequest and buildParams form the body, and ServiceListParser
 * results are appended before the whole list is posted. Its failures republish the current list
 * and then post an ApiError. loadServiceDetail first replaces the CancelJobCardManager singleton,
 * then fetches one service by id and posts the parsed ServiceDetail, or null followed by an error.
 */
package com.gardavik.service.schedule;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.FilterParams;
import com.gardavik.model.equipment.service.ServiceDetail;
import com.gardavik.model.equipment.service.ServiceItem;
import com.gardavik.network.ApiError;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.parser.equipment.service.ServiceDetailParser;
import com.gardavik.parser.equipment.service.ServiceListParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.attendance2.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceScheduleRepository extends BaseViewModel {

    /**
     * Shared through getInstance; clearInstance drops it, so the next call starts with empty
     * lists.
     */
    public static ServiceScheduleRepository instance;
    public static final Object LOCK = new Object();

    private MutableLiveData<List<ServiceItem>> plantLiveData;
    private MutableLiveData<List<ServiceItem>> equipmentLiveData;

    /**
     * Accumulated across pages, and the same list objects are posted each time.
     */
    private List<ServiceItem> plantServices;
    private List<ServiceItem> equipmentServices;

    private MutableLiveData<ServiceDetail> detailLiveData;

    private ServiceScheduleRepository(Context context) {
        reset();
        plantLiveData = new MutableLiveData<>();
        equipmentLiveData = new MutableLiveData<>();
        plantServices = new ArrayList<>();
        equipmentServices = new ArrayList<>();
        detailLiveData = new MutableLiveData<>();
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Without a filter, only kind, page and query are passed on. Null strings and zero ids are
     * handed over so that buildParams leaves every filter field out.
     */
    private JSONObject buildRequest(FilterParams params) {

        if (params.isFilterApplied()) {
            return buildParams(params.isPlant(),
                    params.getPageNo(),
                    params.getRequestType(),
                    params.getServiceType(),
                    params.getServiceState(),
                    params.getEquipState(),
                    params.getQuery());
        } else {
            return buildParams(params.isPlant(),
                    params.getPageNo(),
                    null,
                    0, //service type
                    null,
                    0, //equip state
                    params.getQuery());
        }
    }

    /**
     * Empty or "None" strings and zero ids become null, and the Android JSONObject.put removes a
     * key when given null, so those filters are left out of the body. For example, type "None"
     * with serviceTypeId 4 gives no "type" key and serviceType 4. The site id always comes from
     * AppHelper.getAppSetting() here, even when a filter is applied.
     */
    private JSONObject buildParams(boolean isPlant,
                                   int page,
                                   String type,
                                   int serviceTypeId,
                                   String serviceState,
                                   int equipStateId,
                                   String keyword
    ) {

        JSONObject params = new JSONObject();

        try {

            params.put("isPlant", isPlant);
            params.put("pageNo", page);
            params.put("pageSize", 10);
            // The page size is fixed at 10 for every request.
            params.put("siteId", AppHelper.getAppSetting());
            params.put("type", StringUtils.isEmpty(type) || type.equals("None") ? null : type);
            params.put("serviceType", serviceTypeId == 0 ? null : serviceTypeId);
            params.put("serviceState", StringUtils.isEmpty(serviceState) || serviceState.equals("None") ? null : serviceState);
            params.put("equipState", equipStateId == 0 ? null : equipStateId);

            params.put("name", keyword);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public static ServiceScheduleRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                instance = new ServiceScheduleRepository(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Used on failure paths so that observers of the matching LiveData still get the list,
     * unchanged.
     */
    private void postServices(FilterParams params) {
        if (params.isPlant())
            plantLiveData.postValue(plantServices);
        else
            equipmentLiveData.postValue(equipmentServices);
    }

    private void postNullDetail() {
        detailLiveData.postValue(null);
    }

    public MutableLiveData<List<ServiceItem>> getEquipmentLiveData() {
        return equipmentLiveData;
    }

    public MutableLiveData<List<ServiceItem>> getPlantLiveData() {
        return plantLiveData;
    }

    public MutableLiveData<ServiceDetail> getDetailLiveData() {
        return detailLiveData;
    }

    /**
     * Page 0 empties the matching list before the request; later pages append to it.
     */
    public void loadServices(FilterParams params) {

        if (params.getCurrentPage() == 0) {
            (params.isPlant() ? plantServices : equipmentServices).clear();
        }

        getApiClient().postJsonFromAppWithAuth("https://backend.example/api/planForService/v1/mobileScheduledServiceList", buildRequest(params), new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                postServices(params);
                postError(new ApiError(error));
            }

            @Override
            public void onSuccess(JSONObject object) {

                if (object.has("data")) {

                    new ServiceListParser((success, list) -> {

                        // Only a null list counts as failure, and the success flag is ignored. An
                        // empty list is appended and posted like any other.
                        if (list == null) {
                            postServices(params);
                            postError(new ApiError("No job services found!"));
                        } else {

                            if (params.isPlant()) {
                                ServiceScheduleRepository.this.plantServices.addAll(list);
                                ServiceScheduleRepository.this.plantLiveData.postValue(ServiceScheduleRepository.this.plantServices);
                            } else {
                                ServiceScheduleRepository.this.equipmentServices.addAll(list);
                                ServiceScheduleRepository.this.equipmentLiveData.postValue(ServiceScheduleRepository.this.equipmentServices);
                            }
                        }
                    }).execute(object.optJSONArray("data").toString());

                } else {
                    postServices(params);
                    // A response without "data" gives a message such as "Equipment - " followed by
                    // the responseDescription.
                    postError(new ApiError(String.format("%s - %s", params.isPlant() ? "Plant" : "Equipment", object.optString("responseDescription"))));
                }
            }
        }, false, true);
    }

    public void loadServiceDetail(ServiceItem item, boolean isCancelJobCard) {

        // Runs before the request, so a fresh cancel manager exists and any earlier cancel request
        // is cancelled before the detail arrives.
        CancelJobCardManager.create();

        getApiClient().getJsonObjectFromApp("https://backend.example/api/service/v1/service_info/" + item.getId(), new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                postNullDetail();
                postError(new ApiError(error));
            }

            @Override
            public void onSuccess(JSONObject object) {

                if (object.has("data")) {
                    // The parser gets the listed item together with the data object as a string;
                    // any non-null detail is posted, whatever the success flag says.
                    new ServiceDetailParser(item, (success, detail) -> {
                        if (detail != null) {
                            detailLiveData.postValue(detail);
                        } else {
                            postNullDetail();
                            postError(new ApiError("Service details not found!"));
                        }

                    }).execute(object.optJSONObject("data").toString());

                } else {
                    postNullDetail();
                    // The detail endpoint's error text is read from "error_desc", not from
                    // "responseDescription" as the list uses.
                    postError(new ApiError(object.optString("error_desc")));
                }
            }
        }, false, true);
    }
}
