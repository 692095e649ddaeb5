package com.gardavik.viewmodel2.attendance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.viewmodel.AllEmployeeLeaveViewModel;
import com.gardavik.model.leave.LeaveRecord;

import java.util.List;

/**
 * Forwards to the repository and holds nothing else.
 */
public class SettingsViewModel extends ViewModel{

    AllEmployeeLeaveViewModel repository;

    public SettingsViewModel(AllEmployeeLeaveViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<LeaveRecord>> getSettingOptions(){
        return repository.getLeaveList();
    }

    public MutableLiveData<String> getSettingValue(){
        return repository.getErrorMessage2();
    }

    /**
     * Three ints and then three Strings go through by position. Reordering same-typed parameters
     * here or in loadLeaveDetails changes their meaning without a compile error.
     */
    public void updateSetting(Context context, int continent, int placeId, int baseMapId, String usersId, String selectedUserId, String remarks){
        repository.loadLeaveDetails(context,continent,placeId,baseMapId,usersId,selectedUserId,remarks);
    }

    public static class SettingsViewModelFactory implements ViewModelProvider.Factory{

        private AllEmployeeLeaveViewModel repository;

        public SettingsViewModelFactory(AllEmployeeLeaveViewModel repository){
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass, so ask this factory only for SettingsViewModel.
            return (T) new SettingsViewModel(repository);
        }
    }
}
