/*
 * Binds an equipment list screen to an EquipmentListRepository. setFilter asks the repository to
 * load equipment for a FilterParams, and saveItem passes one Item to its select method. The
 * getters return the repository's LiveData holders for errors, the equipment list, the plant list
 * and the selection. All state lives in the repository; this class only forwards calls.
 */
package com.gardavik.ui.servicedetail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model.FilterParams;
import com.gardavik.models.pnm.Item;
import com.gardavik.network.ApiError;
import com.gardavik.equipment.state.EquipmentListRepository;

import java.util.List;

public class ServiceItemViewModel extends ViewModel {

    private EquipmentListRepository repository;

    public ServiceItemViewModel(EquipmentListRepository repo) {
        super();
        this.repository = repo;
    }

    public MutableLiveData<ApiError> getStatus() {
        return repository.getErrorMessage();
    }

    public MutableLiveData<List<Item>> getAttachments() {
        return repository.getEquipmentsLiveData();
    }

    /**
     * Each call starts a load with the given parameters; the resulting list is read from
     * getAttachments, which returns the repository's equipment holder.
     */
    public void setFilter(FilterParams query) {
        repository.loadEquipments(query);
    }

    public MutableLiveData<List<Item>> getHistory() {
        return repository.getPlantsLiveData();
    }

    public MutableLiveData<Item> getCurrentItem() {
        return repository.getSelectedLiveData();
    }

    public void saveItem(Item item) {
        repository.select(item);
    }

    /**
     * create ignores modelClass and always builds a ServiceItemViewModel over the held repository,
     * so it only suits requests for that class.
     */
    public static class ServiceItemViewModelFactory implements ViewModelProvider.Factory {
        private EquipmentListRepository repository;

        public ServiceItemViewModelFactory(EquipmentListRepository repo) {
            this.repository = repo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ServiceItemViewModel(repository);
        }
    }
}
