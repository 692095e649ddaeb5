/*
 * Gives a task screen the detail, next states, approval trails and update result held by a
 * TaskDetailRepository from FileViewModelFactory. loadFile passes its id to loadTaskDetail, and
 * uploadFile passes taskId, comment and notify to updateTaskStatus.
 */
package com.gardavik.ui.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.ApprovalTrail;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.network2.TaskDetailRepository;

import java.util.ArrayList;

public class FileViewModel extends ViewModel {

    private TaskDetailRepository repo;

    public FileViewModel(TaskDetailRepository repository) {
        this.repo = repository;
    }

    public MutableLiveData<ArrayList<NextState>> getFiles() {
        // Reads the repository's public field rather than a getter, so each call returns whatever
        // LiveData that field refers to at that moment.
        return repo.nextStates;
    }

    public void loadFile(String projectId) {
        repo.loadTaskDetail(projectId);
    }

    public MutableLiveData<TaskDetail> getFileDetail() {
        return repo.taskDetail;
    }

    public MutableLiveData<ArrayList<ApprovalTrail>> getAttachments() {
        return repo.trails;
    }

    public MutableLiveData<ApiResponse2> getStatus() {
        return repo.updateResult;
    }

    /**
     * notify is an int forwarded unchanged; no mapping happens here.
     */
    public void uploadFile(String taskId, String comment, int notify) {
        repo.updateTaskStatus(taskId, comment, notify);
    }

    public static class FileViewModelFactory implements ViewModelProvider.Factory {

        private TaskDetailRepository repo;

        public FileViewModelFactory(TaskDetailRepository taskRepository) {
            this.repo = taskRepository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Returns a new FileViewModel over the factory's repository regardless of modelClass.
            return (T) new FileViewModel(repo);
        }
    }

}
