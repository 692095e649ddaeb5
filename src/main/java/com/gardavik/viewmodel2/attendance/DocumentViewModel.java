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

/**
 * Keeps only the repository reference, and every call is forwarded unchanged.
 */
public class DocumentViewModel extends ViewModel {

    OnDutyViewModel repository;

    public DocumentViewModel(OnDutyViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<ArrayList<DocumentItem>> getDocuments(){
        return repository.getLocationList();
    }

    public MutableLiveData<List<OdRequestModel>> getDocumentTypes(){
        return repository.getPaginatedList();
    }

    public MutableLiveData<List<OdRequestModel>> getPendingDocuments(){
        return repository.getAttendanceList();
    }

    public MutableLiveData<String> getDocumentPath(){
        return repository.getErrorMessage4();
    }

    /**
     * Seven arguments go through by position, six of them Strings, so a swapped pair still
     * compiles. Keep the order matched to loadPaginatedAttendance.
     */
    public void uploadDocument(Context confContextUtils, int continent, String region, String displayName, String specific, String uri, String code){
        repository.loadPaginatedAttendance(confContextUtils, continent,region,displayName,specific,uri,code);
    }

    /**
     * Takes the same arguments as uploadDocument plus a trailing status, but goes to
     * loadAttendance instead.
     */
    public void updateDocument(Context context, int continent, String region, String displayName, String specific, String uri, String code, String status){
        repository.loadAttendance(context, continent,region,displayName,specific,uri,code,status);
    }

    public void deleteDocument(Context context, String region){
        repository.loadLocationTrack(context,region);
    }

    public static class DocumentViewModelFactory implements ViewModelProvider.Factory {

        private OnDutyViewModel repository;

        public DocumentViewModelFactory(OnDutyViewModel repository) {
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked, so request only DocumentViewModel from this factory.
            return (T) new DocumentViewModel(repository);
        }
    }
}
