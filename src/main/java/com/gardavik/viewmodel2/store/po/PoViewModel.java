package com.gardavik.viewmodel2.store.po;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model.FilterParams;
import com.gardavik.model.store.po.Mrn;
import com.gardavik.model.store.po.PoItem;
import com.gardavik.network.ApiError;
import com.gardavik.util.AppHelper;
import com.gardavik.viewmodel2.store.StoreListLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The purchase order lists of the three list types (0 pending approval, 1 open, 2 closed) and
 * the details each list asked for. Setting a list's params loads that page (GET_PO_LIST); details
 * come from GET_PO_DETAILS, null when they cannot be had (the error says why).
 */
public class PoViewModel extends ViewModel {

    @SuppressWarnings("unchecked")
    private final StoreListLoader<PoItem>[] lists = new StoreListLoader[]{new StoreListLoader<>(PoItem::new, PoItem::getId),
            new StoreListLoader<>(PoItem::new, PoItem::getId), new StoreListLoader<>(PoItem::new, PoItem::getId)};
    @SuppressWarnings("unchecked")
    private final MutableLiveData<Mrn>[] details = new MutableLiveData[]{new MutableLiveData<>(), new MutableLiveData<>(),
            new MutableLiveData<>()};
    private final MutableLiveData<ApiError> error = new MutableLiveData<>();

    public void setParams(FilterParams params) {
        lists[params.getType()].load("GET_PO_LIST", params, params.getOffset(), error::setValue);
    }

    /** Reloads a list from its first page with its filter and search. */
    public void reloadPos(FilterParams params) {
        lists[params.getType()].load("GET_PO_LIST", params, 0, error::setValue);
    }

    public void loadPoDetails(int poId, int status, int type) {
        JSONObject body = new JSONObject();
        try {
            body.put("REQUEST_TYPE_SENT", "GET_PO_DETAILS");
            body.put("po_id", poId);
            body.put("site_id", AppHelper.getAppSetting());
            body.put("emp_id", AppHelper.getSiteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StoreListLoader.loadDetails(body, "po", Mrn::new, details[type], error::setValue);
    }

    public MutableLiveData<List<PoItem>> getType0Pos() {
        return lists[0].getList();
    }

    public MutableLiveData<List<PoItem>> getType1Pos() {
        return lists[1].getList();
    }

    public MutableLiveData<List<PoItem>> getType2Pos() {
        return lists[2].getList();
    }

    public MutableLiveData<Mrn> getType0PoDetails() {
        return details[0];
    }

    public MutableLiveData<Mrn> getType1PoDetails() {
        return details[1];
    }

    public MutableLiveData<Mrn> getType2PoDetails() {
        return details[2];
    }

    public MutableLiveData<ApiError> getError() {
        return error;
    }
}
