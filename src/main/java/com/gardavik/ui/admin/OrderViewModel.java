/*
 * Exposes receipt data held by a ReceiptViewModel that reaches the screen through
 * OrderViewModelFactory. Requests go out unchanged: save calls reload, delete calls loadReceipts,
 * and update calls loadDetails. Each getter returns one LiveData from the repository. Closed
 * receipts and closed details come through the primary getters and open ones through the secondary
 * getters. App details and ApiError come through getSummary and getStatus.
 */
package com.gardavik.ui.admin;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.AppDetails;
import com.gardavik.model.FilterParams;
import com.gardavik.model.inventory.requisition.Device;
import com.gardavik.model.inventory.requisition.Order;
import com.gardavik.network.ApiError;
import com.gardavik.workflow.ReceiptViewModel;

import java.util.List;

public class OrderViewModel extends ViewModel {

    private ReceiptViewModel repo;

    public OrderViewModel( ReceiptViewModel repository) {
        this.repo = repository;
    }

    public void save(FilterParams params) {
        repo.reload(params);
    }

    public MutableLiveData<AppDetails> getSummary() {
        return repo.getAppDetails();
    }

    public MutableLiveData<ApiError> getStatus() {
        return repo.getErrorMessage();
    }

    public MutableLiveData<Device> getPrimaryDetail() {
        return repo.getClosedDetails();
    }

    public MutableLiveData<Device> getSecondaryDetail() {
        return repo.getOpenDetails();
    }

    public void delete(FilterParams params) {
        repo.loadReceipts(params);
    }

    public MutableLiveData<List<Order>> getPrimaryList() {
        return repo.getClosedReceipts();
    }

    public MutableLiveData<List<Order>> getSecondaryList() {
        return repo.getOpenReceipts();
    }

    /**
     * id and isClosed pass unchanged to loadDetails. getPrimaryDetail reads getClosedDetails and
     * getSecondaryDetail reads getOpenDetails.
     */
    public void update(int id, boolean isClosed) {
        repo.loadDetails(id,isClosed);
    }

    /**
     * Needed because OrderViewModel has no no-argument constructor, and ViewModelProvider's
     * default factory needs one.
     */
    public static final class OrderViewModelFactory implements ViewModelProvider.Factory {

        private ReceiptViewModel repo;

        public OrderViewModelFactory(ReceiptViewModel repository) {
            this.repo = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds a new OrderViewModel over the factory's repository on every call, whatever
            // modelClass is passed.
            return (T) new OrderViewModel(repo);
        }
    }
}
