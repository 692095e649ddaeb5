package com.gardavik.ui.admin;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.inventory.requisition.Gatepass;
import com.gardavik.workflow.GatepassApprover;

/**
 * Keeps no state of its own; every instance uses the single GatepassApprover, so results are
 * shared across screens.
 */
public class SettingsViewModel extends ViewModel {

    private GatepassApprover repo;

    public SettingsViewModel()
    {
        repo = GatepassApprover.getInstance();
    }

    public void submit(String s)
    {
        repo.submitDecision(true, s);
    }

    public MutableLiveData<ApiResponse2> getState()
    {
        return repo.getResult();
    }

    /**
     * Returns a plain Gatepass, not an observable like getState.
     */
    public Gatepass getDetails()
    {
        return repo.getDetails();
    }

    public void configure(boolean b, String s)
    {
        repo.submitDecision(b, s);
    }

}
