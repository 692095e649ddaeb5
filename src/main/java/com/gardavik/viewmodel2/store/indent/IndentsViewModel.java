package com.gardavik.viewmodel2.store.indent;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.FilterParams;
import com.gardavik.models.store.indent.Indent;
import com.gardavik.network.ApiError;
import com.gardavik.util.AppHelper;
import com.gardavik.viewmodel2.BaseViewModel;
import com.gardavik.viewmodel2.store.StoreListLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The indents screen's state: the user's own indents (filter type 1) and all indents of the site
 * (type 0), each with the indent whose details were loaded from it.
 */
public class IndentsViewModel extends BaseViewModel {

    private final StoreListLoader<Indent> myIndents = new StoreListLoader<>(Indent::new, Indent::getId);
    private final StoreListLoader<Indent> allIndents = new StoreListLoader<>(Indent::new, Indent::getId);
    private final MutableLiveData<Indent> myIndentDetails = new MutableLiveData<>();
    private final MutableLiveData<Indent> allIndentDetails = new MutableLiveData<>();
    private final MutableLiveData<ApiError> error = new MutableLiveData<>();

    public IndentsViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<Indent>> getMyIndents() {
        return myIndents.getList();
    }

    public MutableLiveData<List<Indent>> getAllIndents() {
        return allIndents.getList();
    }

    public MutableLiveData<Indent> getMyIndentDetails() {
        return myIndentDetails;
    }

    public MutableLiveData<Indent> getAllIndentDetails() {
        return allIndentDetails;
    }

    public MutableLiveData<ApiError> getError() {
        return error;
    }

    public void setFilter(FilterParams filter) {
        (filter.getType() == 1 ? myIndentDetails : allIndentDetails).setValue(null);
        (filter.getType() == 1 ? myIndents : allIndents).load("GET_INDENT_LIST", filter, filter.getOffset(), error::setValue);
    }

    public void reload(FilterParams filter) {
        (filter.getType() == 1 ? myIndents : allIndents).load("GET_INDENT_LIST", filter, 0, error::setValue);
    }

    /** Fetches an indent; it arrives through the all-indents details when fromAll, else the user's. */
    public void loadIndent(int indentId, boolean fromAll) {
        MutableLiveData<Indent> details = fromAll ? allIndentDetails : myIndentDetails;
        JSONObject body = new JSONObject();
        try {
            body.put("REQUEST_TYPE_SENT", "GET_INDENT_DETAILS");
            body.put("indent_id", indentId);
            body.put("site_id", AppHelper.getAppSetting());
            body.put("emp_id", AppHelper.getSiteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StoreListLoader.loadDetails(body, "indent", Indent::new, details, error::setValue);
    }
}
