package com.gardavik.attendance2;

import android.content.Context;

import c.a.a.u;

import com.gardavik.data.boq.BoqItem;
import com.gardavik.data.category.Category;
import com.gardavik.data.master.MachineryCategory;
import com.gardavik.data.master.State;
import com.gardavik.data.master.service.ServiceState;
import com.gardavik.data.master.service.ServiceType;
import com.gardavik.data.master.service.ServiceTypeItem;
import com.gardavik.status.request.ServiceRequestType;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.network.RequestManager;
import com.gardavik.tasks.parsers.EquipmentStateParser;
import com.gardavik.tasks.parsers.equipment.MachineryCategoryParser;
import com.gardavik.tasks.parsers.service.ServiceStateParser;
import com.gardavik.tasks.parsers.service.ServiceTypeParser;
import com.gardavik.util.AppHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds master-data lists loaded from local sources and the API.
 */
public final class MasterDataViewModel extends BaseViewModel {

    private androidx.lifecycle.p<List<BoqItem>> siteList;
    private androidx.lifecycle.p<List<Category>> pagedItems;
    private androidx.lifecycle.p<List<ServiceTypeItem>> stateList;
    private androidx.lifecycle.p<List<ServiceType>> serviceTypes;
    private androidx.lifecycle.p<List<ServiceState>> serviceStates;
    private androidx.lifecycle.p<List<State>> equipmentStates;
    private androidx.lifecycle.p<List<MachineryCategory>> machineryCategories;

    public MasterDataViewModel(Context context) {
        reset();
        siteList = new androidx.lifecycle.p<>();
        pagedItems = new androidx.lifecycle.p<>();
        stateList = new androidx.lifecycle.p<>();
        serviceTypes = new androidx.lifecycle.p<>();
        serviceStates = new androidx.lifecycle.p<>();
        equipmentStates = new androidx.lifecycle.p<>();
        machineryCategories = new androidx.lifecycle.p<>();

    }

    public void loadCachedStates() {
        stateList.k(ServiceRequestType.toSpinnerItems());
    }

    public androidx.lifecycle.p<List<ServiceState>> getServiceStates() {
        return serviceStates;
    }

    public void loadServiceStates() {
        getApiClient().getJsonObjectFromApp("http://api.company.example/api/planForService/v1/service_state_list", new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("data")) {
                    new ServiceStateParser((success, list) -> publish(success, list)).execute(result.optJSONArray("data").toString());
                } else {
                    serviceStates.k(null);
                }
            }

            @Override
            public void onError(u result) {
                serviceStates.k(null);
            }

            private void publish(boolean success, List<ServiceState> list) {
                serviceStates.k(list);
            }
        }, false, true);
    }

    public androidx.lifecycle.p<List<ServiceType>> getServiceTypes() {
        return serviceTypes;
    }

    public void loadServiceTypes() {
        getApiClient().getJsonObjectFromApp("http://api.company.example/api/servicetype/v1/active_servicetypelist", new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("data")) {
                    new ServiceTypeParser((success, list) -> publish(success, list)).execute(result.optJSONArray("data").toString());
                } else {
                    serviceTypes.k(null);
                }
            }

            @Override
            public void onError(u result) {
                serviceTypes.k(null);
            }

            private void publish(boolean success, List<ServiceType> list) {
                serviceTypes.k(list);
            }
        }, false, true);
    }

    public androidx.lifecycle.p<List<State>> getEquipmentStates() {
        return equipmentStates;
    }

    public void loadEquipmentStates(boolean isPlant) {
        final String url = isPlant ? "http://api.company.example/api/plant/v1/get_plant_states"
                : "http://api.company.example/api/equipmentstate/v1/active_equipment_state_list";
        getApiClient().getJsonObjectFromApp(url, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("data")) {
                    new EquipmentStateParser(AppHelper.getContext(), isPlant, (success, list) -> publish(success, list)).execute(result.optJSONArray("data").toString());
                } else {
                    equipmentStates.k(null);
                }
            }

            @Override
            public void onError(u result) {
                equipmentStates.k(null);
            }

            private void publish(boolean success, List<State> list) {
                equipmentStates.k(list);
            }
        }, false, true);
    }


    public androidx.lifecycle.p<List<Category>> getPagedItems() {
        return pagedItems;
    }

    public void loadPagedItems(int skip, int limit) {
        pagedItems.k(PermissionUtils.getInstance().getCategories(skip, limit));
    }


    public androidx.lifecycle.p<List<BoqItem>> getSiteList() {
        return siteList;
    }

    public void loadSiteList() {
        siteList.k(AppHelper.getSession().getUserName());
    }

    public void loadMachineryCategories(int vendorId) {
        String requestUrl = "http://api.company.example/api/equipmentcategory/v1/active_machinery_categories/" + vendorId;
        getApiClient().getJsonObjectFromApp(requestUrl, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("data")) {
                    new MachineryCategoryParser((success, list) -> publish(success, list)).execute(result.optJSONArray("data").toString());
                } else {
                    machineryCategories.k(null);
                }
            }

            @Override
            public void onError(u result) {
                machineryCategories.k(null);
            }

            private void publish(boolean success, List<MachineryCategory> list) {
                machineryCategories.k(list);
            }
        }, false, true);
    }

    public androidx.lifecycle.p<List<MachineryCategory>> getMachineryCategories() {
        return machineryCategories;
    }

    public androidx.lifecycle.p<List<ServiceTypeItem>> getStateList() {
        return stateList;
    }
}
