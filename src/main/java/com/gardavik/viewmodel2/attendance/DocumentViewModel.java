/*
 * Exposes three LiveData streams from an OnDutyViewModel: a DocumentItem list and two
 * OdRequestModel lists. It also exposes that repository's error text. Three load methods forward a
 * screen's filters to it: a paginated load, a load that also carries an approver id, and a
 * location-track load keyed by an id. No value is held or changed between the calls.
 */
package com.gardavik.viewmodel2.attendance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.attendance.viewmodel.OnDutyViewModel;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.model.DocumentItem;

import java.util.ArrayList;
import java.util.List;

public class DocumentViewModel extends ViewModel {

    OnDutyViewModel repository;

    public DocumentViewModel(OnDutyViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<ArrayList<DocumentItem>> getLocationList(){
        // The result is typed ArrayList rather than List. Callers therefore get the concrete type
        // without casting.
        return repository.getLocationList();
    }

    public MutableLiveData<List<OdRequestModel>> getPaginatedList(){
        // getPaginatedList and getAttendanceList carry the same element type but come from
        // separate repository getters.
        return repository.getPaginatedList();
    }

    public MutableLiveData<List<OdRequestModel>> getAttendanceList(){
        return repository.getAttendanceList();
    }

    public MutableLiveData<String> getErrorMessage(){
        // Errors come from getErrorMessage4 of the repository.
        return repository.getErrorMessage4();
    }

    public void loadPaginatedAttendance(Context context, int pageIndex, String fromDate, String toDate, String requestType, String filterType, String search){
        // Six filter values follow the page index. Five of them are Strings in a fixed order, so
        // swapped arguments still compile.
        repository.loadPaginatedAttendance(context, pageIndex,fromDate,toDate,requestType,filterType,search);
    }

    /**
     * Takes the same arguments as loadPaginatedAttendance plus a trailing approverId, but goes to
     * loadAttendance instead.
     */
    public void loadAttendance(Context context, int pageIndex, String fromDate, String toDate, String requestType, String filterType, String search, String approverId){
        repository.loadAttendance(context, pageIndex,fromDate,toDate,requestType,filterType,search,approverId);
    }

    public void loadLocationTrack(Context context, String odId){
        // odId is the only selector passed here; the Context goes along with it.
        repository.loadLocationTrack(context,odId);
    }

    public static class DocumentViewModelFactory implements ViewModelProvider.Factory {

        private OnDutyViewModel repository;

        public DocumentViewModelFactory(OnDutyViewModel repository) {
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a DocumentViewModel around the stored
            // repository. The unchecked cast relies on callers requesting that type.
            return (T) new DocumentViewModel(repository);
        }
    }
}
