/*
 * Shows the approver's task headers in a list and lets the user search, filter, refresh, add task
 * lists or tasks, and open or edit tasks. Each user action becomes a call on the RecordViewModel.
 * Results come back through the LiveData observers registered in observeViewModel, which update
 * the adapter, hide progress and reset the loading flags. Selecting a header stores its position
 * and offset so that the task details fetched later are placed under that header. A draft task is
 * reopened for editing only after two separate results, the templates and the task detail, have
 * both arrived.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity;
import com.gardavik.activities.taskmanagement.user.UserSelectForChatActivity;
import com.gardavik.adapters2.TaskAdapter;
import com.gardavik.adapters2.TaskHeaderAdapter;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.addtask.CreateTaskListFragment;
import com.gardavik.fragments.addtask.TaskFilterFragment;
import com.gardavik.fragments.reimbursement.TrailFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.Project;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.model.task.TaskHeader;
import com.gardavik.network2.TaskViewModel;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.task.RecordViewModel;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to both the header rows and the task rows of the adapter, so row clicks come back into
 * this activity's methods.
 */
public class AdminTaskListActivity extends BaseErpActivity
                                    implements TaskAdapter.TaskListener, TaskHeaderAdapter.OnTaskHeaderClickListener
{
    private ContentStatusController loadingHelper;

    // Toolbar
    private ImageView backIcon, filterIcon;
    private SearchView searchView;

    // Add buttons
    private MaterialButton addTaskListButton, addTaskButton;

    // Task headers list
    private RecyclerView taskHeaderRecycler;

    // Adapter for task headers
    private TaskHeaderAdapter adapter;

    // SwipeRefreshLayout
    private SwipeRefreshLayout swipeRefresh;

    // Layout Manager
    private LinearLayoutManager layoutManager;

    /**
     * Package-private, like searchQuery, isLoading and isPaging, so LoadMoreListener in the same
     * package can read and set them.
     */
    RecordViewModel viewModel;

    /**
     * Set by the getRecords and getItems observers and passed as they are to the filter dialog;
     * both stay null until those observers emit.
     */
    private ArrayList<AttendanceState> filterOptions;
    private ArrayList<AttendanceState> selectedFilters;

    /**
     * Header row and offset from the last onTaskHeaderSelected call; the getSummaries observer
     * uses them to place the fetched tasks.
     */
    private int selectedPosition;
    private int selectedOffset;

    String searchQuery = "";
    /**
     * While isLoading is true, LoadMoreListener skips further page requests; the header and
     * summary observers reset it to false.
     */
    boolean isLoading = false, isPaging;
    private String departmentId, departmentName;

    /**
     * selectedTask and taskTemplates form a two-part wait for editing a draft: onTaskClick clears
     * both, and whichever observer fills the second one starts AdminAddTaskActivity.
     */
    private TaskDetail selectedTask;
    private ArrayList<NextState> taskTemplates;

    public static Intent createIntent(Context context) {
        return new Intent(context, AdminTaskListActivity.class);
    }

    /**
     * Templates for new tasks, refilled in place by the getPendingItems observer; its size also
     * decides hasAddTask and whether the add-task bar shows.
     */
    private ArrayList<NextState> taskTemplateList = new ArrayList<>();
    /**
     * Task list templates handed to CreateTaskListFragment; refilled in place by the getStaff
     * observer, so the list is empty until that observer emits.
     */
    private ArrayList<Project> taskListTemplates = new ArrayList<>();

    /**
     * Reaches the adapter only when a new header list arrives, so a change here shows up on the
     * next header update.
     */
    private boolean hasAddTask = false;

    /**
     * Hides progress first, then opens the trail dialog for a non-empty list, or shows a toast for
     * null or empty input.
     */
    private void showTrail(ArrayList plans) {
        loadingHelper.hideProgress();
        if(plans != null && plans.size() > 0){
            new TrailFragment().newInstance(plans).show(getSupportFragmentManager(), "Trail");
        } else {
            Toast.makeText(this, "Trail not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAssigneeClick(String id, String name)
    {
        // Opens the add-task screen with the current templates, no existing task, edit mode off
        // and the clicked assignee preselected.
        startActivity(AdminAddTaskActivity.Companion.createIntent(this, taskTemplateList, null, false, id, name));
    }

    @Override
    public void onChatClick(String userId)
    {
        startActivity(UserSelectForChatActivity.createIntent(this).putExtra("id", userId));
    }

    @Override
    public void onTaskHeaderSelected(String id,
                                     String code,
                                     String departmentId,
                                     String departmentName,
                                     int pos,
                                     int offset)
    {
        // Saved before the request so the getSummaries observer knows which header row the results
        // belong to.
        selectedPosition = pos;
        selectedOffset = offset;
        // Kept for onTaskClick, which passes the department of the last selected header to
        // TaskDetailsActivity; both values stay null until a header is selected.
        this.departmentId = departmentId;
        this.departmentName = departmentName;

        // Fetches the tasks under the selected header with the current search text; every filter
        // argument is sent empty.
        viewModel.syncRecord("APPROVER", id, code, searchQuery, "", "", "", "");
    }

    public void onStatusChanged(String id, String taskHeaderId, int status) {
        loadingHelper.showProgress();
        // Progress stays visible until one of the observers hides it.
        viewModel.assignTask(id, taskHeaderId, status);
    }

    /**
     * Reloads the task list with the given filter values; {@code dueDate} is not sent.
     */
    public void reloadTasks(String statuses, String assignees, String priorities, String appliedDate, String dueDate) {
        // The header observers turn this spinner off when a result comes in.
        swipeRefresh.setRefreshing(true);
        // The request starts from page 1 with the current search text and the given filters.
        viewModel.submitRecord(
                "APPROVER",
                1,
                false,
                searchQuery,
                statuses,
                assignees,
                priorities,
                appliedDate
        );
    }

    @Override
    public void onTrailClick(String id, String code, String title) {
        loadingHelper.showProgress();
        // Only the id and title go to the ViewModel; the code argument is not used.
        viewModel.rename(id, title);
    }

    @Override
    public void initViews()
    {
        // Wraps the root view so the observers can show or hide progress and toggle content
        // visibility.
        loadingHelper = new ContentStatusController(findViewById(R.id.root));

        backIcon = (ImageView) findViewById(R.id.iv_toolbar_back_icon);
        filterIcon = (ImageView) findViewById(R.id.iv_filter);
        searchView = (SearchView) findViewById(R.id.search_view);

        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("Task Management");

        taskHeaderRecycler = (RecyclerView) findViewById(R.id.recycler_task_header_list);

        swipeRefresh  = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        addTaskListButton = (MaterialButton) findViewById(R.id.btn_add_task_list);
        addTaskButton     = (MaterialButton) findViewById(R.id.btn_add_task);
    }

    @Override
    public void onTaskClick(String id, String taskId, String title, int status)
    {
        // Draft tasks reopen in AdminAddTaskActivity once both saveRecord results arrive; tasks
        // with any other status open TaskDetailsActivity with the APPROVER role.
        if (status == AppConstants.TaskStatus.DRAFT.getValue()) {
            // Clearing both values first keeps leftovers from an earlier draft from launching the
            // editor before the new results arrive.
            selectedTask = null; taskTemplates = null;
            viewModel.saveRecord("APPROVER", id, taskId, title);
        } else
            startActivity(TaskDetailsActivity.newIntent(this, id, taskId, title, departmentId, departmentName, false, "APPROVER"));
    }

    @Override
    public void setListeners()
    {
        // All four views route to onClick, which switches on the view id.
        backIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);

        addTaskListButton.setOnClickListener(this);
        addTaskButton.setOnClickListener(this);

        // Swipe to refresh
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(true);
            // A pull to refresh drops the search text and all filters and reloads page 1.
            searchQuery = "";
            viewModel.submitRecord(
                    "APPROVER",
                    1,
                    false,
                    searchQuery,
                    "",
                    "",
                    "",
                    ""
            );
        });

        // Search view callbacks
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves submit handling to SearchView itself.
            @Override
            public boolean onQueryTextSubmit(String query) { return false; }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is stored on every keystroke. A request goes out only while
                // StringUtils.token is non-empty.
                searchQuery = newText;
                Log.d("UserTaskListActivity", searchQuery);
                if(StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    swipeRefresh.setRefreshing(true);
                    viewModel.submitRecord(
                            "APPROVER",
                            1,
                            false,
                            searchQuery,
                            "",
                            "",
                            "",
                            ""
                    );
                }
                return false;
            }
        });
        // The close button is looked up inside the SearchView's own layout and given a new
        // listener, so clearing the search also reloads the unfiltered list and collapses the
        // field.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchQuery = "";
                if(StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    swipeRefresh.setRefreshing(true);
                    viewModel.submitRecord(
                            "APPROVER",
                            1,
                            false,
                            searchQuery,
                            "",
                            "",
                            "",
                            ""
                    );
                }
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles the click first; ids not matched below reach the default case and
        // return.
        super.onClick(v);

        // Only the two dialog cases leave dialogFragment set; every other path returns before show
        // is reached.
        DialogFragment dialogFragment = null;
        String tag = "";
        switch(v.getId()) {
            case R.id.iv_filter:
                dialogFragment = TaskFilterFragment.newInstance("User", filterOptions, selectedFilters);
                tag = "Show Filter";
                break;
            case R.id.btn_add_task_list:
                dialogFragment = CreateTaskListFragment.Factory.create(taskListTemplates);
                tag = "Add Task List";
                break;
            case R.id.btn_add_task:
                // Starts a new task with edit mode off and no assignee preselected.
                startActivity(AdminAddTaskActivity.Companion.createIntent(this, taskTemplateList, null, false, "", ""));
                return;
            default:
                return;
        }

        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is built before the first request below, which asks for page 1 with the
        // empty initial search text and no filters.
        viewModel = ViewModelProviders.of(this, new RecordViewModel.RecordViewModelFactory(new TaskViewModel(this))).get(RecordViewModel.class);
        setContentView(R.layout.activity_admin_task_list);
        viewModel.submitRecord(
                "APPROVER",
                1,
                false,
                searchQuery,
                "",
                "",
                "",
                ""
        );
        viewModel.clearAll();
        viewModel.refresh();
        viewModel.clearDraft();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideKeyboard();
        // The reload needs both a non-empty StringUtils.token and the global refresh flag. The
        // flag is reset afterwards, so each set of the flag gives at most one reload here.
        if(StringUtils.token != null && !StringUtils.token.isEmpty() && AppConstants.refreshRequired) {
            swipeRefresh.setRefreshing(true);
            viewModel.submitRecord(
                    "APPROVER",
                    1,
                    false,
                    searchQuery,
                    "",
                    "",
                    "",
                    ""
            );
            AppConstants.refreshRequired = false;
        }
    }

    @Override
    public void setupToolbar() { }

    @Override
    public void observeViewModel() {
        viewModel.getStaffList().observe(this, new Observer<List<TaskHeader>>() {
            @Override
            public void onChanged(List<TaskHeader> taskHeaderList) {
                // Stops the spinner and hides progress. For a non-null list it replaces the
                // headers and shows content only when at least one header exists.
                if(swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);

                loadingHelper.hideProgress();
                if(taskHeaderList != null) {
                    adapter.setTaskHeaders(taskHeaderList, hasAddTask);
                    loadingHelper.setContentVisible(taskHeaderList.size() > 0);
                }

                // The flags are reset even for a null list, so LoadMoreListener can request again.
                isPaging = false;
                isLoading = false;
            }
        });

        viewModel.getSummaries().observe(this, new Observer<List<TaskDetail>>() {
            @Override
            public void onChanged(List<TaskDetail> taskDetails) {
                if(swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);

                loadingHelper.hideProgress();
                if(taskDetails != null) {
                    // Tasks are inserted under the header at selectedPosition and selectedOffset,
                    // and content visibility then follows the adapter's total item count.
                    adapter.updateTaskList(taskDetails, selectedPosition, selectedOffset);
                    adapter.notifyDataSetChanged();
                    loadingHelper.setContentVisible(adapter.getItemCount() > 0);
                }

                isPaging = false;
                isLoading = false;
            }
        });

        viewModel.getPendingItems().observe(this, new Observer<ArrayList<NextState>>() {
            @Override
            public void onChanged(ArrayList<NextState> pending_items) {
                // The list is cleared and refilled rather than replaced. A non-empty list shows
                // the add-task bar and sets hasAddTask, and an empty one hides the bar.
                taskTemplateList.clear();
                taskTemplateList.addAll(pending_items);
                if (taskTemplateList.size() > 0) {
                    findViewById(R.id.ll_add_task).setVisibility(View.VISIBLE);
                    hasAddTask = true;
                } else {
                    findViewById(R.id.ll_add_task).setVisibility(View.GONE);
                    hasAddTask = false;
                }
            }
        });


        viewModel.getRecords().observe(this, new Observer<ArrayList<AttendanceState>>() {
            @Override
            public void onChanged(ArrayList<AttendanceState> attendanceStates) {
                filterOptions = attendanceStates;
            }
        });

        viewModel.getItems().observe(this, new Observer<ArrayList<AttendanceState>>() {
            @Override
            public void onChanged(ArrayList<AttendanceState> attendanceStates) {
                selectedFilters = attendanceStates;
            }
        });

        viewModel.isReady().observe(this, value -> {});

        viewModel.getPlans().observe(this, plans -> showTrail(plans));

        viewModel.getStaff().observe(this, new Observer<ArrayList<Project>>() {
            @Override
            public void onChanged(ArrayList<Project> projects) {
                taskListTemplates.clear();
                taskListTemplates.addAll(projects);
            }
        });

        viewModel.getResult().observe(this, new Observer<ApiResponse2>() {
            @Override
            public void onChanged(ApiResponse2 result) {
                loadingHelper.hideProgress();
                // Only status 200 counts as success; pressing Ok reloads page 1 with progress
                // shown. Any other code shows the server message.
                if(result.getStatusCode() == 200) {
                    DialogUtils.showSuccessDialog(
                            AdminTaskListActivity.this,
                            "Success",
                            "Task List added successfully",
                            "Ok", new Runnable() {
                                @Override
                                public void run() {
                                    loadingHelper.showProgress();
                                    viewModel.submitRecord(
                                            "APPROVER",
                                            1,
                                            false,
                                            searchQuery,
                                            "",
                                            "",
                                            "",
                                            ""
                                    );
                                }
                            }, false, false, 0);
                } else {
                    DialogUtils.showMessageDialog(AdminTaskListActivity.this, result.getMessage());
                }
            }
        });

        viewModel.getDraftItems().observe(this, new Observer<ArrayList<NextState>>() {
            @Override
            public void onChanged(ArrayList<NextState> nextStates) {
                // Whichever of these two observers runs second starts the editor. For example, if
                // the templates arrive first, selectedTask is still null and nothing opens; when
                // the task detail arrives, taskTemplates is non-null and AdminAddTaskActivity
                // opens in edit mode.
                taskTemplates = nextStates;
                if(selectedTask != null)
                    startActivity(AdminAddTaskActivity.Companion.createIntent(AdminTaskListActivity.this, taskTemplates, selectedTask, true, "", ""));
            }
        });

        viewModel.getSummaryItems().observe(this, new Observer<TaskDetail>() {
            @Override
            public void onChanged(TaskDetail taskDetail) {
                selectedTask = taskDetail;
                if(taskTemplates != null)
                    startActivity(AdminAddTaskActivity.Companion.createIntent(AdminTaskListActivity.this, taskTemplates, taskDetail, true, "", ""));
            }
        });
    }

    @Override
    public void initRecyclerView()
    {
        layoutManager = new LinearLayoutManager(this);

        // The header and summary observers write into this adapter, and this activity receives
        // both its header clicks and its task clicks.
        adapter = new TaskHeaderAdapter("APPROVER", true, 0, this, this);
        taskHeaderRecycler.setLayoutManager(layoutManager);
        taskHeaderRecycler.setAdapter(adapter);
    }
}
