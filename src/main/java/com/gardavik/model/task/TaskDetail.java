package com.gardavik.model.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.Attachment;
import com.gardavik.model.GsonParcels;
import com.gardavik.model.employee.Employee;

import java.util.ArrayList;

/**
 * A task as the lists and the detail screen show it. siteId is the task's project, taskListId
 * its task list; stateId is an AppConstants.TaskStatus value.
 */
public class TaskDetail implements Parcelable {

    private String id;
    private String code;
    private String name;
    private String description;
    private int hours;
    private int minutes;
    private String startDate;
    private String endDate;
    private String repeatationText;
    private String repeationType;
    private String repeationOn;
    private int progress;
    private float rating;
    private int stateId;
    private String stateName;
    private String stateRgbCode;
    private String priorityId;
    private String priorityName;
    private ArrayList<Employee> assignedTo = new ArrayList<>();
    private ArrayList<Employee> followers = new ArrayList<>();
    private ArrayList<Attachment> attachments = new ArrayList<>();
    private ArrayList<TaskDocument> documents = new ArrayList<>();
    private ArrayList<String> tags = new ArrayList<>();
    private int completionHour;
    private String audioFileId;
    private String audioFileName;
    private String audioUrl;
    private String siteId;
    private String taskListId;

    public TaskDetail() {
    }

    public String getTaskId() {
        return id;
    }

    public String getAssigneeId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getTaskCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTaskName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHours() {
        return hours;
    }

    public int getHour() {
        return hours;
    }

    public int getDurationHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setHour(int hour) {
        this.hours = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getMinute() {
        return minutes;
    }

    public int getDurationMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getAppliedDate() {
        return startDate;
    }

    public String getAssignedOn() {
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

    public String getRepeatingSummary() {
        return repeatationText;
    }

    public void setRepeatationText(String repeatationText) {
        this.repeatationText = repeatationText;
    }

    public String getRepetationType() {
        return repeationType;
    }

    public void setRepeationType(String repeationType) {
        this.repeationType = repeationType;
    }

    public String getRepetationOn() {
        return repeationOn;
    }

    public void setRepeationOn(String repeationOn) {
        this.repeationOn = repeationOn;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getStatus() {
        return stateId;
    }

    public int getStatusId() {
        return stateId;
    }

    public int getUserType() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStatusId(int statusId) {
        this.stateId = statusId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStatusName(String statusName) {
        this.stateName = statusName;
    }

    public String getStatusColor() {
        return stateRgbCode;
    }

    public void setStateRgbCode(String stateRgbCode) {
        this.stateRgbCode = stateRgbCode;
    }

    public void setStatusRgbCode(String statusRgbCode) {
        this.stateRgbCode = statusRgbCode;
    }

    public String getPriorityId() {
        return priorityId;
    }

    /**
     * The priority id, under the name the detail screen's editTask call reads it by.
     */
    public String getEmployeeId() {
        return priorityId;
    }

    public void setPriorityId(String priorityId) {
        this.priorityId = priorityId;
    }

    public String getPriority() {
        return priorityName;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }

    public ArrayList<Employee> getAssignees() {
        return assignedTo;
    }

    public ArrayList<Employee> getAssignedBy() {
        return assignedTo;
    }

    public ArrayList<Employee> getEmployees() {
        return assignedTo;
    }

    public void setAssignedTo(ArrayList<Employee> assignedTo) {
        this.assignedTo = assignedTo;
    }

    public ArrayList<Employee> getFollowers() {
        return followers;
    }

    public void setFollowers(ArrayList<Employee> followers) {
        this.followers = followers;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<TaskDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<TaskDocument> documents) {
        this.documents = documents;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public int getTotalTimeLogSeconds() {
        return completionHour;
    }

    public void setCompletionHour(int completionHour) {
        this.completionHour = completionHour;
    }

    public String getFilePath() {
        return audioFileId;
    }

    public void setAudioFileId(String audioFileId) {
        this.audioFileId = audioFileId;
    }

    public String getFileUrl() {
        return audioFileName;
    }

    public void setAudioFileName(String audioFileName) {
        this.audioFileName = audioFileName;
    }

    public String getAudioFile() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAssignmentId() {
        return siteId;
    }

    public String getProjectId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getUserId() {
        return taskListId;
    }

    public String getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    public static final Creator<TaskDetail> CREATOR = GsonParcels.creator(TaskDetail.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcels.write(dest, this);
    }
}
