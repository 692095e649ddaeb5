/*
 * Puts loan-style method names over a BiometricViewModel. Six getters hand back LiveData of
 * DieselSummary, AttendanceResponse and ApiResponse2 results. Five action methods forward to load,
 * insert, post and upload calls. Unlike the other view models here, none of its methods takes a
 * Context. The pairing between each name here and the repository method it reaches is set only by
 * the delegate lines below.
 */
package com.gardavik.viewmodel2.attendance;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.attendance2.BiometricViewModel;
import com.gardavik.diesel.DieselSummary;
import com.gardavik.facerecognition.model.AttendanceResponse;
import com.gardavik.facerecognition.model.RemovedEmployee;
import com.gardavik.model.Attachment;
import com.gardavik.model.ApiResponse2;

import java.util.ArrayList;
import java.util.List;

public class LoanViewModel extends ViewModel {

    private BiometricViewModel repository;

    public LoanViewModel(BiometricViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<DieselSummary>> getLoans(){
        // getLoans reads the repository's getEmployeeList. In the same way, the three getters
        // below read getEmployeeByCode, getActiveEmployee and getInsertResult.
        return repository.getEmployeeList();
    }

    public MutableLiveData<DieselSummary> getSelectedLoan(){
        return repository.getEmployeeByCode();
    }

    public MutableLiveData<DieselSummary> getPendingLoans(){
        return repository.getActiveEmployee();
    }

    public MutableLiveData<DieselSummary> getClosedLoans(){
        return repository.getInsertResult();
    }

    public MutableLiveData<AttendanceResponse> getFaceResult(){
        return repository.getAttendanceResult();
    }

    public MutableLiveData<ApiResponse2> getStatus(){
        return repository.getSaveResult();
    }

    public void clearSelection(){
        // Clears nothing in this class. Its only step is the repository's loadActiveEmployee.
        repository.loadActiveEmployee();
    }

    public void selectLoan(String code){
        // code is passed unchanged to loadEmployeeByCode.
        repository.loadEmployeeByCode(code);
    }

    public void refresh(){
        repository.loadEmployees();
    }

    public void saveLoan(DieselSummary loan){
        // The DieselSummary goes straight to insertEmployee.
        repository.insertEmployee(loan);
    }

    public void createLoan(long employeeId, String checkType, double workHours, double latitude, String location, String locationAddress ){
        // workHours and latitude are both double and passed by position. Swapping them would still
        // compile and would send each value into the other's slot.
        repository.postAttendance(employeeId,checkType,workHours,latitude,location,locationAddress);
    }

    public void submitDocuments(ArrayList<Attachment> attachments, String description, ArrayList<RemovedEmployee> removedEmployeesList, int backgroundColor){
        // The two lists and the int backgroundColor are handed over as given. This class neither
        // copies nor checks them.
        repository.uploadFiles(attachments, description,removedEmployeesList,backgroundColor);
    }

    public static class LoanViewModelFactory implements ViewModelProvider.Factory {

        private BiometricViewModel repository;

        public LoanViewModelFactory(BiometricViewModel repository) {
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is unused. The factory always creates a LoanViewModel over the stored
            // BiometricViewModel, so the unchecked cast holds only for that type.
            return (T) new LoanViewModel(repository);
        }
    }
}
