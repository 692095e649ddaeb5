/*
 * Adapts a MissedAttendanceUserViewModel for screens. Each getter returns the LiveData that the
 * repository gives back, and each load method passes its arguments to the repository method of the
 * same name. Nothing is cached or changed here, so observers see only what the repository posts to
 * those LiveData objects.
 */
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

public class AccountViewModel extends ViewModel{

    MissedAttendanceUserViewModel repository;

    public AccountViewModel(MissedAttendanceUserViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<Account>> getAttendanceList(){
        return repository.getAttendanceList();
    }

    public MutableLiveData<String> getErrorMessage(){
        // The error channel is the repository's getErrorMessage6. The other view models in this
        // package read differently numbered error getters from their own repositories.
        return repository.getErrorMessage6();
    }

    public MutableLiveData<ArrayList<AttendanceState>> getStates(){
        return repository.getStates();
    }

    /**
     * The third argument is the String fromDate here, unlike the int pageSize of
     * ContactViewModel.loadPendingAttendance, so call code cannot be shared between the two. The
     * Context is passed on, not stored.
     */
    public void loadUserMissedAttendance(Context context, int pageIndex, String fromDate, String toDate, String categoryID, String search){
        repository.loadUserMissedAttendance(context,pageIndex,fromDate,toDate,categoryID,search);
    }

    public void loadStates(Context context){
        // Only the Context is passed on. This method itself picks no filter or page.
        repository.loadStates(context);
    }

    public static class AccountViewModelFactory implements ViewModelProvider.Factory{

        private MissedAttendanceUserViewModel repository;

        public AccountViewModelFactory(MissedAttendanceUserViewModel repository) {
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored, and every call builds a new AccountViewModel around the one
            // repository given to the factory. The unchecked cast therefore only holds when
            // AccountViewModel, or a supertype of it, is the class requested.
            return (T) new AccountViewModel(repository);
        }
    }
}
