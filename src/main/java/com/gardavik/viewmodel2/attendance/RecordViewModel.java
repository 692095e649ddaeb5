/*
 * Lets a leave screen observe leave balances, leave history, leave types and error text, all read
 * from an EmployeeLeaveViewModel. It also lets the screen trigger the repository's two loads. Each
 * method is a one-line delegation, so the view model holds no state beyond the repository
 * reference. The nested factory supplies that reference.
 */
package com.gardavik.viewmodel2.attendance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.viewmodel.EmployeeLeaveViewModel;
import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.model.leave.LeaveType;

import java.util.ArrayList;
import java.util.List;

public class RecordViewModel extends ViewModel{

    EmployeeLeaveViewModel repository;

    public RecordViewModel(EmployeeLeaveViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<LeaveType>> getLeaveBalances(){
        // getLeaveBalances and getLeaveTypes both carry LeaveType values. They differ in being
        // List and ArrayList and in the repository getter they read.
        return repository.getLeaveBalances();
    }

    public MutableLiveData<List<LeaveRecord>> getLeaveHistory(){
        return repository.getLeaveHistory();
    }

    public MutableLiveData<ArrayList<LeaveType>> getLeaveTypes(){
        return repository.getLeaveTypes();
    }

    public MutableLiveData<String> getErrorMessage(){
        // The error text is read from getErrorMessage3.
        return repository.getErrorMessage3();
    }

    /**
     * The Context is handed straight on and never stored in this view model. The two ints and the
     * String keep their positions, so swapping month and year still compiles.
     */
    public void loadEmployeeLeaves(Context context, int month, int year, String leaveType){
        repository.loadEmployeeLeaves(context,month,year,leaveType);
    }

    public void loadLeaveTypes(){
        // Unlike loadEmployeeLeaves, this load takes no Context and no filter.
        repository.loadLeaveTypes();
    }

    public static class RecordViewModelFactory implements ViewModelProvider.Factory {

        private EmployeeLeaveViewModel repository;

        public RecordViewModelFactory(EmployeeLeaveViewModel repository) {
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The requested class is not checked. A new RecordViewModel is returned for each call,
            // and the unchecked cast fits only that type.
            return (T) new RecordViewModel(repository);
        }
    }
}
