package com.gardavik.viewmodel2.store.requisition;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.FilterParams;
import com.gardavik.model.category.Category;
import com.gardavik.models.store.requisition.RequisitionDetails;
import com.gardavik.network.ApiError;
import com.gardavik.requisition2.RequisitionApprover;
import com.gardavik.util.AppHelper;
import com.gardavik.viewmodel2.BaseViewModel;
import com.gardavik.viewmodel2.store.StoreListLoader;

import java.util.List;

/**
 * The requisitions screen's state, shared by its two lists: the page of requisitions of the
 * current filter (type 0 the user's own, 1 those waiting for the user's approval), the
 * requisition whose details were loaded, and the department chosen for a new one.
 */
public class RequisitionViewModel extends BaseViewModel {

    private final StoreListLoader<RequisitionDetails> loader =
            new StoreListLoader<>(RequisitionDetails::new, RequisitionDetails::getId);
    private final MutableLiveData<RequisitionDetails> selected = new MutableLiveData<>();
    private final MutableLiveData<ApiError> error = new MutableLiveData<>();
    private Category category;

    public RequisitionViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<RequisitionDetails>> getRequisitions() {
        return loader.getList();
    }

    public MutableLiveData<RequisitionDetails> getSelectedRequisition() {
        return selected;
    }

    public MutableLiveData<ApiError> getError() {
        return error;
    }

    /** Loads the filter's page; a details selection made before is dropped. */
    public void setFilter(FilterParams filter) {
        selected.setValue(null);
        loader.load("GET_REQUISITION_LIST", filter, filter.getOffset(), error::setValue);
    }

    /** Loads the filter's list again from its first page. */
    public void reload(FilterParams filter) {
        loader.load("GET_REQUISITION_LIST", filter, 0, error::setValue);
    }

    /** Fetches a requisition's details; they arrive through getSelectedRequisition. */
    public void loadDetails(int requisitionId, boolean refresh) {
        RequisitionApprover.fetchDetails(getApplication(), requisitionId, AppHelper.getAppSetting(), AppHelper.getSiteId(),
                (fetched, message) -> {
                    if (fetched) {
                        selected.setValue(RequisitionApprover.getInstance().getDetails());
                    } else {
                        selected.setValue(null);
                        error.setValue(new ApiError(message));
                    }
                });
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public boolean hasCategory() {
        return category != null;
    }
}
