package com.gardavik.async.parser;

import android.os.AsyncTask;

import com.gardavik.model.employee.Employee;
import com.gardavik.model.task.TaskDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a task list's taskResDTO array off the main thread and hands the tasks, each tagged with
 * its project and task list, to the listener.
 */
public class TaskListParser extends AsyncTask<String, Void, List<TaskDetail>> {

    public interface ParseListener {
        void onParsed(boolean success, List<TaskDetail> tasks);
    }

    private final String userType;
    private final String siteId;
    private final String taskListId;
    private final ParseListener listener;

    public TaskListParser(String userType, String siteId, String taskListId, ParseListener listener) {
        this.userType = userType;
        this.siteId = siteId;
        this.taskListId = taskListId;
        this.listener = listener;
    }

    @Override
    protected List<TaskDetail> doInBackground(String... json) {
        try {
            JSONArray array = new JSONArray(json[0]);
            List<TaskDetail> tasks = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                TaskDetail task = new TaskDetail();
                task.setSiteId(siteId);
                task.setTaskListId(taskListId);
                task.setId(item.optString("id"));
                task.setCode(item.optString("code"));
                task.setName(item.optString("name"));
                task.setHours(item.optInt("hours"));
                task.setMinutes(item.optInt("minutes"));
                task.setStartDate(item.optString("taskStartDate"));
                task.setProgress(item.optInt("progress"));
                JSONObject state = item.optJSONObject("state");
                if (state != null) {
                    task.setStateId(state.optInt("id"));
                    task.setStateName(state.optString("name"));
                    task.setStateRgbCode(state.optString("rgbCode"));
                }
                JSONObject priority = item.optJSONObject("priority");
                if (priority != null) {
                    task.setPriorityId(priority.optString("id"));
                    task.setPriorityName(priority.optString("name"));
                }
                ArrayList<Employee> assignees = new ArrayList<>();
                JSONArray assigned = item.optJSONArray("assignedTo");
                for (int j = 0; assigned != null && j < assigned.length(); j++) {
                    Employee employee = new Employee();
                    employee.setId(assigned.optJSONObject(j).optString("id"));
                    employee.setName(assigned.optJSONObject(j).optString("name"));
                    assignees.add(employee);
                }
                task.setAssignedTo(assignees);
                tasks.add(task);
            }
            return tasks;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TaskDetail> tasks) {
        listener.onParsed(tasks != null, tasks);
    }
}
