package com.gardavik.ui.admin;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.admin.approval.Gatepass;
import com.gardavik.repository.admin.approval.SettingsRepository;

/**
 * Keeps no state of its own; every instance uses the single SettingsRepository, so results are
 * shared across screens.
 */
public class SettingsViewModel extends ViewModel {

    private SettingsRepository repo;

    public SettingsViewModel()
    {
        repo = SettingsRepository.getInstance();
    }

    public void submit(String s)
    {
        repo.approve(s);
    }

    public p<ApiResponse2> getState()
    {
        return repo.getResult();
    }

    /**
     * Returns a plain Gatepass, not an observable like getState.
     */
    public Gatepass getDetails()
    {
        return repo.getGatepassLogDetails();
    }

    public void configure(boolean b, String s)
    {
        repo.createCategory(b, s);
    }

}
