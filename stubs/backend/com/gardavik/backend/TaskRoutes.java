package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (not the real service): task management (projects, task lists,
 * tasks and their states, time logs, comments, trail) and the task chat; files come through the
 * shared upload (FinancingRoutes, uploadedFiles). Records live in the seed's taskProjects,
 * taskLists, tasks, taskStates, taskPriorities, taskDependencies and chatMessages lists and change
 * as the app's calls do.
 */
final class TaskRoutes {

    private final Backend backend;

    TaskRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/taskmgmt/project", this::projects);
        backend.route("/api/taskmgmt/project/add", this::addProject);
        backend.route("/api/taskmgmt/getAllTaskHeader", this::taskHeaders);
        backend.route("/api/taskmgmt/getAllTask", this::tasks);
        backend.route("/api/taskmgmt/getByTaskId", this::taskDetail);
        backend.route("/api/taskmgmt/getPriorityLevel", call -> signedIn(call, () -> Backend.ok("Priorities", backend.list("taskPriorities"))));
        backend.route("/api/taskmgmt/getTaskDependency", call -> signedIn(call, () -> Backend.ok("Dependencies", backend.list("taskDependencies"))));
        backend.route("/api/recruitment/getStates", this::states);
        backend.route("/api/taskmgmt/getTaskTrail", this::trail);
        backend.route("/api/taskmgmt/updateUserTaskState", this::updateUserTaskState);
        backend.route("/api/taskmgmt/editTask", call -> signedIn(call, () -> saveTask(call, true)));
        backend.route("/api/taskmgmt/addTask", call -> signedIn(call, () -> saveTask(call, false)));
        backend.route("/api/taskmgmt/addComment", this::addComment);
        backend.route("/api/taskmgmt/addTaskList", this::addTaskList);
        backend.route("/api/taskmgmt/getAllTaskList", this::taskLists);
        backend.route("/api/taskmgmt/getTaskRepetation", this::repetition);
        new ChatRoutes(backend).register();
    }

    private static Backend.Reply signedIn(Backend.Call call, java.util.function.Supplier<Backend.Reply> reply) {
        return call.employee == null ? Backend.fail(401, "Please sign in.") : reply.get();
    }

    private static String text(Backend.Call call, String key) {
        String value = call.text(key);
        if (value == null) value = call.query.get(key);
        return value == null ? "" : value;
    }

    private static int number(Backend.Call call, String key) {
        String value = text(call, key);
        try {
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean matches(JsonObject record, String search, String... keys) {
        if (search == null || search.isEmpty()) return true;
        for (String key : keys) {
            JsonElement value = record.get(key);
            if (value != null && !value.isJsonNull() && value.getAsString().toLowerCase().contains(search.toLowerCase())) return true;
        }
        return false;
    }

    private int nextId(String list) {
        int max = 0;
        for (JsonElement element : backend.list(list)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    static JsonObject find(JsonArray list, int id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    // Projects

    private Backend.Reply projects(Backend.Call call) {
        return signedIn(call, () -> {
            int page = Math.max(number(call, "pageNo"), 1);
            int size = number(call, "pageSize");
            JsonArray all = new JsonArray();
            for (JsonElement element : backend.list("taskProjects")) {
                JsonObject project = element.getAsJsonObject();
                if (matches(project, text(call, "search"), "name", "code")) all.add(project);
            }
            JsonArray page_ = new JsonArray();
            for (int i = size > 0 ? (page - 1) * size : 0; i < all.size() && (size <= 0 || i < page * size); i++) {
                page_.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("dataList", page_);
            data.addProperty("totalCount", all.size());
            return Backend.ok("Projects", data);
        });
    }

    private Backend.Reply addProject(Backend.Call call) {
        return signedIn(call, () -> {
            if (text(call, "name").isEmpty() || text(call, "code").isEmpty()) return Backend.fail(400, "Code and name are required.");
            for (JsonElement element : backend.list("taskProjects")) {
                if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(text(call, "code"))) {
                    return codeTaken();
                }
            }
            JsonObject project = new JsonObject();
            project.addProperty("id", nextId("taskProjects"));
            for (String key : new String[]{"code", "name", "description", "startDate", "endDate"}) {
                project.addProperty(key, text(call, key));
            }
            project.addProperty("isGlobal", call.body.has("isGlobal") && call.body.get("isGlobal").getAsBoolean());
            project.addProperty("createdBy", number(call, "createdBy"));
            project.add("projectDoc", call.body.has("projectDoc") ? call.body.get("projectDoc") : new JsonArray());
            backend.list("taskProjects").add(project);
            return Backend.ok("Project created", project);
        });
    }

    /** A duplicate code: answered with HTTP 200 and the refusal in status, as the app reads it. */
    private static Backend.Reply codeTaken() {
        JsonObject json = new JsonObject();
        json.addProperty("status", 409);
        json.addProperty("responseCode", 409);
        json.addProperty("message", "A project with this code exists.");
        return new Backend.Reply(200, json);
    }

    // Files

    /**
     * A multipart upload: the text parts are kept with the file, whose id is the reply's data.
     */
    // Tasks

    static final int ASSIGNED = 1, IN_PROCESS = 2, PAUSE = 3, RESUME = 4, COMPLETED = 5, CLOSED = 6,
            APPROVED = 7, REJECTED = 8, OVERDUE = 9, DRAFT = 10, UPDATED = 11;

    private static boolean contains(JsonObject task, String list, int employeeId) {
        JsonArray ids = task.getAsJsonArray(list);
        return ids != null && ids.contains(new JsonPrimitive(employeeId));
    }

    /** Whether the employee sees the task in the list of that user type. */
    private static boolean visible(JsonObject task, String userType, int employeeId) {
        switch (userType) {
            case "APPROVER":
                return task.get("createdBy").getAsInt() == employeeId;
            case "FOLLOWER":
                return contains(task, "followerList", employeeId);
            default:
                return contains(task, "assignedTo", employeeId) && task.get("stateId").getAsInt() != DRAFT;
        }
    }

    private boolean passesFilters(Backend.Call call, JsonObject task) {
        int state = number(call, "statusId");
        if (state != 0 && task.get("stateId").getAsInt() != state) return false;
        String priority = text(call, "priorityId");
        if (!priority.isEmpty() && !priority.equals("0") && !task.get("priorityId").getAsString().equals(priority)) return false;
        return matches(task, text(call, "search"), "name", "code");
    }

    private JsonObject nextState(int id, String buttonText) {
        JsonObject state = find(backend.list("taskStates"), id);
        JsonObject next = new JsonObject();
        next.addProperty("id", id);
        next.addProperty("buttonText", buttonText);
        next.add("rgbColorCode", state.get("rgbCode"));
        JsonObject transition = new JsonObject();
        transition.add("nextState", next);
        return transition;
    }

    /** The states a task may move to next, for the caller's role in it. */
    private JsonArray transitions(JsonObject task, String userType) {
        JsonArray next = new JsonArray();
        int state = task.get("stateId").getAsInt();
        if (userType.equals("USER")) {
            if (state == ASSIGNED || state == REJECTED || state == UPDATED) {
                next.add(nextState(IN_PROCESS, "Start"));
            } else if (state == IN_PROCESS || state == RESUME || state == OVERDUE) {
                next.add(nextState(PAUSE, "Pause"));
                next.add(nextState(COMPLETED, "Complete"));
            } else if (state == PAUSE) {
                next.add(nextState(RESUME, "Resume"));
            }
        } else if (userType.equals("APPROVER")) {
            if (state == COMPLETED) {
                next.add(nextState(APPROVED, "Approve"));
                next.add(nextState(CLOSED, "Close"));
                next.add(nextState(UPDATED, "Reopen"));
            } else if (state == DRAFT) {
                next.add(nextState(ASSIGNED, "Assign"));
                next.add(nextState(DRAFT, "Save Draft"));
            } else if (state != CLOSED && state != APPROVED) {
                next.add(nextState(UPDATED, "Update"));
                next.add(nextState(CLOSED, "Close"));
            }
        }
        return next;
    }

    private JsonObject ref(String list, JsonElement id, String nameKey) {
        JsonObject item = new JsonObject();
        item.add("id", id);
        JsonObject record = id == null ? null : find(backend.list(list), id.getAsInt());
        item.add("name", record == null ? null : record.get(nameKey));
        return item;
    }

    private JsonArray people(JsonArray ids) {
        JsonArray people = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject employee = backend.employeeById(id.getAsInt());
            JsonObject person = new JsonObject();
            person.add("id", id);
            person.add("name", employee == null ? null : employee.get("name"));
            people.add(person);
        }
        return people;
    }

    private JsonObject state(int id) {
        JsonObject state = find(backend.list("taskStates"), id);
        return state == null ? new JsonObject() : state;
    }

    /** A task as the lists and the detail screen read it. */
    private JsonObject describe(JsonObject task, String userType) {
        JsonObject item = task.deepCopy();
        item.add("state", state(task.get("stateId").getAsInt()));
        item.add("priority", ref("taskPriorities", task.get("priorityId"), "name"));
        item.add("assignedTo", people(task.getAsJsonArray("assignedTo")));
        item.add("followerList", people(task.getAsJsonArray("followerList")));
        item.add("stateTransition", transitions(task, userType));
        JsonArray comments = new JsonArray();
        for (JsonElement element : task.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject().deepCopy();
            comment.add("createdBy", ref("employees", comment.get("createdBy"), "name"));
            comments.add(comment);
        }
        item.add("comments", comments);
        return item;
    }

    private Backend.Reply taskHeaders(Backend.Call call) {
        return signedIn(call, () -> {
            String userType = text(call, "userType");
            int me = call.employee.get("id").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonElement p : backend.list("taskProjects")) {
                JsonObject project = p.getAsJsonObject();
                JsonArray headerList = new JsonArray();
                for (JsonElement l : backend.list("taskLists")) {
                    JsonObject taskList = l.getAsJsonObject();
                    if (taskList.get("projectId").getAsInt() != project.get("id").getAsInt()) continue;
                    boolean any = userType.equals("APPROVER");
                    for (JsonElement t : backend.list("tasks")) {
                        JsonObject task = t.getAsJsonObject();
                        if (task.get("taskListId").getAsInt() == taskList.get("id").getAsInt()
                                && visible(task, userType, me) && passesFilters(call, task)) any = true;
                    }
                    if (!any) continue;
                    JsonObject header = new JsonObject();
                    JsonObject ref = new JsonObject();
                    ref.add("id", taskList.get("id"));
                    ref.add("name", taskList.get("name"));
                    header.add("taskList", ref);
                    headerList.add(header);
                }
                if (headerList.size() == 0) continue;
                JsonObject item = new JsonObject();
                item.add("siteId", project.get("id"));
                item.add("siteName", project.get("name"));
                item.add("headerList", headerList);
                list.add(item);
            }
            JsonArray stateTransition = new JsonArray();
            if (userType.equals("APPROVER")) {
                stateTransition.add(nextState(ASSIGNED, "Create Task"));
                stateTransition.add(nextState(DRAFT, "Save as Draft"));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("stateTransition", stateTransition);
            return Backend.ok("Task headers", data);
        });
    }

    private Backend.Reply tasks(Backend.Call call) {
        return signedIn(call, () -> {
            String userType = text(call, "userType");
            int me = call.employee.get("id").getAsInt();
            int listId = number(call, "taskListId");
            JsonArray tasks = new JsonArray();
            for (JsonElement t : backend.list("tasks")) {
                JsonObject task = t.getAsJsonObject();
                if (task.get("taskListId").getAsInt() == listId && visible(task, userType, me) && passesFilters(call, task)) {
                    tasks.add(describe(task, userType));
                }
            }
            JsonObject data = new JsonObject();
            data.add("taskResDTO", tasks);
            return Backend.ok("Tasks", data);
        });
    }

    private Backend.Reply taskDetail(Backend.Call call) {
        return signedIn(call, () -> {
            JsonObject task = find(backend.list("tasks"), number(call, "id"));
            if (task == null) return Backend.fail(404, "No such task.");
            return Backend.ok("Task", describe(task, text(call, "userType")));
        });
    }

    private Backend.Reply states(Backend.Call call) {
        return signedIn(call, () -> {
            JsonArray states = new JsonArray();
            if (text(call, "entityId").equals("8")) {
                for (JsonElement element : backend.list("taskStates")) {
                    JsonObject state = new JsonObject();
                    state.add("stateId", element.getAsJsonObject().get("id"));
                    state.add("stateName", element.getAsJsonObject().get("name"));
                    state.addProperty("companyId", number(call, "companyId"));
                    states.add(state);
                }
            }
            return Backend.ok("States", states);
        });
    }

    private Backend.Reply trail(Backend.Call call) {
        return signedIn(call, () -> {
            JsonObject task = find(backend.list("tasks"), number(call, "id"));
            if (task == null) return Backend.fail(404, "No such task.");
            JsonArray trail = new JsonArray();
            for (JsonElement element : task.getAsJsonArray("trail")) {
                JsonObject step = element.getAsJsonObject().deepCopy();
                step.add("state", state(step.get("stateId").getAsInt()));
                trail.add(step);
            }
            return Backend.ok("Trail", trail);
        });
    }

    private String now() {
        return backend.now() + ".000+0000";
    }

    /**
     * A date as the app sends it (with its offset, or without one: the server's local time) in
     * the seed's form, yyyy-MM-dd'T'HH:mm:ss.SSSZ in UTC; any other text as sent.
     */
    private static String seedDate(String text) {
        java.time.format.DateTimeFormatter seed = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        java.time.format.DateTimeFormatter sent = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSSZ]")
                .withZone(java.time.ZoneId.systemDefault());
        try {
            return seed.format(java.time.ZonedDateTime.parse(text, sent).withZoneSameInstant(java.time.ZoneOffset.UTC));
        } catch (java.time.format.DateTimeParseException e) {
            return text;
        }
    }

    private void moveTask(JsonObject task, int stateId, String remarks, JsonObject employee) {
        task.addProperty("stateId", stateId);
        JsonObject step = new JsonObject();
        step.addProperty("stateId", stateId);
        step.addProperty("createdOn", now());
        step.addProperty("remarks", remarks);
        step.add("by", employee.get("id"));
        task.getAsJsonArray("trail").add(step);
    }

    /**
     * The assignee's update: a state change (when stateId is sent) moves the task and adds to its
     * trail; progressUpdt adds a time log with the progress reached.
     */
    private Backend.Reply updateUserTaskState(Backend.Call call) {
        return signedIn(call, () -> {
            JsonObject task = find(backend.list("tasks"), number(call, "id"));
            if (task == null) return Backend.fail(404, "No such task.");
            int me = call.employee.get("id").getAsInt();
            if (!contains(task, "assignedTo", me)) return Backend.fail(403, "The task is not assigned to you.");
            int stateId = number(call, "stateId");
            boolean timeLog = call.body.has("progressUpdt") && call.body.get("progressUpdt").getAsBoolean();
            if (stateId != 0) {
                boolean allowed = false;
                for (JsonElement next : transitions(task, "USER")) {
                    if (next.getAsJsonObject().getAsJsonObject("nextState").get("id").getAsInt() == stateId) allowed = true;
                }
                if (!allowed) return Backend.fail(409, "The task cannot move to that state now.");
                String remarks = text(call, "remarks");
                JsonObject dependency = find(backend.list("taskDependencies"), number(call, "dependencyId"));
                if (dependency != null) remarks = dependency.get("name").getAsString() + (remarks.isEmpty() ? "" : ": " + remarks);
                moveTask(task, stateId, remarks, call.employee);
            }
            if (!text(call, "progress").isEmpty()) task.addProperty("progress", number(call, "progress"));
            if (timeLog) {
                JsonObject log = new JsonObject();
                log.add("name", call.employee.get("name"));
                log.addProperty("remarks", text(call, "remarks"));
                log.addProperty("progress", number(call, "progress"));
                log.addProperty("start", text(call, "startDate"));
                log.addProperty("end", text(call, "endDate"));
                log.addProperty("createdBy", me);
                log.addProperty("createdOn", now());
                if (call.body.has("audioDTO")) log.add("audioDTO", call.body.get("audioDTO"));
                task.getAsJsonArray("logs").add(log);
            }
            return Backend.ok("Task updated", null);
        });
    }

    private static JsonArray ids(JsonElement values) {
        JsonArray ids = new JsonArray();
        if (values != null && values.isJsonArray()) {
            for (JsonElement value : values.getAsJsonArray()) ids.add(value.getAsInt());
        }
        return ids;
    }

    /**
     * addTask, and editTask in its two forms: the wizard's whole task (with assignedTo), or the
     * approver's state change (close, approve with a rating, reopen).
     */
    private Backend.Reply saveTask(Backend.Call call, boolean edit) {
        JsonObject task;
        int stateId = number(call, "stateId");
        if (edit) {
            task = find(backend.list("tasks"), number(call, "id"));
            if (task == null) return Backend.fail(404, "No such task.");
            if (task.get("createdBy").getAsInt() != call.employee.get("id").getAsInt()) return Backend.fail(403, "Only the task's creator may change it.");
            if (!call.body.has("assignedTo")) {
                if (stateId != 0) moveTask(task, stateId, text(call, "remarks"), call.employee);
                if (call.body.has("rating")) task.addProperty("rating", call.body.get("rating").getAsFloat());
                return Backend.ok("Task updated", null);
            }
        } else {
            if (find(backend.list("taskLists"), number(call, "taskListId")) == null) return Backend.fail(400, "Choose a task list.");
            task = new JsonObject();
            task.addProperty("id", nextId("tasks"));
            task.addProperty("code", "TSK-" + task.get("id").getAsInt());
            task.addProperty("createdBy", call.employee.get("id").getAsInt());
            task.addProperty("progress", 0);
            task.addProperty("rating", 0);
            task.addProperty("stateId", DRAFT);
            for (String list : new String[]{"documents", "logs", "comments", "trail"}) task.add(list, new JsonArray());
            backend.list("tasks").add(task);
        }
        for (String key : new String[]{"name", "description", "taskStartDate", "taskEndDate", "startDate", "repeationOn", "repeationType"}) {
            task.addProperty(key, key.endsWith("Date") ? seedDate(text(call, key)) : text(call, key));
        }
        task.addProperty("projectId", number(call, "projectId"));
        task.addProperty("taskListId", number(call, "taskListId"));
        task.addProperty("priorityId", number(call, "priority"));
        task.addProperty("hours", number(call, "hours"));
        task.addProperty("minutes", number(call, "minutes"));
        task.addProperty("repeatationText", text(call, "repeationType").isEmpty() || text(call, "repeationType").equals("0") || text(call, "repeationType").equals("ONCE") ? "Does not repeat" : "Repeats");
        task.add("assignedTo", ids(call.body.get("assignedTo")));
        task.add("followerList", ids(call.body.get("followerList")));
        task.add("tags", call.body.has("tags") ? call.body.get("tags") : new JsonArray());
        if (call.body.has("document")) {
            for (JsonElement element : call.body.getAsJsonArray("document")) {
                JsonObject document = element.getAsJsonObject().deepCopy();
                JsonObject file = find(backend.list("uploadedFiles"), document.get("fileId").getAsInt());
                document.add("url", file == null ? null : file.get("path"));
                document.add("empList", people(ids(document.get("userId"))));
                task.getAsJsonArray("documents").add(document);
            }
        }
        JsonObject audio = call.body.getAsJsonObject("audioDTO");
        if (audio != null && audio.has("fileId") && audio.get("fileId").getAsInt() != 0) {
            JsonObject file = find(backend.list("uploadedFiles"), audio.get("fileId").getAsInt());
            audio = audio.deepCopy();
            audio.add("url", file == null ? null : file.get("path"));
            task.add("audioDTO", audio);
        }
        if (stateId != 0 && stateId != task.get("stateId").getAsInt() || !edit) {
            moveTask(task, stateId == 0 ? DRAFT : stateId, edit ? "Updated" : "Created", call.employee);
        }
        return Backend.ok(edit ? "Task updated successfully" : "Task created successfully", null);
    }

    private Backend.Reply addComment(Backend.Call call) {
        return signedIn(call, () -> {
            JsonObject task = find(backend.list("tasks"), number(call, "taskId"));
            if (task == null) return Backend.fail(404, "No such task.");
            JsonObject comment = new JsonObject();
            comment.addProperty("comment", text(call, "comment"));
            comment.add("createdBy", call.employee.get("id"));
            comment.addProperty("createdOn", now());
            JsonArray files = new JsonArray();
            if (call.body.has("file")) {
                for (JsonElement element : call.body.getAsJsonArray("file")) {
                    JsonObject file = element.getAsJsonObject();
                    JsonObject stored = find(backend.list("uploadedFiles"), file.get("fileId").getAsInt());
                    JsonObject item = new JsonObject();
                    item.add("fileId", file.get("fileId"));
                    item.add("fileName", file.get("fileName"));
                    item.add("url", stored == null ? null : stored.get("path"));
                    files.add(item);
                }
            }
            comment.add("file", files);
            task.getAsJsonArray("comments").add(comment);
            return Backend.ok("Comment added", null);
        });
    }

    private Backend.Reply addTaskList(Backend.Call call) {
        return signedIn(call, () -> {
            if (find(backend.list("taskProjects"), number(call, "id")) == null) return Backend.fail(400, "Choose a project.");
            if (text(call, "name").isEmpty()) return Backend.fail(400, "Enter the task list's name.");
            JsonObject taskList = new JsonObject();
            taskList.addProperty("id", nextId("taskLists"));
            taskList.addProperty("projectId", number(call, "id"));
            taskList.addProperty("name", text(call, "name"));
            taskList.addProperty("description", text(call, "description"));
            backend.list("taskLists").add(taskList);
            return Backend.ok("Task list added", taskList);
        });
    }

    private Backend.Reply taskLists(Backend.Call call) {
        return signedIn(call, () -> {
            JsonArray lists = new JsonArray();
            for (JsonElement element : backend.list("taskLists")) {
                if (element.getAsJsonObject().get("projectId").getAsInt() == number(call, "projectId")) lists.add(element);
            }
            JsonObject data = new JsonObject();
            data.add("dtoObjectList", lists);
            return Backend.ok("Task lists", data);
        });
    }

    private static JsonObject named(int id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("description", name);
        return item;
    }

    /** Repetition choices and the number of days in the start date's month (MM/dd/yyyy). */
    private Backend.Reply repetition(Backend.Call call) {
        return signedIn(call, () -> {
            JsonArray types = new JsonArray();
            String[] typeNames = {"ONCE", "DAILY", "WEEKLY", "MONTHLY"};
            for (int i = 0; i < typeNames.length; i++) types.add(named(i, typeNames[i]));
            JsonArray weekDays = new JsonArray();
            String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
            for (int i = 0; i < days.length; i++) weekDays.add(named(i + 1, days[i]));
            int monthDays = 31;
            try {
                String[] parts = java.net.URLDecoder.decode(text(call, "startDate"), "UTF-8").split("/");
                monthDays = java.time.YearMonth.of(Integer.parseInt(parts[2]), Integer.parseInt(parts[0])).lengthOfMonth();
            } catch (Exception e) {
                // no usable start date: a 31-day month
            }
            JsonObject data = new JsonObject();
            data.add("repetationType", types);
            data.add("weekDay", weekDays);
            data.addProperty("monthDays", monthDays);
            return Backend.ok("Repetition", data);
        });
    }
}
