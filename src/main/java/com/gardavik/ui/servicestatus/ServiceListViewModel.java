/*
 * Connects a service schedule screen to a ServiceScheduleRepository. selectService asks the
 * repository to load services for a FilterParams. updateService asks it to load detail for one
 * ServiceItem together with a checked flag. The getters return the repository's holders: two
 * service lists, the selected detail and an error holder. Nothing is cached here.
 */
package com.gardavik.ui.servicestatus;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model.FilterParams;
import com.gardavik.model.equipment.service.ServiceDetail;
import com.gardavik.model.equipment.service.ServiceItem;
import com.gardavik.network.ApiError;
import com.gardavik.service.schedule.ServiceScheduleRepository;

import java.util.List;

public class ServiceListViewModel extends ViewModel {

    private ServiceScheduleRepository repository;

    public ServiceListViewModel(ServiceScheduleRepository repo) {
        this.repository = repo;
    }

    public MutableLiveData<ApiError> getServiceEvents() {
        return repository.getErrorMessage();
    }

    public MutableLiveData<List<ServiceItem>> getOpenServices() {
        return repository.getEquipmentLiveData();
    }

    public MutableLiveData<List<ServiceItem>> getClosedServices() {
        return repository.getPlantLiveData();
    }

    public MutableLiveData<ServiceDetail> getSelectedService() {
        return repository.getDetailLiveData();
    }

    public void selectService(FilterParams params) {
        repository.loadServices(params);
    }

    /**
     * service and wasChecked go to loadServiceDetail unchanged; the detail is read from
     * getSelectedService.
     */
    public void updateService(ServiceItem service, boolean wasChecked) {
        repository.loadServiceDetail(service, wasChecked);
    }


    /**
     * create ignores modelClass and always returns a new ServiceListViewModel over the held
     * repository.
     */
    public static class ServiceListViewModelFactory implements ViewModelProvider.Factory {
        private ServiceScheduleRepository repository;

        public ServiceListViewModelFactory(ServiceScheduleRepository repo) {
            this.repository = repo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ServiceListViewModel(repository);
        }
    }
}
