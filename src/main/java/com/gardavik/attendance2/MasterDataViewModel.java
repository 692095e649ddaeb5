/*
 * Holds observable lists of master data for screens and fills them on request. Each list sits in
 * its own MutableLiveData; a caller observes it through the getter and then calls the matching
 * load method. Three loaders read local sources synchronously: request-type spinner items,
 * categories from PermissionUtils and the stored sites. The rest request a JSON object from an API
 * endpoint, pass its "data" array as a string to a parser, and post the parsed list. A missing
 * "data" key or a failed request posts null instead, so observers must accept null.
 */
package com.gardavik.attendance2;

import android.content.Context;

import com.android.volley.VolleyError;

import com.gardavik.model.catalog.BoqItem;
import com.gardavik.model.category.Category;
import com.gardavik.model.masterdata.MachineryCategory;
import com.gardavik.model.equipment.State;
import com.gardavik.model.masterdata.service.ServiceState;
import com.gardavik.model.masterdata.service.ServiceType;
import com.gardavik.model.masterdata.service.ServiceTypeItem;
import com.gardavik.status.request.ServiceRequestType;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.network.RequestManager;
import com.gardavik.parser.equipment.EquipmentStateParser;
import com.gardavik.tasks.parsers.equipment.MachineryCategoryParser;
import com.gardavik.tasks.parsers.service.ServiceStateParser;
import com.gardavik.tasks.parsers.service.ServiceTypeParser;
import com.gardavik.model.site.SiteItem;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds master-data lists loaded from local sources and the API.
 */
public final class MasterDataViewModel extends BaseViewModel {

    /**
     * Sites from preferences, converted to BoqItem so that each carries only an integer id and a
     * name.
     */
    private androidx.lifecycle.MutableLiveData<List<BoqItem>> siteList;
    private androidx.lifecycle.MutableLiveData<List<Category>> pagedItems;
    /**
     * Filled by loadCachedStates from ServiceRequestType, not from the server.
     */
    private androidx.lifecycle.MutableLiveData<List<ServiceTypeItem>> stateList;
    private androidx.lifecycle.MutableLiveData<List<ServiceType>> serviceTypes;
    private androidx.lifecycle.MutableLiveData<List<ServiceState>> serviceStates;
    private androidx.lifecycle.MutableLiveData<List<State>> equipmentStates;
    private androidx.lifecycle.MutableLiveData<List<MachineryCategory>> machineryCategories;

    public MasterDataViewModel(Context context) {
        // The base-class reset runs before any LiveData exists; the context argument is not
        // stored.
        reset();
        siteList = new androidx.lifecycle.MutableLiveData<>();
        pagedItems = new androidx.lifecycle.MutableLiveData<>();
        stateList = new androidx.lifecycle.MutableLiveData<>();
        serviceTypes = new androidx.lifecycle.MutableLiveData<>();
        serviceStates = new androidx.lifecycle.MutableLiveData<>();
        equipmentStates = new androidx.lifecycle.MutableLiveData<>();
        machineryCategories = new androidx.lifecycle.MutableLiveData<>();

    }

    public void loadCachedStates() {
        // postValue may be called from any thread; observers receive the value on the main thread.
        stateList.postValue(ServiceRequestType.toSpinnerItems());
    }

    public androidx.lifecycle.MutableLiveData<List<ServiceState>> getServiceStates() {
        return serviceStates;
    }

    public void loadServiceStates() {
        getApiClient().getJsonObjectFromApp("https://api.company.example/api/planForService/v1/service_state_list", new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // has only checks for the key, so a response without "data" goes to the null
                // branch, which also replaces any earlier list.
                if (result.has("data")) {
                    // The array is re-serialized to a string for the parser, which reports back
                    // through the lambda; the success flag is passed on but not examined.
                    new ServiceStateParser((success, list) -> publish(success, list)).execute(result.optJSONArray("data").toString());
                } else {
                    serviceStates.postValue(null);
                }
            }

            @Override
            public void onError(VolleyError result) {
                // A network failure also posts null, so null means either no "data" key or no
                // response.
                serviceStates.postValue(null);
            }

            // Posts whatever list the parser produced, regardless of the success flag.
            private void publish(boolean success, List<ServiceState> list) {
                serviceStates.postValue(list);
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<ServiceType>> getServiceTypes() {
        return serviceTypes;
    }

    public void loadServiceTypes() {
        getApiClient().getJsonObjectFromApp("https://api.company.example/api/servicetype/v1/active_servicetypelist", new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("data")) {
                    new ServiceTypeParser((success, list) -> publish(success, list)).execute(result.optJSONArray("data").toString());
                } else {
                    serviceTypes.postValue(null);
                }
            }

            @Override
            public void onError(VolleyError result) {
                serviceTypes.postValue(null);
            }

            private void publish(boolean success, List<ServiceType> list) {
                serviceTypes.postValue(list);
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<State>> getEquipmentStates() {
        return equipmentStates;
    }

    /**
     * isPlant chooses between the plant-state endpoint and the equipment-state endpoint. Both
     * results land in the same equipmentStates LiveData, so the most recently completed call wins.
     */
    public void loadEquipmentStates(boolean isPlant) {
        final String url = isPlant ? "https://api.company.example/api/plant/v1/get_plant_states"
                : "https://api.company.example/api/equipmentstate/v1/active_equipment_state_list";
        getApiClient().getJsonObjectFromApp(url, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("data")) {
                    // isPlant is also passed to the parser, together with the application context
                    // from AppHelper.
                    new EquipmentStateParser(AppHelper.getContext(), isPlant, (success, list) -> publish(success, list)).execute(result.optJSONArray("data").toString());
                } else {
                    equipmentStates.postValue(null);
                }
            }

            @Override
            public void onError(VolleyError result) {
                equipmentStates.postValue(null);
            }

            private void publish(boolean success, List<State> list) {
                equipmentStates.postValue(list);
            }
        }, false, true);
    }


    public androidx.lifecycle.MutableLiveData<List<Category>> getPagedItems() {
        return pagedItems;
    }

    public void loadPagedItems(int skip, int limit) {
        // This load is synchronous and local: skip and limit go unchanged to PermissionUtils, and
        // the returned page replaces the previous value rather than being appended.
        pagedItems.postValue(PermissionUtils.getInstance().getCategories(skip, limit));
    }


    public androidx.lifecycle.MutableLiveData<List<BoqItem>> getSiteList() {
        return siteList;
    }

    /**
     * The user's sites (the session's user name here was a slip: the list is of sites).
     */
    public void loadSiteList() {
        List<BoqItem> sites = new ArrayList<>();
        for (SiteItem site : PrefUtils.getSites(AppHelper.getContext())) {
            BoqItem item = new BoqItem();
            // Site ids are stored as strings. A non-numeric id makes parseInt throw
            // NumberFormatException, which propagates out of this method before anything is
            // posted.
            item.setId(Integer.parseInt(site.getSiteId()));
            item.setName(site.getSiteName());
            sites.add(item);
        }
        // With no stored sites an empty list is posted, never null.
        siteList.postValue(sites);
    }

    public void loadMachineryCategories(int vendorId) {
        // vendorId becomes the last path segment, so vendorId 7 requests
        // .../active_machinery_categories/7.
        String requestUrl = "https://api.company.example/api/equipmentcategory/v1/active_machinery_categories/" + vendorId;
        getApiClient().getJsonObjectFromApp(requestUrl, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("data")) {
                    new MachineryCategoryParser((success, list) -> publish(success, list)).execute(result.optJSONArray("data").toString());
                } else {
                    // Follows the same null convention as the other API loaders.
                    machineryCategories.postValue(null);
                }
            }

            @Override
            public void onError(VolleyError result) {
                machineryCategories.postValue(null);
            }

            private void publish(boolean success, List<MachineryCategory> list) {
                machineryCategories.postValue(list);
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<MachineryCategory>> getMachineryCategories() {
        return machineryCategories;
    }

    public androidx.lifecycle.MutableLiveData<List<ServiceTypeItem>> getStateList() {
        return stateList;
    }
}
