/*
 * Backs the task create and edit screens. It loads projects, task lists per project, priority
 * levels, repetition options and user search results, uploads files, and saves tasks. Each result
 * goes into a private MutableLiveData with a getter. Every load, upload and save call returns at
 * once and fills its LiveData later from a network or upload callback. Saving a task with
 * attachments is a chain: uploadDocuments walks the document list by index and uploads each
 * document whose file id is 0. It stores the returned id in that document, and once past the end
 * calls saveTask, which serialises the model to the add or edit endpoint. saveTask and updateTask
 * both report through saveResult.
 */
package com.gardavik.network2;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.task.CreateTaskModel;
import com.gardavik.model.task.Project;
import com.gardavik.model.task.TaskDocument;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.network.MultipartRequests.FileUploadTask;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences warnings from the raw "new ArrayList()" calls and from the unchecked cast in rethrow.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TaskRepository {

    private final MutableLiveData<ArrayList<Project>> projects;
    // Task lists are held as Project objects carrying only id, name and description.
    private final MutableLiveData<ArrayList<Project>> tasks;
    // Shared by saveTask, updateTask and uploadDocuments, so an observer cannot tell which of them
    // produced a given result.
    private final MutableLiveData<ApiResponse2> saveResult;
    private final MutableLiveData<ArrayList<AttendanceState>> priorityLevels;
    private final MutableLiveData<ArrayList<AttendanceState>> repetitionTypes;
    private final MutableLiveData<ArrayList<AttendanceState>> weekDays;
    // Null when the repetition reply has no data object, and 0 when data lacks monthDays.
    private final MutableLiveData<Integer> monthDays;
    private final MutableLiveData<ApiResponse2> statusResult;
    private final MutableLiveData<ArrayList<Employee>> users;
    // Holds the uploaded file id as text, or "Failed" when the upload reply cannot be parsed.
    private final MutableLiveData<String> uploadResult;

    private final Context context;

    public TaskRepository(Context context) {
        this.context = context;

        this.projects = new MutableLiveData<>();
        this.tasks = new MutableLiveData<>();
        this.saveResult = new MutableLiveData<>();
        this.priorityLevels = new MutableLiveData<>();
        this.repetitionTypes = new MutableLiveData<>();
        this.weekDays = new MutableLiveData<>();
        this.monthDays = new MutableLiveData<>();
        this.statusResult = new MutableLiveData<>();
        this.users = new MutableLiveData<>();
        this.uploadResult = new MutableLiveData<>();
    }


    // Posts the full task to the edit endpoint when isEdit is true, otherwise to the add endpoint.
    // The assignee, tag, follower and document lists of the model are iterated directly, so each
    // must be non-null, and each document needs a non-null url.
    public final void saveTask(final CreateTaskModel createTaskModel, boolean isEdit) {
        try {
            JSONObject jsonObject = new JSONObject();

            // bufferTime is always 0, and remarks and progress are always empty strings here.
            jsonObject.put("bufferTime", 0);
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("siteId", AppHelper.getAppSetting());

            JSONArray userArray = new JSONArray();
            // Only employee ids are sent for assignees, followers and document users.
            for (Employee e : createTaskModel.getAssignedTo()) {
                userArray.put(e.getId());
            }
            jsonObject.put("assignedTo", userArray);

            jsonObject.put("stateId", createTaskModel.getStateId());
            jsonObject.put("priority", createTaskModel.getPriority());

            jsonObject.put("hours", createTaskModel.getHours());
            jsonObject.put("minutes", createTaskModel.getMinutes());

            jsonObject.put("name", createTaskModel.getName());
            jsonObject.put("description", createTaskModel.getDescription());

            // The end date is parsed with hours and minutes and emitted with milliseconds and a
            // zone offset. The start date is parsed as a bare date and emitted without them.
            jsonObject.put("taskEndDate", DateUtils2.formatDate(createTaskModel.getEndDate(), "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss" + ".SSSZ"));
            jsonObject.put("taskStartDate", DateUtils2.formatDate(createTaskModel.getStartDate(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"));
            // The same start value is sent under two keys.
            jsonObject.put("startDate", DateUtils2.formatDate(createTaskModel.getStartDate(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"));

            jsonObject.put("taskListId", createTaskModel.getTaskListId());
            // Key names are sent exactly as spelled here.
            jsonObject.put("repeationOn", createTaskModel.getRepeatOn());
            jsonObject.put("repeationType", createTaskModel.getRepeatType());

            jsonObject.put("remarks", "");
            jsonObject.put("projectId", createTaskModel.getProjectId());
            jsonObject.put("progress", "");
            jsonObject.put("id", createTaskModel.getId());

            JSONArray tagArray = new JSONArray();
            for (String tag : createTaskModel.getTags()) {
                tagArray.put(tag);
            }
            jsonObject.put("tags", tagArray);

            JSONArray followerArray = new JSONArray();
            for (Employee e : createTaskModel.getFollowers()) {
                followerArray.put(e.getId());
            }
            jsonObject.put("followerList", followerArray);

            JSONArray docArray = new JSONArray();

            // Each document sent carries the file id assigned by uploadDocuments, its file name
            // and the ids of its users.
            for (TaskDocument document : createTaskModel.getDocuments()) {
                // Documents that already point to a remote url are not sent again
                if (document.getUrl().startsWith("http")) continue;

                JSONObject docJson = new JSONObject();
                docJson.put("fileId", document.getFileId());
                docJson.put("fileName", document.getFileName());

                JSONArray userArray2 = new JSONArray();
                for (Employee e : document.getUsers()) {
                    userArray2.put(e.getId());
                }

                docJson.put("userId", userArray2);
                docArray.put(docJson);
            }
            jsonObject.put("document", docArray);

            JSONObject audioObj = new JSONObject();
            // The audio file id counts only when it is non-null, non-empty and not the literal
            // text "null". For example, a fileId of "null" produces {"fileId":0} with no fileName.
            if (createTaskModel.getFileId() != null && createTaskModel.getFileId().length() > 0 && !createTaskModel.getFileId().equals("null")) {
                audioObj.put("fileId", createTaskModel.getFileId());
                audioObj.put("fileName", createTaskModel.getFileName());
            } else {
                audioObj.put("fileId", 0);
            }
            jsonObject.put("audioDTO", audioObj);

            AppHelper.getApiClient().postJsonWithToken(context, isEdit ? "https://api.example:81/api/taskmgmt/editTask" : "https://api.example:81/api/taskmgmt/addTask", StringUtils.token, jsonObject, new JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    saveResult.postValue(new ApiResponse2(400, "Failed!"));
                }

                @Override
                public void onSuccess(JSONObject response) {
                    // Any status other than 200 maps to 400 with the server message, and a
                    // transport error maps to 400 "Failed!".
                    if (response.optInt("status") == 200) {
                        saveResult.postValue(new ApiResponse2(200, response.optString("message")));
                    } else {
                        saveResult.postValue(new ApiResponse2(400, response.optString("message")));
                    }
                }

            }, false);
        } catch (JSONException e) {
            // rethrow lets the checked JSONException escape as its own type without a throws
            // clause on this method.
            throw rethrow(e);
        }
    }


    public final MutableLiveData<ApiResponse2> getSaveResult() {
        return saveResult;
    }


    public final MutableLiveData<ApiResponse2> getStatusResult() {
        return statusResult;
    }


    // Only the search text is URL-encoded; the company and site values are concatenated as they
    // are.
    public final void searchUsers(final String search) {
        String url = "https://api.example:81/api/mess/MessUserController/getUser?companyId=" + AppHelper.getUserId() + "&searchKeyword=" + Uri.encode(search) + "&siteId=" + AppHelper.getAppSetting();

        AppHelper.getApiClient().getJsonObjectWithToken(context, url, new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The status here is read through ApiJsonParser, not optInt as in the other calls.
                int status = ApiJsonParser.parseResponseStatus(response).getStatus();

                if (status == 200) {
                    ArrayList<Employee> users = ApiJsonParser.parseEmployees(response.optJSONArray("data"));

                    getUsers().postValue(users);
                } else {
                    // Uses setValue, not postValue, so it updates synchronously and LiveData
                    // requires this callback to be on the main thread.
                    getUsers().setValue(new ArrayList<>());
                }
            }


            @Override
            public void onError(VolleyError error) {
                // A failed search is only logged, and users keeps its previous list.
                error.printStackTrace();
            }

        }, false, false, StringUtils.token);
    }

    public final MutableLiveData<ArrayList<Employee>> getUsers() {
        return users;
    }


    public final MutableLiveData<String> getUploadResult() {
        return uploadResult;
    }


    public final MutableLiveData<Integer> getMonthDays() {
        return monthDays;
    }


    // Requests the project list with userType fixed to "APPROVER". A non-200 reply posts nothing,
    // while a transport error posts an empty list.
    public final void loadProjects() {
        try {
            JSONObject body = new JSONObject();

            body.put("currentSiteId", AppHelper.getAppSetting());
            body.put("companyId", AppHelper.getUserId());
            body.put("userType", "APPROVER");
            body.put("userId", AppHelper.getSiteId());

            AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/taskmgmt/project/", StringUtils.token, body, new JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response.optInt("status") == 200) {
                        JSONObject data = response.optJSONObject("data");
                        // A missing data object or dataList still yields an empty list, which is
                        // posted.
                        JSONArray dataList = data == null ? null : data.optJSONArray("dataList");

                        ArrayList<Project> projects = new ArrayList();
                        if (dataList != null) {
                            int index = 0;

                            for (int length = dataList.length(); index < length; ++index) {
                                JSONObject pObj = dataList.optJSONObject(index);
                                if (pObj != null) {
                                    // Projects use the four-argument constructor with isGlobal,
                                    // while task lists use the three-argument one.
                                    projects.add(new Project(pObj.optInt("id"), pObj.optString("name"), pObj.optString("description"), pObj.optBoolean("isGlobal")));
                                }
                            }
                        }

                        getProjects().postValue(projects);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    getProjects().postValue(new ArrayList());
                }

            }, false);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }


    public final MutableLiveData<ArrayList<Project>> getProjects() {
        return projects;
    }

    public final MutableLiveData<ArrayList<AttendanceState>> getRepetitionTypes() {
        return repetitionTypes;
    }

    // Same request shape as loadProjects plus projectId; the list is read from "dtoObjectList"
    // instead of "dataList".
    public final void loadTasksByProject(int projectId) {
        try {
            JSONObject body = new JSONObject();

            body.put("currentSiteId", AppHelper.getAppSetting());
            body.put("companyId", AppHelper.getUserId());
            body.put("userType", "APPROVER");
            body.put("userId", AppHelper.getSiteId());
            body.put("projectId", projectId);

            AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/taskmgmt/getAllTaskList", StringUtils.token, body, new JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response.optInt("status") == 200) {
                        JSONObject data = response.optJSONObject("data");
                        JSONArray dataList = data == null ? null : data.optJSONArray("dtoObjectList");

                        ArrayList<Project> tasks = new ArrayList();
                        if (dataList != null) {
                            int index = 0;

                            for (int length = dataList.length(); index < length; ++index) {
                                JSONObject taskObj = dataList.optJSONObject(index);
                                if (taskObj != null) {
                                    tasks.add(new Project(taskObj.optInt("id"), taskObj.optString("name"), taskObj.optString("description")));
                                }
                            }
                        }

                        getTasks().postValue(tasks);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    getTasks().postValue(new ArrayList());
                }

            }, false);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    public final MutableLiveData<ArrayList<Project>> getTasks() {
        return tasks;
    }


    public final void loadPriorityLevels() {
        // Uses the context from AppHelper, not the one given to the constructor.
        Context context = AppHelper.getContext();

        String apiEndpoint = "https://api.example:81/api/taskmgmt/getPriorityLevel";
        String companyParam = "?companyId=" + AppHelper.getUserId();
        String siteParam = "&siteId=" + AppHelper.getAppSetting();
        // The resulting query has the form ?companyId=…&siteId=…&userId=…, built from the same
        // AppHelper getters used in the request bodies.
        apiEndpoint = apiEndpoint + companyParam + siteParam + "&userId=" + AppHelper.getSiteId();

        AppHelper.getApiClient().getJsonObjectWithToken(context, apiEndpoint, new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optInt("status") == 200) {
                    ArrayList<AttendanceState> attendanceStates = ApiJsonParser.parseItemsWithDescription(response.optJSONArray("data"));

                    // An empty parsed list, a non-200 reply and a transport error all end as an
                    // empty list, so this method never posts null.
                    if (attendanceStates.size() > 0) {
                        getPriorityLevels().postValue(attendanceStates);
                        return;
                    }
                    getPriorityLevels().postValue(new ArrayList<>());
                } else {
                    getPriorityLevels().postValue(new ArrayList<>());
                }

            }


            @Override
            public void onError(VolleyError error) {
                getPriorityLevels().postValue(new ArrayList<>());
            }

        }, false, false, StringUtils.token);
    }

    public final MutableLiveData<ArrayList<AttendanceState>> getPriorityLevels() {
        return priorityLevels;
    }


    // startDate and type go into the query string unencoded. One reply fills three LiveData:
    // repetitionTypes, weekDays and monthDays.
    public final void loadRepetition(String startDate, final String endDate, final String type) {
        Context context = AppHelper.getContext();

        String apiEndpoint = "https://api.example:81/api/taskmgmt/getTaskRepetation";
        String startDateParam = "?startDate=" + startDate;
        apiEndpoint += startDateParam + "&type=" + type;

        AppHelper.getApiClient().getJsonObjectWithToken(context, apiEndpoint, new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optInt("status") == 200) {

                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray repeationTypeList = data.optJSONArray("repetationType");

                        if (repeationTypeList != null) {
                            ArrayList<AttendanceState> repeationTypes = new ArrayList();

                            int index = 0;
                            int length = repeationTypeList.length();
                            int position;
                            JSONObject sObj;
                            AttendanceState state;
                            // Runs the loop body once per element, from 0 to length-1, and skips
                            // it when the array is empty.
                            if (index < length) {
                                while (true) {
                                    position = index++;
                                    sObj = repeationTypeList.optJSONObject(position);

                                    state = new AttendanceState();
                                    state.setId(sObj.optString("id"));
                                    state.setName(sObj.optString("name"));
                                    state.setDescription(sObj.optString("description"));

                                    repeationTypes.add(state);

                                    if (index >= length) {
                                        break;
                                    }
                                }
                            }
                            // Posted only when the reply holds a "repetationType" array; otherwise
                            // the previous value stays.
                            repetitionTypes.postValue(repeationTypes);
                        }
                    }

                    // Week days are read from the same data object and are likewise posted only
                    // when their array exists.
                    JSONObject weekData = response.optJSONObject("data");
                    JSONArray weekDayList = weekData == null ? null : weekData.optJSONArray("weekDay");

                    if (weekDayList != null) {
                        ArrayList<AttendanceState> weekDays = new ArrayList();

                        int index = 0;
                        int length = weekDayList.length();
                        int position;
                        JSONObject sObj;
                        AttendanceState state;
                        if (index < length) {
                            while (true) {
                                position = index++;
                                sObj = weekDayList.optJSONObject(position);
                                state = new AttendanceState();
                                state.setId(sObj.optString("id"));
                                state.setName(sObj.optString("name"));
                                state.setDescription(sObj.optString("description"));
                                weekDays.add(state);
                                if (index >= length) {
                                    break;
                                }
                            }
                        }
                        getWeekDays().postValue(weekDays);
                    }
                    JSONObject monthData = response.optJSONObject("data");
                    // Unlike the two lists, monthDays is always posted on a 200 reply, as null
                    // without data or 0 when the key is absent.
                    monthDays.postValue(monthData == null ? null : monthData.optInt("monthDays"));

                }
            }


            // Errors are ignored, so all three LiveData keep their previous values.
            @Override
            public void onError(VolleyError error) {

            }

        }, false, false, StringUtils.token);
    }

    public final MutableLiveData<ArrayList<AttendanceState>> getWeekDays() {
        return weekDays;
    }


    // A partial edit sent to the edit endpoint with only name, state, priority and project. Every
    // value is sent as a string, including bufferTime "0", where saveTask sends the number 0.
    public final void updateTask(String id, String name, String stateId, String priority, String projectId) {
        try {
            JSONObject body = new JSONObject();

            body.put("bufferTime", "0");
            body.put("projectId", projectId);
            body.put("companyId", AppHelper.getUserId());
            body.put("userId", AppHelper.getSiteId());
            body.put("id", id);
            body.put("siteId", AppHelper.getAppSetting());
            body.put("stateId", stateId);
            body.put("name", name);
            body.put("priority", priority);

            AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/taskmgmt/editTask", StringUtils.token, body, new JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response.optInt("status") == 200) {
                        saveResult.postValue(new ApiResponse2(200, response.optString("message")));
                    } else {
                        saveResult.postValue(new ApiResponse2(400, response.optString("message")));
                    }
                }


                @Override
                public void onError(VolleyError error) {
                    saveResult.postValue(new ApiResponse2(400, "Failed!"));

                }

            }, false);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }


    // Uploads the file at filePath as multipart field "file" with company, creator, name and site
    // fields. A null response posts nothing, a parsable one posts its "data" value, and a parse
    // failure posts "Failed".
    public final void uploadFile(String fileName, String filePath) {
        Hashtable<String, String> data = new Hashtable<>();

        data.put("companyId", String.valueOf(AppHelper.getUserId()));
        data.put("createdBy", String.valueOf(AppHelper.getSiteId()));
        data.put("name", fileName);
        data.put("siteId", String.valueOf(AppHelper.getAppSetting()));

        FileUploadTask task = new FileUploadTask(context, "https://api.example:81/api/hrm_master/files", filePath, data, "file", StringUtils.token, false,
                new FileUploadTask.UploadCallback() {

                    @Override
                    public void onComplete(String response) {
                        System.out.println(response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject res = new JSONObject(response);
                            String fileId = res.optString("data");

                            uploadResult.postValue(fileId);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            uploadResult.postValue("Failed");
                        }
                    }


                });


        // Starts the upload task; the empty array fills its varargs parameter.
        task.execute(new Void[0]);
    }


    // Call with index 0. Uploads pending documents one at a time in list order, then saves. For
    // example, documents [A with fileId 5, B with fileId 0] skip A at index 0, upload B at index 1
    // and store its id, then reach index 2 and call saveTask. getDocuments must be non-null,
    // because size is unboxed in the comparison.
    @SuppressWarnings("deprecation")
    public final void uploadDocuments(final CreateTaskModel createTaskModel, final int index, boolean isEdit) {
        Integer size = createTaskModel.getDocuments() == null ? null : createTaskModel.getDocuments().size();

        // When index reaches the list size, including for an empty list, control passes to
        // saveTask.
        if (size > index) {
            TaskDocument doc = createTaskModel.getDocuments() == null ? null : createTaskModel.getDocuments().get(index);
            // Only documents without a file id are uploaded; the rest are skipped
            if (doc == null || doc.getFileId() != 0) {
                uploadDocuments(createTaskModel, index + 1, isEdit);
                return;
            }

            Hashtable<String, String> data = new Hashtable<>();

            data.put("companyId", String.valueOf(AppHelper.getUserId()));
            data.put("createdBy", String.valueOf(AppHelper.getSiteId()));
            data.put("name", doc == null ? null : doc.getFileName());
            data.put("siteId", String.valueOf(AppHelper.getAppSetting()));

            // The document's url is used as the local path of the file to upload.
            FileUploadTask task = new FileUploadTask(context, "https://api.example:81/api/hrm_master/files", doc == null ? null : doc.getUrl(), data, "file", StringUtils.token, false,
                    new FileUploadTask.UploadCallback() {
                        @Override
                        public void onComplete(String response) {
                            System.out.println(response);
                            if (response == null) {
                                // A null response ends the chain with a failure, and saveTask is
                                // not called.
                                saveResult.postValue(new ApiResponse2(400, "Failed!"));
                                return;
                            }
                            if (response != null) {
                                try {
                                    JSONObject res = new JSONObject(response);
                                    // optInt gives 0 when "data" is missing or not numeric, and
                                    // saveTask then sends fileId 0 for that document.
                                    Integer id = res.optInt("data");
                                    ArrayList<TaskDocument> documents = createTaskModel.getDocuments();
                                    TaskDocument document = documents == null ? null : documents.get(index);

                                    if (document != null) {
                                        document.setFileId(id);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    saveResult.postValue(new ApiResponse2(400, "Failed!"));
                                    return;
                                }
                            }
                            // The next document starts only after this upload completes, which
                            // keeps uploads sequential and the index in step with the list.
                            uploadDocuments(createTaskModel, index + 1, isEdit);
                        }

                    });

            task.execute(new Void[0]);
        } else {
            saveTask(createTaskModel, isEdit);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown unchanged; the
        // RuntimeException return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
