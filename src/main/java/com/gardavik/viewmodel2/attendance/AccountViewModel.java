package com.gardavik.viewmodel2.attendance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.attendance.viewmodel.MissedAttendanceUserViewModel;
import com.gardavik.model.attendance.Account;
import com.gardavik.model.organization.AttendanceState;

import java.util.ArrayList;
import java.util.List;

/**
 * Pass-through over the repository with no state of its own.
 */
public class AccountViewModel extends ViewModel{

    MissedAttendanceUserViewModel repository;

    public AccountViewModel(MissedAttendanceUserViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<Account>> getAccountBalances(){
        return repository.getAttendanceList();
    }

    public MutableLiveData<String> getAccountId(){
        return repository.getErrorMessage6();
    }

    public MutableLiveData<ArrayList<AttendanceState>> getAccounts(){
        return repository.getStates();
    }

    /**
     * category is a String here, unlike the int in ContactViewModel.saveContact, so call code
     * cannot be shared between the two. The Context is passed on, not stored.
     */
    public void createAccount(Context utils, int service, String category, String amount, String remarks, String utrNumber){
        repository.loadUserMissedAttendance(utils,service,category,amount,remarks,utrNumber);
    }

    /**
     * The Context goes straight to loadStates and is not kept by this view model.
     */
    public void refreshAccounts(Context ctx){
        repository.loadStates(ctx);
    }

    public static class AccountViewModelFactory implements ViewModelProvider.Factory{

        private MissedAttendanceUserViewModel repository;

        public AccountViewModelFactory(MissedAttendanceUserViewModel repository) {
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored, and the unchecked cast holds only when AccountViewModel is
            // requested.
            return (T) new AccountViewModel(repository);
        }
    }
}
