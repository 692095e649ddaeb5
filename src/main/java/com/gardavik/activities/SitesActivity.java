/*
 * Lets the user pick a work site and continue to the home screen, or log out. onCreate gets the
 * MainViewModel, runs the base setup, where initViews loads the stored sites and onPrepare
 * subscribes to four LiveData streams, then shows the loading state and calls cancelTasks. Each
 * records emission replaces the site list, clears the selection and rebuilds the adapter. Submit
 * writes the chosen site's id and name into the session and opens HomeActivity in a cleared task.
 * Logout shows a loading message and calls clearCache, and handleSessionResponse finishes the
 * logout or shows a failure.
 */
package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.adapters.SiteListAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.SimpleTextWatcher;
import com.gardavik.model.ApiResponse2;
import com.gardavik.models.UserSession;
import com.gardavik.model.site.SiteItem;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.viewmodel2.MainViewModel;

import java.util.ArrayList;

public class SitesActivity extends BaseErpActivity implements View.OnClickListener {

    public static final String TAG3 = SitesActivity.class.getCanonicalName();
    /**
     * Key of the boolean extra read in onCreate.
     */
    public static final String EXTRA_FROM_LOGIN = TAG3 + ".extra_from_login";

    private MainViewModel viewModel;
    private ArrayList<SiteItem> sites;

    /**
     * Index into sites of the chosen site, with -1 meaning none is chosen.
     */
    private int selectedIndex;
    /**
     * Holds the last approved count, and only whether it is zero matters, in
     * handleSessionResponse.
     */
    private int savedIndex;

    private MaterialButton submitButton;
    private MaterialButton logoutButton;

    private ContentStatusController loadingView;
    private SiteListAdapter siteAdapter;
    private EditText searchField;


    // Actions
    private void logout() {
        // Leaves the loading view up, and handleSessionResponse is what later hides it or shows a
        // failure.
        loadingView.showLoadingWithMessage("Requesting logout...");
        viewModel.clearCache();
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task means Back cannot return to the site picker.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void delayedNavigateToHome() {
        AppExecutors.getInstance().executeDelayed(this::navigateToHome, 3000);
    }


    // Handle responses
    private void handleStatusResponse(ApiResponse2 response) {
        if (response == null) return;
        // Code 161 takes the success branch. It stores the session state and the checked flag,
        // then sets a view-model listener that schedules the move to the home screen. Any other
        // code shows the message.
        if (response.getCode() == 161) {
            PrefUtils.putInt(this, PrefUtils.KEY_SESSION_STATE, 2);
            PrefUtils.putBoolean(this, PrefUtils.KEY_STATUS_CHECKED, true);
            viewModel.setListener(() -> delayedNavigateToHome());
        } else {
            loadingView.hideWithMessage(this, response.getMessage(), true);
        }
    }

    private void setSavedIndex(Integer count) {
        // A null count keeps the previous value.
        if (count != null) {
            savedIndex = count;
        }
    }

    private void handleSessionResponse(ApiResponse2 response) {
        if (response == null) return;
        if (response.getCode() == 161) {
            // The first argument is true for any non-zero saved count, for example 3 gives true
            // and 0 gives false.
            AppHelper.clearAppData(!(savedIndex == 0), false);
            loadingView.setStatusText(response.getMessage());
            loadingView.hideAll();

            viewModel.resetRepository();

            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            loadingView.setStatusText(response.getMessage());
            loadingView.showFailed();
        }
    }

    /**
     * The position is ignored, and siteIndex is what onClick uses to index sites. The submit
     * button is enabled on the first pick.
     */
    private void onSiteSelected(int position, int siteIndex) {
        if (!submitButton.isEnabled()) submitButton.setEnabled(true);
        selectedIndex = siteIndex;
    }


    @Override
    public void initViews() {
        // Starts from the stored list, because the base setContentView runs onLoadData before
        // onPrepare's observers receive any records.
        sites = new ArrayList<>();
        sites.clear();
        sites.addAll(PrefUtils.getSites(this));

        loadingView = new ContentStatusController(findViewById(R.id.root));
        searchField = findViewById(R.id.et_searchbar_search);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setEnabled(false);

        logoutButton = findViewById(R.id.btn_logout);
    }

    @Override
    public void setListeners() {
        searchField.addTextChangedListener(new SimpleTextWatcher() {

            private void filterSites(Editable s) {
                siteAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When a site is selected, typing clears the selection, resets the index to -1 and
                // filters after a delay of 500 through postDelayed. With no selection it filters
                // at once.
                if (selectedIndex != -1) {
                    siteAdapter.clearSelection();
                    // reset selected item
                    selectedIndex = -1;
                    postDelayed(() -> filterSites(s), 500);
                } else {
                    siteAdapter.filter(s.toString());
                }
            }
        });

        submitButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_logout) {
            DialogUtils.showLogoutDialog(this, () -> logout());
        } else if (id == R.id.btn_submit) {
            // A -1 index means nothing is chosen, so a prompt is shown instead.
            if (selectedIndex == -1) {
                DialogUtils.showMessageDialog(this, "Please select a site to proceed...");
            } else {
                UserSession session = PrefUtils.getUserSession(this);
                // selectedIndex indexes the full sites list, not the filtered rows, because it
                // comes from the adapter's siteIndex.
                session.setSiteId(sites.get(selectedIndex).getSiteId());
                session.setSiteName(sites.get(selectedIndex).getSiteName());
                PrefUtils.saveUserSession(this, session);

                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        getIntent().getBooleanExtra(EXTRA_FROM_LOGIN, false);
        setContentView(R.layout.activity_sites);

        // loadingView exists only after setContentView ran initViews. onLoadData has already shown
        // the content by then, so this switches back to loading until records arrive.
        loadingView.showLoading();
        viewModel.cancelTasks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupToolbar() {
        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onPrepare() {
        // Subscribed here, after the views exist, and tied to this activity's lifecycle.
        viewModel.getStatusSummary().observe(this, this::handleStatusResponse);
        viewModel.getApprovedCount().observe(this, this::setSavedIndex);
        viewModel.getSummary().observe(this, this::handleSessionResponse);

        viewModel.getRecords().observe(this, new Observer<ArrayList<SiteItem>>() {
            @Override
            public void onChanged(ArrayList<SiteItem> boqItems) {
                // Each emission replaces the whole list, drops any selection and disables submit
                // before the adapter is rebuilt.
                loadingView.hideAll();
                sites.clear();
                sites.addAll(boqItems);
                selectedIndex = -1;
                submitButton.setEnabled(false);
                Log.d("SiteListe", "" + sites.size());

                onLoadData();
            }
        });
    }

    @Override
    public void onLoadData() {
        RecyclerView recyclerView = findViewById(R.id.recycler_select_site);
        // A new adapter is built each time and stored in siteAdapter, so search filtering always
        // acts on the latest list.
        recyclerView.setAdapter(siteAdapter = new SiteListAdapter(this, sites, (position, siteIndex) -> onSiteSelected(position, siteIndex)));
        loadingView.showContent();
    }
}
