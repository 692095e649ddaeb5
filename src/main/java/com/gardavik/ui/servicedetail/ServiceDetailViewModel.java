/*
 * Exposes the EquipmentStateManager returned by getInstance to a service detail screen, so the
 * constructor takes no arguments and no factory is needed. startService asks the manager to load
 * states, and getItems returns the manager's states holder. submitService passes progress, a
 * State, a message and attachments to changeState, and getEvents returns the manager's result
 * holder.
 */
package com.gardavik.ui.servicedetail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.models.pnm.Item;
import com.gardavik.model.equipment.State;
import com.gardavik.equipment.state.EquipmentStateManager;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailViewModel extends ViewModel {

    private EquipmentStateManager repository;

    public ServiceDetailViewModel() {
        this.repository = EquipmentStateManager.getInstance();

    }

    public MutableLiveData<ApiResponse2> getEvents() {
        return repository.getResult();
    }

    /**
     * A plain value, not LiveData, so it reflects the manager's Item at the moment of the call.
     */
    public Item getServiceDetail() {
        return repository.getType();
    }

    public MutableLiveData<List<State>> getItems() {
        return repository.getStates();
    }

    public void startService() {
        repository.loadStates();
    }

    public boolean isReady() {
        return repository.isPlant();
    }

    public void submitService(int progress, State detail, String message, ArrayList<Attachment> attachments) {
        repository.changeState(progress, detail, message, attachments);
    }
}
