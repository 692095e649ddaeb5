/*
 * Keeps paged lists of plant and equipment items and publishes them through LiveData.
 * loadEquipments turns FilterParams into a JSON body through buildRequest and buildParams, posts
 * it with authentication, and hands the returned array to PlantListParser. Parsed items are
 * appended to the matching accumulated list, and the whole list is then posted. On every failure
 * path the current list is republished before an ApiError is posted. select replaces the
 * EquipmentStateManager singleton for the item's kind and then publishes the chosen item.
 */
package com.gardavik.equipment.state;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.FilterParams;
import com.gardavik.models.pnm.Item;
import com.gardavik.network.ApiError;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.parser.equipment.PlantListParser;
import com.gardavik.util.AppHelper;
import com.gardavik.attendance2.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared through the static instance; clearInstance drops it, so the next getInstance call builds
 * new, empty lists.
 */
public class EquipmentListRepository extends BaseViewModel {

    public static EquipmentListRepository instance;
    public static final Object LOCK = new Object();

    private MutableLiveData<List<Item>> plantsLiveData;
    private MutableLiveData<List<Item>> equipmentsLiveData;

    /**
     * These lists build up across pages, and the same list objects are posted each time, so
     * observers get one reference whose contents grow.
     */
    private List<Item> plants;
    private List<Item> equipments;

    private MutableLiveData<Item> selectedLiveData;

    private EquipmentListRepository(Context context) {
        reset();
        plantsLiveData = new MutableLiveData<>();
        equipmentsLiveData = new MutableLiveData<>();
        plants = new ArrayList<>();
        equipments = new ArrayList<>();
        selectedLiveData = new MutableLiveData<>();
    }

    /**
     * @param type   1-Equipments, 2-Plants
     * @param page   Page number
     * @param setId  Site ID
     * @param search Search item
     * @return JSONObject
     */
    private JSONObject buildParams(int type, int page, int setId, String search) {
        // Type 2 picks the plant-prefixed page keys and any other value picks the equipment keys,
        // with the page length fixed at 10. For example, type 2 and page 3 give plantPageNo 3 and
        // plantPageLength 10. A JSONException is only printed, and the body built so far is
        // returned.
        JSONObject data = new JSONObject();
        try {
            data.put("specifyType", type);
            data.put(type == 2 ? "plantPageNo" : "equipmentPageNo", page);
            data.put(type == 2 ? "plantPageLength" : "equipmentPageLength", 10);
            data.put("siteId", setId);
            data.put("search", search);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    private JSONObject buildRequest(FilterParams params) {

        int specifyType;
        int pageNo;
        int siteId;

        // Both branches choose type and page the same way. Without a filter, the site comes from
        // AppHelper.getAppSetting() rather than from the filter's site id.
        if (params.isFilterApplied()) {
            specifyType = params.isPlant() ? 2 : 1;
            pageNo = params.getPageNo();
            siteId = params.getSiteId();

        } else {

            specifyType = params.isPlant() ? 2 : 1;
            pageNo = params.getPageNo();
            siteId = AppHelper.getAppSetting();
        }

        return buildParams(specifyType, pageNo, siteId, params.getQuery());
    }

    /**
     * Passes the application context to the constructor, which does not store it.
     */
    public static EquipmentListRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                instance = new EquipmentListRepository(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Used on error paths so that observers of the matching LiveData still receive a value, the
     * list left unchanged.
     */
    private void postCurrentItems(FilterParams params) {
        if (params.isPlant()) {
            plantsLiveData.postValue(plants);
        } else {
            equipmentsLiveData.postValue(equipments);
        }
    }

    public static void clearInstance() {
        instance = null;
    }

    public void loadEquipments(FilterParams params) {

        // Page 0 starts a new query, so the matching list is emptied before the request. Any other
        // page appends to the earlier results.
        if (params.getCurrentPage() == 0) {
            (params.isPlant() ? plants : equipments).clear();
        }

        getApiClient().postJsonFromAppWithAuth("https://backend.example/api/equipment/v1/sitewise_equipments_plants", buildRequest(params), new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                postCurrentItems(params);
                postError(new ApiError(error));
            }

            @Override
            public void onSuccess(JSONObject object) {

                // A response without "data" yields a message prefixed by kind, such as "Plant - "
                // followed by the responseDescription.
                if (object.has("data")) {

                    // The parser gets the "plants" or "equipments" array under data as a string.
                    // On failure the list is republished and the same message is used for both
                    // kinds.
                    new PlantListParser((success, list) -> {

                        if (success) {

                            if (params.isPlant()) {
                                EquipmentListRepository.this.plants.addAll(list);
                                EquipmentListRepository.this.plantsLiveData.postValue(EquipmentListRepository.this.plants);
                            } else {
                                EquipmentListRepository.this.equipments.addAll(list);
                                EquipmentListRepository.this.equipmentsLiveData.postValue(EquipmentListRepository.this.equipments);
                            }
                        } else {
                            postCurrentItems(params);
                            postError(new ApiError("No plants found!"));
                        }
                    }).execute(object.optJSONObject("data").optJSONArray(params.isPlant() ? "plants" : "equipments").toString());

                } else {
                    postCurrentItems(params);
                    postError(new ApiError(String.format("%s - %s", params.isPlant() ? "Plant" : "Equipment", object.optString("responseDescription"))));
                }

            }
        }, false, true);
    }

    public MutableLiveData<List<Item>> getPlantsLiveData() {
        return plantsLiveData;
    }

    public MutableLiveData<Item> getSelectedLiveData() {
        return selectedLiveData;
    }

    /**
     * create cancels any previous state manager's pending requests and builds a new one before the
     * item is posted.
     */
    public void select(Item item) {
        EquipmentStateManager.create(item.isPlant());
        selectedLiveData.postValue(item);
    }

    public MutableLiveData<List<Item>> getEquipmentsLiveData() {
        return equipmentsLiveData;
    }
}
