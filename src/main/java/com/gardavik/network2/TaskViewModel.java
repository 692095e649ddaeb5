/*
 * Sends task-management requests and turns their JSON replies into model objects for screens to
 * observe. Each fetch or update method builds a JSON body or query string from AppHelper session
 * values plus its arguments, sends it through AppHelper.getApiClient() with StringUtils.token, and
 * parses the reply in a callback. Results are never returned to the caller; they are posted into
 * MutableLiveData fields that screens reach through the getters. A status of 200 in the reply body
 * is the success test, and other statuses or network errors become null, an empty list or an
 * ApiResponse2 failure, depending on the method. Comment attachments are uploaded one at a time
 * through a recursive callback chain before the comment itself is sent.
 */
package com.gardavik.network2;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.async.parser.TaskListParser;
import com.gardavik.model.ApiResponse;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.task.ApprovalTrail;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.task.CommentItem;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.Project;
import com.gardavik.model.task.TaskHeader;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.model.task.TaskDocument;
import com.gardavik.model.task.TimeLog;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.network.MultipartRequests.FileUploadTask;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.StringUtils;
import com.gardavik.util.AppHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one MutableLiveData per kind of result, so separate requests do not overwrite each other's
 * output. Some fields are shared: editTask and updateTaskState both report through updateResult,
 * uploadDocuments and postComment both report through commentResult, and fetchTaskDetail and
 * fetchTasks both write to errorMessage.
 */
public class TaskViewModel {
    /**
     * A two-level tree built by fetchTaskHeaders, with one parent entry per site whose children
     * are that site's task lists. It is null when the request fails, the status is not 200, or the
     * list array is missing.
     */
    private MutableLiveData<List<TaskHeader>> taskHeaders;

    /**
     * The tasks of one task list, filled asynchronously by TaskListParser in fetchTasks. Every
     * failure path posts null except a parser that reports no success, which posts nothing.
     */
    private MutableLiveData<List<TaskDetail>> allTasks;
    /**
     * Error channel for fetchTaskDetail and fetchTasks. It carries the server's status and
     * message, or 201 with "Failed!" when the network call itself fails.
     */
    private MutableLiveData<ApiResponse2> errorMessage;
    /**
     * The task loaded by fetchTaskDetail, or null when that load fails or the reply has no data
     * object.
     */
    private  MutableLiveData<TaskDetail> taskDetail;
    /**
     * Outcome of editTask and updateTaskState: 200 with the server message on success, otherwise
     * 400.
     */
    private MutableLiveData<ApiResponse2> updateResult;
    /**
     * Lists of items from fetchPriorities and fetchStates. A non-200 reply posts an empty list,
     * while a network error posts nothing.
     */
    private MutableLiveData<ArrayList<AttendanceState>> priorities, states;
    /**
     * Approval history from fetchTaskTrail. Every failure path posts an empty list, so it is never
     * null once a request has finished.
     */
    private MutableLiveData<ArrayList<ApprovalTrail>> taskTrail;
    /**
     * Time logs from the detail reply. They are posted here and are not stored on the TaskDetail.
     */
    private MutableLiveData<ArrayList<TimeLog>> taskLogs;
    private MutableLiveData<Boolean> busy;
    /**
     * Comments from the detail reply. Like the logs, they live only in this LiveData and not on
     * the TaskDetail.
     */
    private MutableLiveData<ArrayList<CommentItem>> taskComments;
    /**
     * Outcome of the upload-then-comment chain: 200 on success, 201 on any failure.
     */
    private MutableLiveData<ApiResponse2> commentResult;
    /**
     * State-change buttons for one task, taken from the stateTransition array of the detail reply.
     */
    private MutableLiveData<ArrayList<NextState>> nextStates;
    private MutableLiveData<ArrayList<Project>> projects;
    /**
     * Outcome of addTaskList: 200 with "Success", otherwise 400 with a message.
     */
    private MutableLiveData<ApiResponse2> addTaskListResult;
    /**
     * State-change buttons taken from the header-list reply, kept separate from nextStates so the
     * two screens do not interfere.
     */
    private MutableLiveData<ArrayList<NextState>> headerNextStates;
    /**
     * This field is created where it is declared, unlike the others. uploadFile posts the reply's
     * data string here, or "Failed" when the reply can't be parsed.
     */
    private MutableLiveData<String> fileUrl = new MutableLiveData<>();

    /**
     * Used for the API and upload calls. fetchPriorities and fetchStates use
     * AppHelper.getContext() instead.
     */
    private Context context;
    /**
     * Emptied by fetchTaskHeaders whenever a non-paginated fetch starts.
     */
    private List<TaskDetail> taskCache;


    /**
     * Every LiveData starts without a value, so observers receive nothing until the first matching
     * request completes.
     */
    public TaskViewModel(Context context) {
        this.context = context;
        taskCache=new ArrayList<>();
        taskHeaders=new MutableLiveData<>();
        allTasks=new MutableLiveData<>();
        errorMessage=new MutableLiveData<>();
        taskDetail=new MutableLiveData<>();
        updateResult=new MutableLiveData<>();
        priorities=new MutableLiveData<>();
        states=new MutableLiveData<>();
        taskTrail=new MutableLiveData<>();
        taskLogs=new MutableLiveData<>();
        busy=new MutableLiveData<>();
        taskComments=new MutableLiveData<>();
        commentResult=new MutableLiveData<>();
        nextStates=new MutableLiveData<>();
        projects=new MutableLiveData<>();
        addTaskListResult=new MutableLiveData<>();
        headerNextStates=new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> isBusy(){
        return busy;
    }

    public MutableLiveData<ApiResponse2> getErrorMessage(){
        return errorMessage;
    }

    public MutableLiveData<ArrayList<CommentItem>> getTaskComments(){
        return taskComments;
    }


    /**
     * Loads one task and spreads the reply over four LiveData: nextStates, taskComments,
     * taskDetail and taskLogs. siteId and taskListId are copied onto the TaskDetail from the
     * arguments rather than from the reply, so the caller's values are the ones kept.
     */
    public void fetchTaskDetail(String userType, String id, String siteId, String taskListId){
        JSONObject jsonObject=new JSONObject();
        // A JSONException here is only logged. The request is still sent, with whatever keys were
        // added before the failure.
        try{
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("currentSiteId", AppHelper.getAppSetting());
            jsonObject.put("id", id);
            jsonObject.put("siteId", siteId);
            jsonObject.put("taskListId", taskListId);
            jsonObject.put("userType", userType);

        }catch(Exception e){
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/getByTaskId", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // A network failure clears taskDetail to null and reports 201 with "Failed!". The
                // comment, log and next-state LiveData keep their earlier values.
                taskDetail.postValue(null);
                errorMessage.postValue(new ApiResponse2(201, "Failed!"));
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // optInt returns 0 when "status" is absent, so a reply without a status takes the
                // error branch.
                if (jsonObject.optInt("status")==200){
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A 200 reply with no data object posts a null detail but no error message, so
                    // observers of errorMessage see nothing in this case.
                    if (data!=null){
                        TaskDetail taskDetail=new TaskDetail();
                        taskDetail.setSiteId(siteId);
                        taskDetail.setTaskListId(taskListId);
                        taskDetail.setId(data.optString("id"));
                        taskDetail.setCode(data.optString("code"));
                        taskDetail.setName(data.optString("name"));
                        taskDetail.setDescription(data.optString("description"));
                        // Missing numeric fields fall back to optInt's default of 0, so a task
                        // without hours or minutes reads as 0h 0m.
                        taskDetail.setHours(data.optInt("hours"));
                        taskDetail.setMinutes(data.optInt("minutes"));
                        taskDetail.setStartDate(data.optString("taskStartDate"));
                        taskDetail.setEndDate(data.optString("taskEndDate"));
                        taskDetail.setRepeatationText(data.optString("repeatationText"));
                        taskDetail.setProgress(data.optInt("progress"));
                        taskDetail.setRepeationType(data.optString("repeationType"));
                        taskDetail.setRepeationOn(data.optString("repeationOn"));
                        // optDouble returns NaN when "rating" is missing or not a number, so the
                        // cast stores Float.NaN rather than zero.
                        taskDetail.setRating((float) data.optDouble("rating"));

                        //Task State
                        JSONObject stateJson=data.optJSONObject("state");
                        // When the state object is absent, the state setters are skipped and those
                        // fields keep TaskDetail's defaults.
                        if (stateJson!=null){
                            taskDetail.setStateId(stateJson.optInt("id"));
                            taskDetail.setStateName(stateJson.optString("name"));
                            taskDetail.setStateRgbCode(stateJson.optString("rgbCode"));
                        }

                        //Priority
                        JSONObject priorityJson=data.optJSONObject("priority");
                        if (priorityJson!=null){
                            taskDetail.setPriorityId(priorityJson.optString("id"));
                            taskDetail.setPriorityName(priorityJson.optString("name"));
                        }

                        //Assigned TO
                        JSONArray assignedToJson=data.optJSONArray("assignedTo");
                        // The assignee list is always set, as an empty list when "assignedTo" is
                        // missing, so readers of the detail need no null check.
                        ArrayList<Employee> assignedTo=new ArrayList<>();
                        if (assignedToJson!=null){
                            for (int i=0; i< assignedToJson.length(); i++){
                                JSONObject empJson=assignedToJson.optJSONObject(i);
                                Employee employee=new Employee();
                                employee.setId(empJson.optString("id"));
                                employee.setName(empJson.optString("name"));
                                assignedTo.add(employee);
                            }
                        }
                        taskDetail.setAssignedTo(assignedTo);


                        //Followers
                        JSONArray followersJson=data.optJSONArray("followerList");
                        // Followers are parsed the same way as assignees, from "followerList",
                        // each reduced to an id and a name.
                        ArrayList<Employee> followers=new ArrayList<>();
                        if (followersJson!=null){
                            for (int i=0; i<followersJson.length(); i++){
                                JSONObject followerJson=followersJson.optJSONObject(i);
                                Employee employee=new Employee();
                                employee.setId(followerJson.optString("id"));
                                employee.setName(followerJson.optString("name"));
                                followers.add(employee);
                            }
                        }
                        taskDetail.setFollowers(followers);


                        //Documents
                        JSONArray documentsJson=data.optJSONArray("documents");
                        // Each document is recorded twice: as an Attachment with a string file id,
                        // and as a TaskDocument with the numeric id and the employees linked to
                        // that file. For example, fileId 42 becomes "42" on the Attachment and 42
                        // on the TaskDocument.
                        ArrayList<Attachment> attachments=new ArrayList<>();
                        ArrayList<TaskDocument> taskDocuments=new ArrayList<>();
                        if (documentsJson!=null){
                            for (int i=0; i<documentsJson.length(); i++){
                                JSONObject docJson=documentsJson.optJSONObject(i);
                                Attachment attachment=new Attachment();
                                // optInt gives 0 when fileId is missing, so that Attachment then
                                // carries "0" and the TaskDocument carries 0.
                                int fileId=docJson.optInt("fileId");
                                String fileName=docJson.optString("fileName");
                                String url=docJson.optString("url");
                                // empList is optional per document. Without it, the TaskDocument
                                // gets an empty employee list.
                                JSONArray empListJson=docJson.optJSONArray("empList");
                                ArrayList<Employee> employees=new ArrayList<>();
                                if (empListJson!=null){
                                    for (int j=0; j< empListJson.length(); j++){
                                        JSONObject empJson=empListJson.optJSONObject(j);
                                        Employee employee=new Employee();
                                        employee.setId(empJson.optString("id"));
                                        employee.setName(empJson.optString("name"));
                                        employees.add(employee);
                                    }
                                }
                                attachment.setFileId(fileId+"");
                                attachment.setFileName(fileName);
                                attachment.setUrl(url);
                                attachments.add(attachment);
                                TaskDocument document=new TaskDocument();
                                document.setFileId(fileId);
                                document.setUrl(url);
                                document.setFileName(fileName);
                                document.setEmployees(employees);
                                taskDocuments.add(document);
                            }
                        }
                        taskDetail.setAttachments(attachments);
                        taskDetail.setDocuments(taskDocuments);


                        //Tags
                        JSONArray tagsJson=data.optJSONArray("tags");
                        // optString turns any non-string tag into its string form, so numeric tags
                        // arrive as text.
                        ArrayList<String> tags=new ArrayList<>();
                        if (tagsJson!=null){
                            for (int i=0; i< tagsJson.length(); i++){
                                tags.add(tagsJson.optString(i));
                            }
                        }
                        taskDetail.setTags(tags);



                        taskDetail.setCompletionHour(data.optInt("completionHour"));


                        //Task Logs
                        JSONArray logsJson=data.optJSONArray("logs");
                        // Each log may carry an optional audioDTO. Without it, the log's audio
                        // fields are left unset.
                        ArrayList<TimeLog> logs=new ArrayList<>();
                        if (logsJson!=null){
                            for (int i=0; i<logsJson.length(); i++){
                                JSONObject logJson=logsJson.optJSONObject(i);
                                TimeLog timeLog=new TimeLog();
                                timeLog.setName(logJson.optString("name"));
                                timeLog.setRemarks(logJson.optString("remarks"));
                                timeLog.setProgress(logJson.optInt("progress"));
                                timeLog.setStart(logJson.optString("start"));
                                timeLog.setEnd(logJson.optString("end"));
                                timeLog.setCreatedBy(logJson.optString("createdBy"));
                                timeLog.setCreatedOn(logJson.optString("createdOn"));
                                JSONObject audioJson=logJson.optJSONObject("audioDTO");
                                if (audioJson!=null){
                                    timeLog.setAudioFileId(audioJson.optString("fileId"));
                                    timeLog.setAudioFileName(audioJson.optString("fileName"));
                                    timeLog.setAudioUrl(audioJson.optString("url"));
                                }
                                logs.add(timeLog);
                            }
                        }


                        //Task Comments
                        JSONArray commentsJson=data.optJSONArray("comments");
                        // Comments keep their own attachment list under "file". Those file ids are
                        // read as strings as given, not converted from numbers.
                        ArrayList<CommentItem> comments=new ArrayList<>();
                        if (commentsJson!=null){
                            for (int i=0; i<commentsJson.length(); i++){
                                JSONObject commentJson=commentsJson.optJSONObject(i);
                                JSONObject createdByJson=commentJson.optJSONObject("createdBy");
                                // A comment without a createdBy object is attributed to id 0 with
                                // an empty name.
                                String createdByName="";
                                int createdById=0;
                                if (createdByJson!=null){
                                    createdById=createdByJson.optInt("id");
                                    createdByName=createdByJson.optString("name");
                                }
                                String comment=commentJson.optString("comment");
                                String createdOn=commentJson.optString("createdOn");
                                ArrayList<Attachment> files=new ArrayList<>();
                                JSONArray fileJson=commentJson.optJSONArray("file");
                                if (fileJson!=null){
                                    for (int j=0; j<fileJson.length(); j++){
                                        JSONObject objFile=fileJson.optJSONObject(j);
                                        Attachment file=new Attachment();
                                        file.setFileId(objFile.optString("fileId"));
                                        file.setFileName(objFile.optString("fileName"));
                                        file.setUrl(objFile.optString("url"));
                                        files.add(file);
                                    }
                                }
                                CommentItem commentItem=new CommentItem(createdById,createdByName,comment,createdOn,files);
                                comments.add(commentItem);
                            }
                        }

                        //Next States
                        JSONArray nextStateJson=data.optJSONArray("stateTransition");
                        // Only transitions that contain a nextState object are kept. Each one
                        // yields an id, button text and colour for a state-change button.
                        ArrayList<NextState> states=new ArrayList<>();
                        if (nextStateJson!=null){
                            for (int i=0; i<nextStateJson.length(); i++){
                                JSONObject nextStateObject=nextStateJson.optJSONObject(i);
                                // The outer entry is replaced by its nested nextState object; only
                                // that inner object holds the fields used.
                                nextStateObject=nextStateObject.optJSONObject("nextState");
                                if (nextStateObject!=null){
                                    NextState state=new NextState();
                                    state.setId(nextStateObject.optInt("id"));
                                    state.setButtonText(nextStateObject.optString("buttonText"));
                                    state.setRgbColorCode(nextStateObject.optString("rgbColorCode"));
                                    states.add(state);
                                }
                            }
                        }

                        //Task audio
                        JSONObject audioJson=data.optJSONObject("audioDTO");
                        // Task-level audio is optional and fills the audio fields of the
                        // TaskDetail only when present.
                        if (audioJson!=null){
                            taskDetail.setAudioFileId(audioJson.optString("fileId"));
                            taskDetail.setAudioFileName(audioJson.optString("fileName"));
                            taskDetail.setAudioUrl(audioJson.optString("url"));
                        }
                        // setValue updates synchronously and must run on the main thread, whereas
                        // postValue queues the update. Observers of nextStates can therefore see
                        // the new buttons before the posted detail, comments and logs arrive.
                        nextStates.setValue(states);
                        taskComments.postValue(comments);
                        TaskViewModel.this.taskDetail.postValue(taskDetail);
                        taskLogs.postValue(logs);
                    }else {
                        TaskViewModel.this.taskDetail.postValue(null);
                    }
                }else{
                    // On a non-200 status, both the null detail and the server's own status and
                    // message are posted.
                    TaskViewModel.this.taskDetail.postValue(null);
                    errorMessage.postValue(new ApiResponse2(jsonObject.optInt("status"), jsonObject.optString("message")));
                }
            }
        }, false);
    }

    public MutableLiveData<TaskDetail> getTaskDetail(){
        return taskDetail;
    }

    /**
     * Loads the site and task-list tree for browsing. A non-paginated call empties taskCache
     * first. pageCount is sent as pageNo with a page size of 20, and the search and filter
     * arguments are passed through unchanged. Errors reach observers only as a null taskHeaders;
     * errorMessage is never written here.
     */
    public void fetchTaskHeaders(String userType, int pageCount, boolean paginate, String searchKey,String fromDate,String toDate,String statusId,String priorityId){
        if (!paginate){
            taskCache.clear();
        }
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("currentSiteId", AppHelper.getAppSetting());
            jsonObject.put("pageNo", pageCount);
            jsonObject.put("search", searchKey);
            jsonObject.put("fromDate",fromDate);
            jsonObject.put("toDate",toDate);
            jsonObject.put("statusId",statusId);
            jsonObject.put("priorityId",priorityId);
            // The page size is sent as the string "20", not as a number.
            jsonObject.put("pageSize", "20");
            jsonObject.put("userType", userType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/getAllTaskHeader", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
               // A network error posts null without updating headerNextStates.
               taskHeaders.postValue(null);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The reply needs both status 200 and a "data" key; anything else posts null.
                if (response.optInt("status")==200 && response.has("data")){
                    JSONObject data=response.optJSONObject("data");
                    JSONArray nextStateJson=data.optJSONArray("stateTransition");
                    ArrayList<NextState> states=new ArrayList<>();
                    if (nextStateJson!=null){
                        for (int i=0; i<nextStateJson.length(); i++){
                            JSONObject jsonObject=nextStateJson.optJSONObject(i);
                            jsonObject=jsonObject.optJSONObject("nextState");
                            if (jsonObject!=null){
                                NextState state=new NextState();
                                state.setId(jsonObject.optInt("id"));
                                state.setButtonText(jsonObject.optString("buttonText"));
                                state.setRgbColorCode(jsonObject.optString("rgbColorCode"));
                                states.add(state);
                            }
                        }
                    }
                    // headerNextStates is posted before the list is read, so it updates even when
                    // the reply has no list and taskHeaders becomes null.
                    headerNextStates.postValue(states);
                   // Objects.requireNonNull throws if "data" is present but is not a JSON object.
                   JSONArray jsonArray= Objects.requireNonNull(data).optJSONArray("list");
                   if (jsonArray!=null){
                       ArrayList<TaskHeader> headers=new ArrayList<>();
                       // For example, a site with two task lists yields one parent TaskHeader with
                       // an empty taskListId and name, whose child list holds two TaskHeaders
                       // carrying the site's id and name plus each list's own id and name. The
                       // last constructor argument is null at both levels.
                       for (int i=0; i<jsonArray.length(); i++){
                           JSONObject jsonObject=jsonArray.optJSONObject(i);
                           String siteId= jsonObject.optString("siteId");
                           String siteName=jsonObject.optString("siteName");
                          ArrayList<TaskHeader> list=new ArrayList<>();
                          JSONArray taskListJsonArray=jsonObject.optJSONArray("headerList");
                          // Every site entry must carry a headerList array, and every element of
                          // it a taskList object, because neither is checked for null.
                          for (int j=0; j<taskListJsonArray.length(); j++){
                              JSONObject jsonObject1=taskListJsonArray.optJSONObject(j);
                              jsonObject1=jsonObject1.optJSONObject("taskList");
                              String taskListId=jsonObject1.optString("id");
                              String taskListName=jsonObject1.optString("name");
                              list.add(new TaskHeader(siteId,taskListId,siteName,taskListName,null,null));
                          }
                          headers.add(new TaskHeader(siteId,"",siteName,"",list,null));
                       }
                       taskHeaders.postValue(headers);
                   }else{
                       taskHeaders.postValue(null);
                   }
                }else{
                    taskHeaders.postValue(null);
                }
            }
        }, false);
    }

    public MutableLiveData<List<TaskHeader>> getTaskHeaders(){
        return taskHeaders;
    }


    /**
     * Loads the tasks of one task list. The siteId argument is sent as projectId, while the body's
     * siteId comes from AppHelper.getAppSetting(), the same value as currentSiteId. pageNo is
     * always "0" here.
     */
    public void fetchTasks(String userType, String siteId, final String taskListId, String search,String fromDate,String toDate,
                           String statusId,String priorityId)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("taskListId", taskListId);
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("currentSiteId", AppHelper.getAppSetting());
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("projectId", siteId);
            jsonObject.put("pageNo", "0");
            jsonObject.put("search", search);
            jsonObject.put("fromDate",fromDate);
            jsonObject.put("toDate",toDate);
            jsonObject.put("statusId",statusId);
            jsonObject.put("priorityId",priorityId);
            jsonObject.put("userType", userType);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/getAllTask", StringUtils.token, jsonObject, new JsonObjectCallback()
        {
            @Override
            public void onError(VolleyError error)
            {
                allTasks.postValue(null);
                // A network error clears the list and reports 201 with "Failed!". Non-200 replies
                // report the server's own status and message instead.
                errorMessage.postValue(new ApiResponse2(201, "Failed!"));
            }

            @Override
            public void onSuccess(JSONObject response)
            {
                if (response.optInt("status")==200){

                    if (response.has("data")){
                        // Objects.requireNonNull throws if "data" exists but is not a JSON object,
                        // so nothing is posted in that case.
                        JSONObject data = Objects.requireNonNull(response.optJSONObject("data"));
                        JSONArray tasksArray=data.optJSONArray("taskResDTO");
                        if (tasksArray!=null){
                            // Parses the task list in the background and posts it when done
                            new TaskListParser(userType,siteId,taskListId,(success, projects)-> {
                                // When parsing fails, nothing is posted, so observers keep their
                                // previous list and no error message is raised.
                                if (success){
                                    allTasks.postValue(projects);
                                }
                            }).execute(tasksArray.toString());
                        }else{
                            allTasks.postValue(null);
                        }
                    }else{
                        allTasks.postValue(null);
                    }
                }else{
                    allTasks.postValue(null);
                    errorMessage.postValue(new ApiResponse2(response.optInt("status"), response.optString("message")));
                }
            }
        }, false);
    }

    public MutableLiveData<List<TaskDetail>> getTasks(){
        return allTasks;
    }


    /**
     * Sends a GET with the company, site and user identifiers in the query string, and parses
     * "data" with ApiJsonParser.parseItemsWithDescription. Network errors are ignored, so
     * priorities keeps its last value; a non-200 status posts an empty list.
     */
    public void fetchPriorities(){
        AppHelper.getApiClient().getJsonObjectWithToken(AppHelper.getContext(), "https://services.example:81/api/taskmgmt/getPriorityLevel?companyId=" + AppHelper.getUserId() + "&siteId=" + AppHelper.getAppSetting() + "&userId=" + AppHelper.getSiteId(), new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.optInt("status")==200){
                        ArrayList<AttendanceState> prioritiesList=ApiJsonParser.parseItemsWithDescription(jsonObject.optJSONArray("data"));
                        // Both branches post a list, so this check only picks between the parsed
                        // list and a fresh empty one.
                        if (prioritiesList.size()>0)
                            priorities.postValue(prioritiesList);
                        else
                            priorities.postValue(new ArrayList<AttendanceState>());
                    }else{
                        priorities.postValue(new ArrayList<AttendanceState>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, false, false, StringUtils.token);

    }


    /**
     * Sends an empty JSON body, since every parameter travels in the query string. The status is
     * read through ApiJsonParser.parseResponseStatus instead of optInt, and "data" is parsed by
     * parseStatesForCompany. Network errors leave states unchanged.
     */
    public void fetchStates(){
        JSONObject jsonObject=new JSONObject();
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.example:81/api/recruitment/getStates?companyId=" + AppHelper.getUserId() + "&entityId=8&siteId=" + AppHelper.getAppSetting() + "&userId=" + AppHelper.getSiteId(), StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ApiResponse apiResponse2 =ApiJsonParser.parseResponseStatus(jsonObject);
                if (apiResponse2.getStatus()==200){
                    ArrayList<AttendanceState> prioritiesList=ApiJsonParser.parseStatesForCompany(jsonObject.optJSONArray("data"));
                    if (prioritiesList.size()>0)
                        states.postValue(prioritiesList);
                    else
                        states.postValue(new ArrayList<AttendanceState>());
                }else{
                    states.postValue(new ArrayList<AttendanceState>());
                }

            }
        }, false);

    }

    public MutableLiveData<ArrayList<AttendanceState>> getStates(){
        return states;
    }

    public MutableLiveData<ArrayList<TimeLog>> getTaskLogs(){
        return taskLogs;
    }


    /**
     * Loads the approval history of one task. userType is fixed to "USER" and taskListId is sent
     * empty. Every failure is posted as an empty list, so observers can't tell an error from a
     * task with no history.
     */
    public void fetchTaskTrail(String taskId, String siteId) {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("id", taskId);
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("currentSiteId", AppHelper.getAppSetting());
            jsonObject.put("userType", "USER");
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("taskListId", "");
            jsonObject.put("siteId", siteId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/getTaskTrail", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                taskTrail.postValue(new ArrayList<ApprovalTrail>());
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.d("Response", response.toString());
                if (response.optInt("status")==200){
                    JSONArray jsonArray=response.optJSONArray("data");
                    ArrayList<ApprovalTrail> trails=new ArrayList<>();
                    // "data" must be an array whose entries each contain a state object.
                    // Objects.requireNonNull throws otherwise, and no list is posted.
                    for (int i=0; i< jsonArray.length(); i++){
                        JSONObject jsonObject=jsonArray.optJSONObject(i);
                        ApprovalTrail trail=new ApprovalTrail();
                        trail.setStateName(Objects.requireNonNull(jsonObject.optJSONObject("state")).optString("name"));
                        trail.setRgbCode(Objects.requireNonNull(jsonObject.optJSONObject("state")).optString("rgbCode"));
                        trail.setCreatedOn(jsonObject.optString("createdOn"));
                        trail.setRemarks(jsonObject.optString("remarks"));
                        trails.add(trail);
                    }
                    taskTrail.postValue(trails);
                }else{
                    taskTrail.postValue(new ArrayList<ApprovalTrail>());
                }
            }
        }, false);
    }

    public MutableLiveData<ArrayList<ApprovalTrail>> getTaskTrail(){
        return taskTrail;
    }

    public MutableLiveData<ApiResponse2> getUpdateResult(){
        return updateResult;
    }

    /**
     * Sends the edited name, state, priority, project and rating of a task. bufferTime is always
     * "0", and siteId comes from the app setting rather than from an argument.
     */
    public void editTask(String taskId, String taskName, String taskState, String priorityId, String projectId, float rating) {

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("bufferTime", "0");
            jsonObject.put("projectId", projectId);
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("id", taskId);
            jsonObject.put("siteId", AppHelper.getAppSetting());

            // A state of null, empty or "0" leaves stateId out of the body, so callers can pass
            // "0" to mean that no state was chosen.
            if (taskState!= null && !taskState.isEmpty() && !taskState.equalsIgnoreCase("0")) {
                jsonObject.put("stateId", taskState);
            }

            jsonObject.put("name", taskName);
            jsonObject.put("priority", priorityId);
            // The rating is put as a float, so a value such as 3.5f reaches the server as a
            // number, not a string.
            jsonObject.put("rating", rating);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/editTask", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // Network failures and non-200 replies both map to 400, so observers can only tell
                // 200 from everything else.
                updateResult.postValue(new ApiResponse2(400, "Failed!"));
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response.optInt("status")==200){
                    updateResult.postValue(new ApiResponse2(200, response.optString("message")));
                }else{
                    updateResult.postValue(new ApiResponse2(400, response.optString("message")));
                }
            }
        }, false);
    }

    /**
     * Moves a task to a new state and records progress. The completionHour argument is sent under
     * "progress" and progressUpdate under "progressUpdt", so a call with "50" and true sends
     * progress "50" with progressUpdt true. The result goes to updateResult, shared with editTask.
     */
    public void updateTaskState(String taskId, String remarks, String taskState, String stateDepId, String startDate,
                                String endDate,String completionHour, boolean progressUpdate,String fileName,String fileId){

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("id", taskId);
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("remarks", remarks);

            // The same rule as in editTask applies: a state of null, empty or "0" omits stateId
            // from the body.
            if (taskState != null && !taskState.isEmpty() && !taskState.equalsIgnoreCase("0")) {
                jsonObject.put("stateId", taskState);
            }
            jsonObject.put("dependencyId", stateDepId);

            jsonObject.put("progress", completionHour);
            jsonObject.put("progressUpdt", progressUpdate);

            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);


            // The audio object is always built but is attached only when fileId is non-empty. A
            // file name without a file id is dropped.
            JSONObject audioObject=new JSONObject();
            audioObject.put("fileId",fileId);
            audioObject.put("fileName",fileName);
            if (fileId!=null && !fileId.isEmpty()){
                jsonObject.put("audioDTO",audioObject);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/updateUserTaskState", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // As in editTask, any failure maps to 400, and the server's message is kept only
                // for non-200 replies.
                updateResult.postValue(new ApiResponse2(400, "Failed!"));
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response.optInt("status")==200){
                    updateResult.postValue(new ApiResponse2(200, response.optString("message")));
                }else{
                    updateResult.postValue(new ApiResponse2(400, response.optString("message")));
                }
            }
        }, false);

    }

    // Uploads the attachments one after another, then posts the comment with their file ids
    public void uploadDocuments(ArrayList<Attachment> attachments,int count,String comment,String id,String taskListId ){
        // count is the index of the next attachment to upload, and callers start it at 0. For
        // example, with two attachments the method runs for count 0, 1 and 2; the call with count
        // 2 finds nothing left and posts the comment. An empty list posts the comment at once.
        if (attachments.size()>count){
            Attachment attachment=attachments.get(count);
            // Multipart form fields for the upload. The attachment's file name is sent as "name",
            // and the file itself goes in the "file" part.
            Hashtable<String, String> hashTable = new Hashtable<>();
            hashTable.put("companyId", "" + AppHelper.getUserId());
            hashTable.put("createdBy", "" + AppHelper.getSiteId());
            hashTable.put("name", attachment.getFileName());
            hashTable.put("siteId", "" + AppHelper.getAppSetting());


            new FileUploadTask(context, "https://services.example:81/api/hrm_master/files", attachment.getFilePath(), hashTable, "file",
                    StringUtils.token, false, new FileUploadTask.UploadCallback() {
                @Override
                public void onComplete(String result) {
                    // A null result stops the chain. The failure goes to commentResult, and
                    // neither the remaining attachments nor the comment are sent.
                    if (result == null) {
                        commentResult.postValue(new ApiResponse2(201, "Failed"));
                        return;
                    }
                    Log.d("Response",result);
                    try
                    {
                        JSONObject jsonObject1 = null;
                        if (result != null)
                        {
                            jsonObject1 = new JSONObject(result);

                            if (result != null)
                            {
                                // The reply's "data" string becomes this attachment's file id.
                                // optString returns "" when it is missing, and the chain still
                                // continues.
                                String fileId=jsonObject1.optString("data");
                                attachments.get(count).setFileId(fileId);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // A reply that is not valid JSON also ends the chain with 201 "Failed".
                        commentResult.postValue(new ApiResponse2(201, "Failed"));
                        return;
                    }
                    // The next upload starts only from inside this callback, so uploads run
                    // strictly one after another in list order.
                    uploadDocuments(attachments,count+1, comment, id, taskListId);
                }
            }).execute();

        }else {
            postComment(attachments, comment, id, taskListId);
        }
    }

    /**
     * Sends the comment together with the file ids gathered by uploadDocuments. The id argument is
     * sent as siteId and taskListId as taskId.
     */
    private  void postComment(ArrayList<Attachment> attachments,String comment,String id,String taskListId){
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("comment", comment);
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("siteId", id);
            jsonObject.put("taskId", taskListId);
            jsonObject.put("userId", AppHelper.getSiteId());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < attachments.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                // The file name is used for both docName and fileName.
                jsonObject1.put("docName", attachments.get(i).getFileName());
                jsonObject1.put("fileId", attachments.get(i).getFileId());
                jsonObject1.put("fileName", attachments.get(i).getFileName());
                // Putting a null value into org.json's JSONObject removes the key, so "url" is
                // left out of each file entry.
                jsonObject1.put("url", null);
                jsonArray.put(jsonObject1);
            }

            jsonObject.put("file", jsonArray);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/addComment", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                Log.d("Comment Error=>",""+error);
                // Network and server failures both post 201 to commentResult, the same code that
                // upload failures use.
                commentResult.postValue(new ApiResponse2(201, "Failed"));
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.d("Comment Response=>",response.toString());
                if (response.optInt("status")==200){
                    commentResult.postValue(new ApiResponse2(200, response.optString("message")));
                }else{
                    commentResult.postValue(new ApiResponse2(201, response.optString("message")));
                }
            }
        }, false);
    }


    /**
     * Uploads a single file outside the comment flow. The reply's "data" string is posted to
     * fileUrl, or "Failed" when the reply can't be parsed, so observers compare the value with
     * "Failed" to detect failure.
     */
    public void uploadFile(String fileName,String filePath){
        Hashtable<String, String> hashTable = new Hashtable<>();
        hashTable.put("companyId", "" + AppHelper.getUserId());
        hashTable.put("createdBy", "" + AppHelper.getSiteId());
        hashTable.put("name", fileName);
        hashTable.put("siteId", "" + AppHelper.getAppSetting());


        new FileUploadTask(context, "https://services.example:81/api/hrm_master/files", filePath, hashTable, "file",
                StringUtils.token, false, new FileUploadTask.UploadCallback() {
            @Override
            public void onComplete(String result) {
                Log.d("Response",result);
                try
                {
                    JSONObject jsonObject1 = null;
                    if (result != null)
                    {
                        jsonObject1 = new JSONObject(result);

                        if (result != null)
                        {
                            String fileId=jsonObject1.optString("data");
                            fileUrl.postValue(fileId);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    fileUrl.postValue("Failed");
                }

            }
        }).execute();


    }

    /**
     * Creates or updates a task list. The id is passed straight through, and the user name comes
     * from AppHelper's session. Success posts a fixed "Success" message instead of the server's.
     */
    public void addTaskList(String name,String description,int id){
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userName", AppHelper.getSession().getUserName());
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("name", name);
            jsonObject.put("description", description);
            jsonObject.put("id", id);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/addTaskList", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // A network error posts 400 with a generic message, while a non-200 reply passes
                // on the server's message.
                addTaskListResult.postValue(new ApiResponse2(400, "Something went wrong"));
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response.optInt("status")==200){
                    addTaskListResult.postValue(new ApiResponse2(200,"Success"));
                }else{
                    addTaskListResult.postValue(new ApiResponse2(400, response.optString("message")));
                }
            }
        }, false);
    }

    public MutableLiveData<ApiResponse2> getAddTaskListResult(){
        return addTaskListResult;
    }

    /**
     * Filled from the header listing, not from a single task, unlike getNextStates.
     */
    public MutableLiveData<ArrayList<NextState>> getHeaderNextStates(){
        return headerNextStates;
    }

    /**
     * Filled by fetchTaskDetail, with setValue rather than postValue.
     */
    public MutableLiveData<ArrayList<NextState>> getNextStates(){
        return nextStates;
    }

    public MutableLiveData<ApiResponse2> getCommentResult(){
        return commentResult;
    }

    /**
     * Holds either the uploaded file's data string or "Failed".
     */
    public MutableLiveData<String> getFileUrl(){
        return fileUrl;
    }

    public MutableLiveData<ArrayList<AttendanceState>> getPriorities(){
        return priorities;
    }

    /**
     * Loads the projects available to the user, with userType fixed to "APPROVER". A network error
     * posts an empty list, but a non-200 status posts nothing, so projects keeps its previous
     * value in that case.
     */
    public void fetchProjects() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentSiteId", AppHelper.getAppSetting());
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userType", "APPROVER");
            jsonObject.put("userId", AppHelper.getSiteId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/taskmgmt/project/", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                projects.postValue(new ArrayList<Project>());
            }

            @Override
            public void onSuccess(JSONObject response) {

                if (response.optInt("status")==200){
                    JSONObject data=response.optJSONObject("data");
                    // A 200 reply must carry a data object. A missing "dataList" yields an empty
                    // project list.
                    JSONArray dataJsonArray=data.optJSONArray("dataList");
                    ArrayList<Project> projectsList=new ArrayList<>();
                    if (dataJsonArray!=null){
                        for (int i=0; i<dataJsonArray.length(); i++){
                            JSONObject dataJson=dataJsonArray.optJSONObject(i);
                            // optBoolean returns false when "isGlobal" is missing, and optInt
                            // returns 0 for a missing id.
                            Project project=new Project(dataJson.optInt("id"),dataJson.optString("name"),dataJson.optString("description")
                                    ,dataJson.optBoolean("isGlobal"));
                            projectsList.add(project);
                        }
                    }
                    projects.postValue(projectsList);
                }
            }
        }, false);
    }

    public MutableLiveData<ArrayList<Project>> getProjects(){
        return projects;
    }




}
