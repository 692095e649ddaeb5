/*
 * Wraps a MissedAttendanceApproverViewModel so that a screen can observe its missed-attendance
 * list, its states and its error text, and can ask it to load pages. Each method is a single
 * delegation with no state or checks of its own. The nested factory injects one shared repository
 * into every instance.
 */
package com.gardavik.viewmodel2.attendance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.attendance.viewmodel.MissedAttendanceApproverViewModel;
import com.gardavik.model.attendance.Account;
import com.gardavik.model.organization.AttendanceState;

import java.util.ArrayList;
import java.util.List;

public class ContactViewModel extends ViewModel{

    MissedAttendanceApproverViewModel repository;

    public ContactViewModel(MissedAttendanceApproverViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<Account>> getMissedAttendanceList(){
        return repository.getMissedAttendanceList();
    }

    public MutableLiveData<String> getErrorMessage(){
        // Errors are read from getErrorMessage5 of this repository.
        return repository.getErrorMessage5();
    }

    public MutableLiveData<ArrayList<AttendanceState>> getStates(){
        return repository.getStates();
    }

    public void loadPendingAttendance(Context context, int pageIndex, int pageSize, String fromDate, String toDate, String search, String approverId, String attState){
        // Arguments keep their positions exactly. pageIndex and pageSize are both int, and the
        // five trailing parameters are all String, so a caller that swaps two of them still
        // compiles.
        repository.loadPendingAttendance(context,pageIndex,pageSize,fromDate,toDate,search,approverId,attState);
    }

    public void loadStates(Context context){
        repository.loadStates(context);
    }

    public static class ContactViewModelFactory implements ViewModelProvider.Factory {

        private MissedAttendanceApproverViewModel repository;

        public ContactViewModelFactory(MissedAttendanceApproverViewModel repository) {
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The requested class is never checked. Each call returns a new ContactViewModel over
            // the same repository, and the unchecked cast is right only when that type is the one
            // asked for.
            return (T) new ContactViewModel(repository);
        }
    }
}
