/*
 * Exposes the leave list and error text of an AllEmployeeLeaveViewModel. It also forwards one
 * filtered, paged load request to it. The view model adds no logic, and its factory passes the
 * same repository to every instance it makes.
 */
package com.gardavik.viewmodel2.attendance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.viewmodel.AllEmployeeLeaveViewModel;
import com.gardavik.model.leave.LeaveRecord;

import java.util.List;

public class SettingsViewModel extends ViewModel{

    AllEmployeeLeaveViewModel repository;

    public SettingsViewModel(AllEmployeeLeaveViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<LeaveRecord>> getLeaveList(){
        return repository.getLeaveList();
    }

    public MutableLiveData<String> getErrorMessage(){
        // Errors come from getErrorMessage2.
        return repository.getErrorMessage2();
    }

    public void loadLeaveDetails(Context context, int pageNo, int month, int year, String leaveTypeId, String search, String siteId){
        // pageNo, month and year are all int, and the three trailing values are all String. Order
        // alone decides which value reaches which repository parameter.
        repository.loadLeaveDetails(context,pageNo,month,year,leaveTypeId,search,siteId);
    }

    public static class SettingsViewModelFactory implements ViewModelProvider.Factory{

        private AllEmployeeLeaveViewModel repository;

        public SettingsViewModelFactory(AllEmployeeLeaveViewModel repository){
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored, and each call yields a new SettingsViewModel. The unchecked
            // cast holds only when that type is requested.
            return (T) new SettingsViewModel(repository);
        }
    }
}
