/*
 * Forwards task-creation screen actions to a TaskRepository given through AddTaskViewModelFactory
 * and returns the repository's LiveData for the screen to observe. The load calls search, clear,
 * select, reset and filter return nothing. Their lists are exposed by separate getters: for
 * example, clear calls loadProjects and getFiltered returns getProjects. createTask, upload and
 * attachFile send data. getLoading, getSuccess and getError return the repository's save result,
 * status result and upload result.
 */
package com.gardavik.ui.task;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.task.CreateTaskModel;
import com.gardavik.model.task.Project;
import com.gardavik.network2.TaskRepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class AddTaskViewModel extends ViewModel {

    /**
     * Final and set once in the constructor, so every call on this instance reaches the same
     * repository.
     */
    private final TaskRepository repo;

    public AddTaskViewModel(@NotNull TaskRepository addTaskRepo) {
        super();
        this.repo = addTaskRepo;
    }

    public final void createTask(@NotNull CreateTaskModel createTaskModel, boolean draft) {
        // The second argument to uploadDocuments is always 0; only the model and the draft flag
        // vary per call.
        this.repo.uploadDocuments(createTaskModel,0, draft);
    }

    @NotNull
    public final MutableLiveData<ApiResponse2> getLoading() {
        return this.repo.getSaveResult();
    }

    @NotNull
    public final MutableLiveData<ApiResponse2> getSuccess() {
        return this.repo.getStatusResult();
    }

    @NotNull
    public final MutableLiveData<ArrayList<Employee>> getTasks() {
        return this.repo.getUsers();
    }

    /**
     * The search text goes unchanged to searchUsers; getTasks returns the repository's getUsers
     * LiveData of Employee.
     */
    public final void search(@NotNull String search) {
        this.repo.searchUsers(search);
    }

    @NotNull
    public final MutableLiveData<String> getError() {
        return this.repo.getUploadResult();
    }

    @NotNull
    public final MutableLiveData<Integer> getCount() {
        return this.repo.getMonthDays();
    }

    public final void clear() {
        this.repo.loadProjects();
    }

    @NotNull
    public final MutableLiveData<ArrayList<Project>> getFiltered() {
        return this.repo.getProjects();
    }

    @NotNull
    public final MutableLiveData<ArrayList<AttendanceState>> getSummaries() {
        return this.repo.getRepetitionTypes();
    }

    /**
     * id goes to loadTasksByProject; getDrafts returns the repository's getTasks, typed as a list
     * of Project.
     */
    public final void select(int id) {
        this.repo.loadTasksByProject(id);
    }

    @NotNull
    public final MutableLiveData<ArrayList<Project>> getDrafts() {
        return this.repo.getTasks();
    }

    public final void reset() {
        this.repo.loadPriorityLevels();
    }

    @NotNull
    public final MutableLiveData<ArrayList<AttendanceState>> getRecords() {
        return this.repo.getPriorityLevels();
    }

    /**
     * All three strings go unchanged to loadRepetition; week days and month days are read through
     * getPending and getCount.
     */
    public final void filter(@NotNull String startDate, @NotNull String endDate, @NotNull String type) {
        this.repo.loadRepetition(startDate, endDate, type);
    }

    @NotNull
    public final MutableLiveData<ArrayList<AttendanceState>> getPending() {
        return this.repo.getWeekDays();
    }

    /**
     * Every argument may be null and is forwarded as-is to updateTask in the same order.
     */
    public final void upload(@Nullable String title, @Nullable String description, @Nullable String startDate, @Nullable String endDate, @Nullable String priority) {
        this.repo.updateTask(title, description, startDate, endDate, priority);
    }

    public final void attachFile(@NotNull String fileName, @NotNull String filePath) {
        this.repo.uploadFile(fileName, filePath);
    }


    public static final class AddTaskViewModelFactory implements ViewModelProvider.Factory {

        private final TaskRepository repo;

        public AddTaskViewModelFactory(@NotNull TaskRepository addTaskRepo) {
            super();
            this.repo = addTaskRepo;
        }

        @NotNull
        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            return (T) (new AddTaskViewModel(this.repo));
        }
    }

}
