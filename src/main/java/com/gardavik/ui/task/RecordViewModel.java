/*
 * Serves a task list screen from a network2 TaskViewModel given through RecordViewModelFactory,
 * the same repository type PlanViewModel uses. Both classes call fetchTaskDetail, getNextStates,
 * getTaskDetail and getErrorMessage, so one instance passed to both factories would serve both.
 * Each request method forwards its arguments in order to one fetch or add call and returns
 * nothing. Each getter hands back one repository LiveData, such as getStaffList for getTaskHeaders
 * and getSummaries for getTasks.
 */
package com.gardavik.ui.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.task.ApprovalTrail;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.Project;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.model.task.TaskHeader;
import com.gardavik.network2.TaskViewModel;

import java.util.ArrayList;
import java.util.List;

public class RecordViewModel extends ViewModel {

    private TaskViewModel repo;

    public RecordViewModel(TaskViewModel recordRepository) {
        this.repo = recordRepository;
    }

    public void assignTask(String projectId, String taskId, int type) {
        // projectId, taskId and type go to addTaskList; getResult returns getAddTaskListResult.
        repo.addTaskList(projectId,taskId,type);
    }

    public MutableLiveData<ApiResponse2> getResult() {
        return repo.getAddTaskListResult();
    }

    public MutableLiveData<ArrayList<NextState>> getPendingItems() {
        return repo.getHeaderNextStates();
    }

    public MutableLiveData<ArrayList<NextState>> getDraftItems() {
        return repo.getNextStates();
    }

    public MutableLiveData<ArrayList<AttendanceState>> getRecords() {
        return repo.getPriorities();
    }

    /**
     * Calls fetchProjects; getStaff returns getProjects.
     */
    public void clearDraft() {
        repo.fetchProjects();
    }

    public MutableLiveData<ArrayList<Project>> getStaff() {
        return repo.getProjects();
    }

    /**
     * Returns isBusy's LiveData as it is, with no inversion of the value.
     */
    public MutableLiveData<Boolean> isReady() {
        return repo.isBusy();
    }

    public MutableLiveData<ApiResponse2> getSyncStatus() {
        return repo.getErrorMessage();
    }

    /**
     * recordId, date, internal and external fill fetchTaskDetail's four string parameters in that
     * order.
     */
    public void saveRecord(String recordId, String date, String internal, String external) {
        repo.fetchTaskDetail(recordId,date,internal,external);
    }

    public MutableLiveData<TaskDetail> getSummaryItems() {
        return repo.getTaskDetail();
    }

    /**
     * All eight values pass straight to fetchTaskHeaders; the headers are exposed by getStaffList.
     */
    public void submitRecord(String userId, int exception, boolean isCancelled, String cancellationReason,
                             String fromDate, String toDate, String taskId, String type) {
        repo.fetchTaskHeaders(userId,exception,isCancelled,cancellationReason,fromDate,toDate,taskId,type);
    }

    public MutableLiveData<List<TaskHeader>> getStaffList() {
        return repo.getTaskHeaders();
    }

    /**
     * Eight strings are forwarded in order to fetchTasks; getSummaries returns getTasks.
     */
    public void syncRecord(String userId, String taskId, String customerId, String mobileNumber,
                           String accountNumber, String taskType, String bank, String eventId) {
        repo.fetchTasks(userId,taskId,customerId,mobileNumber,accountNumber,taskType,bank,eventId);
    }

    public MutableLiveData<List<TaskDetail>> getSummaries() {
        return repo.getTasks();
    }

    /**
     * Calls fetchPriorities; getRecords returns getPriorities.
     */
    public void clearAll() {
        repo.fetchPriorities();
    }

    /**
     * Calls fetchStates; getItems returns getStates.
     */
    public void refresh() {
        repo.fetchStates();
    }

    public MutableLiveData<ArrayList<AttendanceState>> getItems() {
        return repo.getStates();
    }

    /**
     * fileUrl and taskIds go to fetchTaskTrail; getPlans returns getTaskTrail.
     */
    public void rename(String fileUrl, String taskIds) {
        repo.fetchTaskTrail(fileUrl,taskIds);
    }

    public MutableLiveData<ArrayList<ApprovalTrail>> getPlans() {
        return repo.getTaskTrail();
    }

    public static class RecordViewModelFactory implements ViewModelProvider.Factory {

        private TaskViewModel repo;

        public RecordViewModelFactory(TaskViewModel recordRepository) {
            this.repo = recordRepository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new RecordViewModel(repo);
        }
    }

}
