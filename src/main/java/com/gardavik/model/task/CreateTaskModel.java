package com.gardavik.model.task;

import com.gardavik.model.employee.Employee;

import java.util.ArrayList;

/**
 * The add-task wizard's form, filled step by step and sent as one addTask or editTask request.
 * In edit mode assigneeId holds the edited task's id.
 */
public class CreateTaskModel {

    private int projectId;
    private int taskListId;
    private String priorityId;
    private String taskName;
    private String description;
    private String repetationType;
    private String repetationOn;
    private String startDate;
    private String endDate;
    private Boolean forever;
    private int hours;
    private int minutes;
    private int assignTo;
    private ArrayList<Employee> employees = new ArrayList<>();
    private ArrayList<Employee> followers = new ArrayList<>();
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<TaskDocument> documents = new ArrayList<>();
    private int status;
    private String uploadedFileUrl;
    private String audioName;
    private String assigneeId;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(int taskListId) {
        this.taskListId = taskListId;
    }

    public String getPriorityId() {
        return priorityId;
    }

    public void setPriorityId(String priorityId) {
        this.priorityId = priorityId;
    }

    public String getPriority() {
        return priorityId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getName() {
        return taskName;
    }

    public String getTitle() {
        return taskName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRepetationType(String repetationType) {
        this.repetationType = repetationType;
    }

    public String getRepeatType() {
        return repetationType;
    }

    public void setRepetationOn(String repetationOn) {
        this.repetationOn = repetationOn;
    }

    public String getRepeatOn() {
        return repetationOn;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Boolean getForever() {
        return forever;
    }

    public void setForever(Boolean forever) {
        this.forever = forever;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(int assignTo) {
        this.assignTo = assignTo;
    }

    public ArrayList<Employee> getEmployees() {
        return employees;
    }

    public void setEmployees(ArrayList<Employee> employees) {
        this.employees = employees;
    }

    public ArrayList<Employee> getAssignedTo() {
        return employees;
    }

    public ArrayList<Employee> getFollowers() {
        return followers;
    }

    public void setFollowers(ArrayList<Employee> followers) {
        this.followers = followers;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<TaskDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<TaskDocument> documents) {
        this.documents = documents;
    }

    public int getStateId() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFileId() {
        return uploadedFileUrl;
    }

    public void setUploadedFileUrl(String uploadedFileUrl) {
        this.uploadedFileUrl = uploadedFileUrl;
    }

    public String getFileName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }
}
