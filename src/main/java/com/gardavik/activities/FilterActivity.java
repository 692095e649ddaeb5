/*
 * Shows a filter screen whose data and result depend on the project and module ids passed in the
 * launching intent, and hands the chosen filter back to the caller as a FilterParams result.
 * onCreate stores those ids and builds a DetailViewModel from the intent extras. configureFilters,
 * onClick and the view model field all rely on those values being set first. Apply returns filter
 * params built by the view model, and Clear returns params built with includeAll set to false.
 * Either button sets RESULT_OK and then leaves the screen.
 */
package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.attendance2.MasterDataViewModel;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.TypeFilterFragment;
import com.gardavik.fragments.ValueFilterFragment;
import com.gardavik.model.FilterParams;
import com.gardavik.model.QueryParams;
import com.gardavik.model.TypeFilterModel;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.viewmodel2.DetailViewModel;

public class FilterActivity extends BaseErpActivity {
    public static final String CLASS_NAME = FilterActivity.class.getCanonicalName();
    /**
     * Each key is prefixed with the canonical class name, so the filter model key ends in
     * ".extra_filter_model" after the full class name.
     */
    public static final String EXTRA_FILTER_MODEL = CLASS_NAME + ".extra_filter_model";
    public static final String EXTRA_PROJECT_ID = CLASS_NAME + ".extra_project";
    public static final String EXTRA_MODULE_ID = CLASS_NAME + ".extra_module_id";
    public static final String EXTRA_PERMISSION_ID = CLASS_NAME + ".extra_permission_id";
    public static final String EXTRA_SHOW_AS_OPTION_INT_ARR = CLASS_NAME + ".extra_show_as_option_int_arr";
    public static final String RESULT_FILTER_MODEL = CLASS_NAME + ".result_filter_model";
    private DetailViewModel filterViewModel;
    private ContentStatusController viewHelper;
    private int projectId;
    private int moduleId;
    private int permissionId;

    @Override
    public void configureFilters() {
        // Project 1 loads details for permissionId, and project 2 branches on module 15 or 14. Any
        // other combination, including the default 0 ids, loads nothing.
        if (projectId == 1) {
            filterViewModel.refreshAll();
            filterViewModel.loadDetails(permissionId);
        } else if (projectId == 2) {
            if (moduleId == 15) {
                filterViewModel.loadLocations();
                filterViewModel.reloadBalances();
                filterViewModel.loadApprovers();

                filterViewModel.submitRequest();
            } else if (moduleId == 14) {
                filterViewModel.refreshAll();
                filterViewModel.submitRequest();
                filterViewModel.submitAttendance();
            }
        }
    }

    @Override
    public void addFilterFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction typeTransaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container rather than stacking a second
        // one on top.
        typeTransaction.replace(R.id.ll_types, new TypeFilterFragment());
        typeTransaction.commit();

        FragmentTransaction valueTransaction = fragmentManager.beginTransaction();
        valueTransaction.replace(R.id.ll_values, new ValueFilterFragment());
        valueTransaction.commit();

        // Both commits are asynchronous, so the status views are hidden before the fragments are
        // necessarily attached.
        viewHelper.hideAll();
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle("Filter", false);
    }

    @Override
    public void initViews() {
        viewHelper = new ContentStatusController(findViewById(R.id.root));
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_apply).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        // Any click other than Apply or Clear goes to the base class and returns early, so it
        // never sets a result or closes the screen.
        if (id != R.id.btn_apply) {
            if (id != R.id.btn_clear) {
                super.onClick(v);
                return;
            }
            intent = new Intent();
            // If the id pair matches none of these branches, the intent has no filter extra but is
            // still returned with RESULT_OK.
            if (projectId == 1) {
                FilterParams filterParams;
                FilterParams.Builder builder = new FilterParams.Builder();
                builder.setIncludeAll(false);
                filterParams = builder.build();
                intent.putExtra(RESULT_FILTER_MODEL, filterParams);
            } else if (projectId == 2) {
                if (moduleId == 15) {
                    TypeFilterModel typeFilter = new TypeFilterModel();
                    typeFilter.setIncludeAll(false);
                    FilterParams builder = typeFilter.build();
                    intent.putExtra(RESULT_FILTER_MODEL, builder);
                } else if (moduleId == 14) {
                    QueryParams queryParams = new QueryParams();
                    queryParams.setIncludeAll(false);
                    FilterParams params = queryParams.build();
                    intent.putExtra(RESULT_FILTER_MODEL, params);
                }
            }
        } else {
            intent = new Intent();
            // Apply builds the result from the selections held in the view model, using the same
            // project and module branching as Clear.
            if (projectId == 1) {
                FilterParams filterParams = filterViewModel.buildOd();
                intent.putExtra(RESULT_FILTER_MODEL, filterParams);
            } else if (projectId == 2) {
                if (moduleId == 15) {
                    FilterParams value = filterViewModel.buildLeave();
                    intent.putExtra(RESULT_FILTER_MODEL, value);
                } else if (moduleId == 14) {
                    FilterParams value = filterViewModel.buildAttendance();
                    intent.putExtra(RESULT_FILTER_MODEL, value);
                }
            }
        }
        // The result must be set before onBackPressed finishes the activity, or the caller would
        // not receive it.
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, which matches no project or module branch elsewhere in this
        // class.
        projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
        moduleId = getIntent().getIntExtra(EXTRA_MODULE_ID, 0);
        permissionId = getIntent().getIntExtra(EXTRA_PERMISSION_ID, 0);
        // The option array and the previously applied filter may both be null if the caller
        // omitted those extras.
        DetailViewModel.Factory factory = new DetailViewModel.Factory(projectId, moduleId,
                getIntent().getIntArrayExtra(EXTRA_SHOW_AS_OPTION_INT_ARR),
                (FilterParams) getIntent().getParcelableExtra(EXTRA_FILTER_MODEL),
                new MasterDataViewModel(this));
        // ViewModelProviders keeps one DetailViewModel per activity scope across configuration
        // changes, so the factory arguments only take effect when it is first created.
        filterViewModel = ViewModelProviders.of(this, factory)
                .get(DetailViewModel.class);
        setContentView(R.layout.activity_filter);
    }
}
