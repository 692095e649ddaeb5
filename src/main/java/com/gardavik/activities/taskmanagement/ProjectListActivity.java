/*
 * Shows the user's projects in a list, loaded from the task-management service when the screen
 * opens, on pull to refresh, on each search text change and when the screen is returned to.
 * loadProjects posts a paged search request and refills the shared projectList, which the adapter
 * displays. A counter tags each request so that only the newest response updates the screen. The
 * add button opens AddProjectActivity, and onRestart refreshes the list on return.
 */
package com.gardavik.activities.taskmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters2.ProjectListAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.model.task.Project;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectListActivity extends BaseErpActivity {

    private ImageView backIcon, filterIcon;
    private SearchView searchView;
    private MaterialButton addProjectButton;

    private RecyclerView projectRecyclerView;
    private SwipeRefreshLayout swipeRefresh;

    private ContentStatusController progressHelper;

    /**
     * The adapter is given this same list object; loadProjects clears and refills it in place and
     * then notifies, so swapping in a new list would leave the adapter showing the old one.
     */
    private ArrayList<Project> projectList;

    private ProjectListAdapter projectAdapter;

    /**
     * The search text sent with every request; pull to refresh and the close button reset it to
     * empty.
     */
    private String searchQuery = "";

    /**
     * Raised by one for each request sent, and a response is applied only while its own number
     * still equals this count. For example, typing two letters quickly sends requests 1 and 2; if
     * request 1 answers after request 2 went out, 1 no longer equals 2 and it is ignored.
     */
    private int projectRequestCount = 0;

    // Named constructor to get the intent of the class
    public static Intent createIntent(Context context) {
        return new Intent(context, ProjectListActivity.class);
    }

    // Method to setup the recycler view
    private void setupProjectList() {
        projectAdapter = new ProjectListAdapter(this, projectList);
        projectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        projectRecyclerView.setAdapter(projectAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        // The adapter is attached before the first load, so the first response has something to
        // notify.
        setupProjectList();
        // Load the project list
        loadProjects();
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void initViews() {

        this.progressHelper = new ContentStatusController(findViewById(R.id.root));

        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        filterIcon = findViewById(R.id.iv_filter);
        searchView = findViewById(R.id.search_view);
        addProjectButton = findViewById(R.id.btn_add_project);

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Project List");

        projectRecyclerView = findViewById(R.id.recycler_project_list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        // The SearchView's inner text field is looked up by id so typed text can be shown in
        // white.
        final EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    public void setListeners() {
        backIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        addProjectButton.setOnClickListener(this);

        this.projectList = new ArrayList<>();

        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the stored query before reloading, but the text in the search
                // view is left as it is.
                swipeRefresh.setRefreshing(true);
                searchQuery = "";
                loadProjects();
            }
        });

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change sends a request, and stale answers are dropped by the request
                // counter. Without a token nothing is sent, but the query is still stored and used
                // by the next load.
                searchQuery = newText;
                Log.d("UserTaskListActivity", searchQuery);

                if (StringUtils.token == null || StringUtils.token.isEmpty()) {
                    return false;
                }

                swipeRefresh.setRefreshing(true);
                loadProjects();

                return false;
            }
        });

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.round_close_white_24);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the query, reloads only if a token exists, then empties and collapses the
                // search view; passing false to setQuery means no submit.
                searchQuery = "";

                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    swipeRefresh.setRefreshing(true);
                    loadProjects();
                }
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_filter) {

        } else if (v.getId() == R.id.btn_add_project) {
            // The add screen goes back here after a successful save, and onRestart then reloads.
            startActivity(AddProjectActivity.createIntent(this));
        }
    }

    // Method to load the project list through api call
    public void loadProjects() {

        if (!isNetworkConnected()) {
            progressHelper.hideProgress();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            return;
        }

        this.progressHelper.showProgress();

        // This request's number is captured so its callbacks can compare it with the latest count.
        final int requestNo = ++projectRequestCount;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userType", "USER");
            jsonObject.put("userId", AppHelper.getSiteId());
            // Only the first page, of up to 50 projects, is requested; nothing asks for later
            // pages.
            jsonObject.put("pageNo", 1);
            jsonObject.put("pageSize", 50);
            jsonObject.put("search", this.searchQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://services.example:81/api/taskmgmt/project/";
        AppHelper.getApiClient().postJsonWithToken(this, url, StringUtils.token,
                jsonObject, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError httpError) {
                        // An outdated request stops here without touching the refresh indicator or
                        // the content.
                        if (requestNo != projectRequestCount) {
                            return;
                        }

                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }

                        // On error the content area is hidden; a 401 shows Unauthorized and
                        // anything else shows Volley's message.
                        progressHelper.setContentVisible(false);
                        if (httpError.networkResponse != null && httpError.networkResponse.statusCode == 401) {
                            DialogUtils.showMessage(ProjectListActivity.this, "Unauthorized");
                        } else {
                            DialogUtils.showMessage(ProjectListActivity.this, httpError.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        if (requestNo != projectRequestCount) {
                            return;
                        }

                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }

                        // Only a body status of 200 counts as success; any other value hides the
                        // content and leaves the stored list unchanged.
                        int status = object.optInt("status");

                        if (status == 200) {
                            JSONObject data = object.optJSONObject("data");
                            JSONArray dataList = data.optJSONArray("dataList");

                            // The list is cleared only after a successful, current response, so a
                            // failed reload keeps the previous rows in memory.
                            projectList.clear();

                            if (dataList != null) {
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject projectObject = dataList.optJSONObject(i);

                                    // Missing fields fall back to the org.json defaults: 0, an
                                    // empty string and false.
                                    int id = projectObject.optInt("id");
                                    String name = projectObject.optString("name");
                                    String description = projectObject.optString("description");
                                    boolean isGlobal = projectObject.optBoolean("isGlobal");

                                    Project project = new Project(id, name, description, isGlobal);

                                    project.setCode(projectObject.optString("code"));
                                    project.setStartDate(projectObject.optString("startDate"));
                                    project.setEndDate(projectObject.optString("endDate"));

                                    projectList.add(project);
                                }
                            }

                            // Content is shown only when at least one project came back; an empty
                            // or missing dataList hides it.
                            progressHelper.setContentVisible(projectList.size() > 0);
                            projectAdapter.notifyDataSetChanged();
                        } else {
                            progressHelper.setContentVisible(false);
                        }
                    }
                }, false);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen becomes visible again after being stopped, for example on
        // return from AddProjectActivity, and keeps the current search text.
        loadProjects();
    }
}
