/*
 * Shows task headers for one caller type and lets the user search, refresh, filter and open tasks.
 * Every reload goes through viewModel.submitRecord with the caller type, page 1 and the current
 * searchQuery. Selecting a header instead calls syncRecord to fetch that header's task details.
 * Results come back through LiveData observers that fill the header adapter, stop the refresh
 * spinner and clear the loadingMore and fetching flags shared with LoadMoreListener. Filter lists
 * and trail data are cached or shown as their observers fire.
 */
package com.gardavik.activities.taskmanagement.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters2.TaskAdapter;
import com.gardavik.adapters2.TaskHeaderAdapter;
import com.gardavik.network2.TaskViewModel;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.addtask.TaskFilterFragment;
import com.gardavik.fragments.reimbursement.TrailFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.model.task.TaskHeader;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.task.RecordViewModel;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTaskListActivity extends BaseErpActivity implements TaskAdapter.TaskListener, TaskHeaderAdapter.OnTaskHeaderClickListener {

    private ImageView backIcon;
    private RecyclerView headerList;
    private SearchView searchView;
    private SwipeRefreshLayout swipeRefresh;

    private ImageView filterIcon;

    /**
     * Package-private, like searchQuery, the two load flags and callerType, so LoadMoreListener in
     * the same package can read and drive them.
     */
    RecordViewModel viewModel;

    private ContentStatusController loadingHelper;

    private LinearLayoutManager layoutManager;
    private TaskHeaderAdapter adapter;

    /**
     * The header and sub-row last tapped, saved in onTaskHeaderSelected so the task details that
     * arrive later through getSummaries are placed under that header.
     */
    private int headerPosition;
    private int currentPosition;
    /**
     * IDs of the last selected header and sub-header, passed on when a task is opened.
     */
    private String headerKey;
    private String subheaderKey;


    /**
     * Current search text, sent with every reload. Swipe refresh and the close button empty it.
     */
    String searchQuery = "";

    /**
     * Set by LoadMoreListener before a request and cleared by the header and summary observers.
     * fetching stops a second load-more request while one is pending.
     */
    boolean loadingMore;
    boolean fetching = false;

    /**
     * Latest values from getRecords and getItems, handed to TaskFilterFragment when the filter
     * icon is tapped. Both stay null until their observers first fire.
     */
    private ArrayList<AttendanceState> filterOptions;
    private ArrayList<AttendanceState> selectedFilters;
    /**
     * Replaced in onCreate by the CALLER_TYPE extra, which is null if the intent lacks it.
     */
    String callerType = "USER";

    /**
     * Stores the caller type under CALLER_TYPE, the key onCreate reads back.
     */
    public static Intent newIntent(Context context, String callerType) {
        final Intent intent = new Intent(context, UserTaskListActivity.class);
        intent.putExtra("CALLER_TYPE", callerType);
        return intent;
    }


    @Override
    public void initViews() {
        // Wraps the root view. The observers and the trail handlers switch its progress display
        // and content visibility.
        loadingHelper = new ContentStatusController(findViewById(R.id.root));
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        filterIcon = findViewById(R.id.iv_filter);
        searchView = findViewById(R.id.search_view);

        TextView titleText = findViewById(R.id.tv_toolbar_title);
        titleText.setText("Task List");
        headerList = findViewById(R.id.recycler_task_header_list);
        swipeRefresh = findViewById(R.id.swipe_refresh);
    }

    @Override
    public void setListeners() {

        backIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        // A pull to refresh drops the search text and reloads page 1 unfiltered.
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(true);
            searchQuery = "";
            viewModel.submitRecord(callerType, 1, false, searchQuery, "", "", "", "");
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling, because the
                // search already runs on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                Log.d("UserTaskListActivity", searchQuery);
                // Requests only while a token is held. Without one the text is just stored and
                // used by the next reload.
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    swipeRefresh.setRefreshing(true);
                    viewModel.submitRecord(callerType, 1, false, searchQuery, "", "", "", "");
                }
                return false;
            }
        });
        // Overrides the close button: it clears the query, reloads the list and collapses the
        // view.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchQuery = "";
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    swipeRefresh.setRefreshing(true);
                    viewModel.submitRecord(callerType, 1, false, searchQuery, "", "", "", "");
                }
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        // The activity is passed twice, once as TaskListener and once as header click listener.
        adapter = new TaskHeaderAdapter(callerType, true, 0, this, this);
        headerList.setLayoutManager(layoutManager);
        headerList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_filter) {
            // The cached lists go to the dialog as they are, so they may still be null.
            TaskFilterFragment.newInstance("User", filterOptions, selectedFilters).show(getSupportFragmentManager(), "Show Filter");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is built through a factory around a TaskViewModel tied to this activity.
        // It exists before any request below.
        viewModel = ViewModelProviders.of(this, new RecordViewModel.RecordViewModelFactory(new TaskViewModel(this))).get(RecordViewModel.class);
        setContentView(R.layout.activity_user_task_list);

        //Get Calling Activity Details
        callerType = (String) getIntent().getStringExtra("CALLER_TYPE");
        // callerType must be read from the intent first, because every request carries it. The
        // initial load uses an empty query, then clearAll and refresh run on the same view model.
        viewModel.submitRecord(callerType, 1, false, searchQuery, "", "", "", "");

        viewModel.clearAll();
        viewModel.refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return only when a token exists and AppConstants.refreshRequired was raised
        // elsewhere. The flag is then cleared, so the reload happens once.
        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
            if (AppConstants.refreshRequired) {
                swipeRefresh.setRefreshing(true);
                viewModel.submitRecord(callerType, 1, false, searchQuery, "", "", "", "");
                AppConstants.refreshRequired = false;
            }
        }
    }

    @Override
    public void observeViewModel() {
        // Replaces the header list, and an empty list hides the content. A null list leaves the
        // adapter as it is but still stops the progress and clears the load flags, so paging can
        // resume.
        viewModel.getStaffList().observe(this, new Observer<List<TaskHeader>>() {
            @Override
            public void onChanged(List<TaskHeader> items) {
                if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                loadingHelper.hideProgress();
                if (items != null) {
                    adapter.setTaskHeaders(items, false);
                    loadingHelper.setContentVisible(items.size() > 0);
                }
                loadingMore = false;
                fetching = false;
            }
        });

        // Merges task details for the header chosen in onTaskHeaderSelected at the saved
        // positions, then redraws the whole adapter. Visibility follows the adapter's total count,
        // not this list alone.
        viewModel.getSummaries().observe(this, new Observer<List<TaskDetail>>() {
            @Override
            public void onChanged(List<TaskDetail> items) {
                if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                loadingHelper.hideProgress();
                if (items != null) {
                    adapter.updateTaskList(items, headerPosition, currentPosition);
                    adapter.notifyDataSetChanged();
                    loadingHelper.setContentVisible(adapter.getItemCount() > 0);
                }
                loadingMore = false;
                fetching = false;
            }
        });

        // Any status other than 200 shows the server message in a dialog. The load flags are left
        // untouched here.
        viewModel.getSyncStatus().observe(this, new Observer<ApiResponse2>() {
            @Override
            public void onChanged(ApiResponse2 response) {
                if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                loadingHelper.hideProgress();
                if (response.getStatusCode() != 200) {
                    DialogUtils.showMessage(UserTaskListActivity.this, response.getMessage());
                }
            }
        });

        viewModel.getRecords().observe(this, new Observer<ArrayList<AttendanceState>>() {
            @Override
            public void onChanged(ArrayList<AttendanceState> records) {
                filterOptions = records;
            }
        });

        viewModel.getItems().observe(this, new Observer<ArrayList<AttendanceState>>() {
            @Override
            public void onChanged(ArrayList<AttendanceState> attendanceStates) {
                selectedFilters = attendanceStates;
            }
        });

        // Fires after onTrailClick's rename call and opens or rejects the trail dialog.
        viewModel.getPlans().observe(this, objects -> showTrail(objects));
    }

    @Override
    public void onTaskHeaderSelected(String staffName, String subHeaderName, String userId, String subHeaderId, int headerPosition, int currentPosition) {
        Log.d("UserTaskList", "taskHeader " + staffName + " taskSubheader " + subHeaderName);
        Log.d("UserTaskList", "HeaderPosition " + headerPosition + " CurrentPosition " + currentPosition);
        this.headerPosition = headerPosition;
        this.currentPosition = currentPosition;
        this.headerKey = userId;
        this.subheaderKey = subHeaderId;
        viewModel.syncRecord(callerType, staffName, subHeaderName, searchQuery, "", "", "", "");
    }

    @Override
    public void onTaskClick(String taskId, String userId, String projectId, int statusCode) {
        // Opens task details with the header and sub-header IDs saved by the last header
        // selection.
        startActivity(TaskDetailsActivity.newIntent(this, taskId, userId, projectId, headerKey, subheaderKey, false, callerType));
    }

    /**
     * Reloads page 1 with filter values in the four trailing arguments that other reloads leave
     * empty. The current search text is kept.
     */
    public void loadTasks(String siteName, String userId, String taskState, String status) {
        swipeRefresh.setRefreshing(true);
        viewModel.submitRecord(callerType, 1, false, searchQuery, siteName, userId, taskState, status);
    }


    // Trail
    @Override
    public void onTrailClick(String taskId, String userId, String projectId) {
        // The progress shown here is hidden again in showTrail.
        loadingHelper.showProgress();
        viewModel.rename(taskId, projectId);
    }

    /**
     * A null or empty list shows a toast instead of the dialog.
     */
    private void showTrail(ArrayList trails) {
        loadingHelper.hideProgress();
        if (trails != null && trails.size() > 0) {
            TrailFragment trailFragment = new TrailFragment();
            trailFragment.newInstance(trails).show(getSupportFragmentManager(), "Trail");
        } else {
            Toast.makeText(this, "Trail not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAssigneeClick(String userId, String role) {

    }


    @Override
    public void onChatClick(String userId) {

        // Opens user selection for chat and passes the tapped user under the id extra.
        startActivity(UserSelectForChatActivity.createIntent(this)
                .putExtra("id", userId));

    }
}
