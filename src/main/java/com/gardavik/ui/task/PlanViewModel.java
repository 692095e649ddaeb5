/*
 * Backs a task detail screen with a network2 TaskViewModel passed in through PlanViewModelFactory.
 * Each action forwards its arguments unchanged to one repository method. Each getter returns one
 * repository LiveData, such as getSummary for getTaskDetail and getPlans for getTaskComments.
 * Edits go through updatePlan, updateTask, syncContacts and renameTask. getStatus, getSync and
 * getHistory return the repository's comment result, update result and error message, all as
 * ApiResponse2.
 */
package com.gardavik.ui.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.task.CommentItem;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.model.task.TimeLog;
import com.gardavik.network2.TaskViewModel;

import java.util.ArrayList;

public class PlanViewModel extends ViewModel {

    private TaskViewModel repo;

    public PlanViewModel(TaskViewModel taskRepository) {
        this.repo = taskRepository;
    }

    public MutableLiveData<ArrayList<NextState>> getProjects() {
        return repo.getNextStates();
    }

    public MutableLiveData<ApiResponse2> getStatus() {
        return repo.getCommentResult();
    }

    public MutableLiveData<String> getTitle() {
        return repo.getFileUrl();
    }

    public MutableLiveData<ApiResponse2> getHistory() {
        return repo.getErrorMessage();
    }

    public MutableLiveData<ArrayList<CommentItem>> getPlans() {
        return repo.getTaskComments();
    }

    /**
     * The four strings go to fetchTaskDetail in the same order; getSummary returns the
     * repository's getTaskDetail LiveData.
     */
    public void createPlan(String taskId, String projectId, String startDate, String endDate) {
        repo.fetchTaskDetail(taskId,projectId,startDate,endDate);
    }

    public MutableLiveData<TaskDetail> getSummary() {
        return repo.getTaskDetail();
    }

    public MutableLiveData<ArrayList<TimeLog>> getProjectList() {
        return repo.getTaskLogs();
    }

    public MutableLiveData<ApiResponse2> getSync() {
        return repo.getUpdateResult();
    }

    /**
     * quantity is a float while the other values are strings; all six are passed to editTask
     * unchanged.
     */
    public void updatePlan(String taskId, String startDate, String endDate, String price,
                           String category, float quantity) {
        repo.editTask(taskId,startDate,endDate,price,category,quantity);
    }

    public void updateTask(String projectId, String taskId, String categoryName, String productId,
                           String startDate, String endDate, String remarks,
                           boolean hasComplimentItems, String industryId, String plan) {
        repo.updateTaskState(projectId,taskId,categoryName,productId,startDate,endDate,remarks,hasComplimentItems,industryId,plan);
    }

    /**
     * uploadDocuments receives a fixed 0 as its second argument after the attachment list; the
     * other arguments pass through unchanged.
     */
    public void syncContacts(ArrayList<Attachment> contacts, String taskId, String revelanceScore,
                             String customerId) {
        repo.uploadDocuments(contacts,0,taskId,revelanceScore,customerId);
    }

    /**
     * Only taskId and plan are sent, to uploadFile.
     */
    public void renameTask(String taskId, String plan) {
        repo.uploadFile(taskId,plan);
    }

    public static class PlanViewModelFactory implements ViewModelProvider.Factory {

        private TaskViewModel repo;

        public PlanViewModelFactory(TaskViewModel taskRepository) {
            this.repo = taskRepository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new PlanViewModel(repo);
        }
    }
}
