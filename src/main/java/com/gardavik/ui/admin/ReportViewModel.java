/*
 * Forwards gatepass list and detail requests to a GatepassViewModel that ReportViewModelFactory
 * supplies, in the same shape OrderViewModel uses for receipts. save calls reload, delete calls
 * loadGatepasses, and update calls loadDetails with id and isClosed unchanged. Closed gatepasses
 * and their Gatepass detail are read through the primary getters and open ones through the
 * secondary getters. App details and ApiError are read through getSummary and getStatus.
 */
package com.gardavik.ui.admin;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.AppDetails;
import com.gardavik.model.FilterParams;
import com.gardavik.model.inventory.requisition.Gatepass;
import com.gardavik.model.inventory.requisition.GatepassItem;
import com.gardavik.network.ApiError;
import com.gardavik.workflow.GatepassViewModel;

import java.util.List;

public class ReportViewModel extends ViewModel {

    private GatepassViewModel repo;

    public ReportViewModel( GatepassViewModel repository) {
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

    public MutableLiveData<Gatepass> getPrimaryDetail() {
        return repo.getClosedDetails();
    }

    public MutableLiveData<Gatepass> getSecondaryDetail() {
        return repo.getOpenDetails();
    }

    public void delete(FilterParams params) {
        repo.loadGatepasses(params);
    }

    public MutableLiveData<List<GatepassItem>> getPrimaryList() {
        return repo.getClosedGatepasses();
    }

    public MutableLiveData<List<GatepassItem>> getSecondaryList() {
        return repo.getOpenGatepasses();
    }

    public void update(int id, boolean isClosed) {
        repo.loadDetails(id,isClosed);
    }

    /**
     * ViewModelProvider's default factory needs a no-argument constructor, which ReportViewModel
     * lacks, so the repository is carried in here.
     */
    public static final class ReportViewModelFactory implements ViewModelProvider.Factory {

        private GatepassViewModel repo;

        public ReportViewModelFactory(GatepassViewModel repository) {
            this.repo = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Each call returns a new ReportViewModel over the one repository held by the factory;
            // modelClass is not consulted.
            return (T) new ReportViewModel(repo);
        }
    }
}
