/*
 * Lists job services with paging, filtering and search, builds its query with setPlant(false), and
 * opens details only for services that are not active. Every reload changes the shared
 * TypeFilterModel query, passes query.build() to viewModel.selectService, then calls requestPage
 * so that the base fragment's bindFilter runs with the same query. Pages come back through
 * getOpenServices into the adapter, and the adapter's data observer stops the refresh spinner and
 * shows or hides the empty state. Taps go out through viewModel.updateService(item, false) and
 * return through getSelectedService to handleService.
 */
package com.gardavik.fragments.jobservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.pnm.services.ServiceDetailsActivity;
import com.gardavik.adapters.pnm.services.JobServiceAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFilterFragment;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.service.schedule.CancelJobCardManager;
import com.gardavik.model.FilterParams;
import com.gardavik.model.TypeFilterModel;
import com.gardavik.model.equipment.service.ServiceDetail;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.servicestatus.ServiceListViewModel;
import com.gardavik.progress.ContentStatusController;

import java.util.List;

public class JobServicesFragment extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    private JobServiceAdapter adapter;
    private ServiceListViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One query object is mutated for every request; every path except load-more resets the page
     * to 1.
     */
    private TypeFilterModel query;

    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Set by onLoadMore and cleared only by showServices, so a page is requested at most once
     * while it is still loading.
     */
    private boolean loading = false;
    private ContentStatusController statusHelper;

    /**
     * The reference lets onDestroyView unregister exactly this observer.
     */
    private RecyclerView.AdapterDataObserver recyclerObserver;

    private void openServiceDetails() {
        startActivityForResult(new Intent(getContext(), ServiceDetailsActivity.class), 3250);
    }

    /**
     * Only position is used to pick the item; section is ignored.
     */
    private void onItemClick(int section, int position) {
        viewModel.updateService(adapter.getItem(position), false);
    }

    private void showServices(List services) {
        loading = false;
        adapter.setItems(services);
    }

    /**
     * Every fragment in the activity observing the shared getSelectedService sees each selection;
     * this one acts only on services that are not active, storing the service in
     * CancelJobCardManager and starting ServiceDetailsActivity with request 3250. Otherwise it
     * only clears the selection.
     */
    private void handleService(ServiceDetail service) {
        if (service != null && !service.isActive()) {
            CancelJobCardManager.getInstance().setService(service);
            adapter.clearSelection();
            openServiceDetails();
        } else {
            adapter.clearSelection();
        }
    }

    private void requestPage() {
        // Uses the same 2 and 15 that openFilter and toDebugString receive below.
        super.bindFilter(query.build(), 2, 15);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        statusHelper = new ContentStatusController(view);
        layoutManager = new LinearLayoutManager(getContext());
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_pnm);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        refreshLayout.setOnRefreshListener(this);
        // Needs the layoutManager from initViews; the listener is attached to the RecyclerView in
        // onPreLoad.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.i("page = " + page + "; totalItemsCount = " + totalItemsCount);
                // For example, two scrolls to the end before a page arrives send only one request.
                if (JobServicesFragment.this.loading) return;
                JobServicesFragment.this.loading = true;
                JobServicesFragment.this.adapter.setLoading(true);
                // page 1 is the first load's; the listener's pages start from 1 too
                JobServicesFragment.this.query.setPage(page + 1);
                JobServicesFragment.this.viewModel.selectService(JobServicesFragment.this.query.build());
                JobServicesFragment.this.requestPage();
            }
        };
    }

    @Override
    public void onFinalSetup(View view) {

    }

    @Override
    public void onPreLoad() {
        // Depends on the fields created in initViews and setupListeners, so those must already
        // have run.
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.rv_pnm);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new JobServiceAdapter(getContext(), false, (section, position) -> onItemClick(section, position));
        // Only full-data notifications reach onChanged, and these end the refresh and show the
        // empty state when the count is 0.
        adapter.registerAdapterDataObserver(recyclerObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                statusHelper.setContentVisible(adapter.getItemCount() != 0);
            }
        });
        recyclerView.setAdapter(adapter);
        ViewUtils.setupRecyclerView(getContext(), recyclerView);
        // Observing with the view's lifecycle owner detaches these observers when the view is
        // destroyed.
        viewModel.getOpenServices().observe(getViewLifecycleOwner(), services -> showServices(services));
        viewModel.getSelectedService().observe(getViewLifecycleOwner(), service -> handleService(service));
        onRefresh();
    }

    @Override
    public void onFilterClicked() {
        AppHelper.openFilter(getActivity(),
                2,
                15,
                0,
                query.build(),
                3249);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3249 is the code given to openFilter; on RESULT_OK the extra is used without null
        // checks.
        if (requestCode == 3249) {
            if (resultCode == Activity.RESULT_OK) {
                FilterParams filterModel = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // When the filter is unchanged, nothing reloads, but the filter is still logged.
                if (filterModel.isChanged()) {
                    if (filterModel.isApplied()) {
                        query.setFilterParams(filterModel);
                        query.setPage(1);
                        query.setFilterApplied(true);
                        viewModel.selectService(query.build());
                        requestPage();
                        if (isMenuVisible()) statusHelper.showLoadingWithMessage("Applying filter...");
                    } else {
                        // Removing the filter keeps the stored params and only clears the applied
                        // flag.
                        query.setPage(1);
                        query.setFilterApplied(false);
                        viewModel.selectService(query.build());
                        requestPage();
                        if (isMenuVisible()) statusHelper.showLoadingWithMessage("Removing filter...");
                    }
                }
                LogUtils.i(filterModel.toDebugString(2, 15));
            }
        } else if (requestCode == 3250) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        }
    }

    public void searchJobServices(String query) {
        // The message appears only while isMenuVisible() is true; StringUtils.orDefault picks
        // between the search text and the default text.
        if (isMenuVisible()) statusHelper.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for Job Services..."));
        this.query.setQuery(query);
        this.query.setPage(1);
        viewModel.selectService(this.query.build());
        requestPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeFilterModel filterModel = new TypeFilterModel();
        // Created once per instance; the ServiceListViewModel is scoped to the activity, so
        // sibling fragments share it.
        filterModel.setPlant(false);
        this.query = filterModel;
        viewModel = ViewModelProviders.of(getActivity()).get(ServiceListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pnm, container, false);
    }

    @Override
    public void onRefresh() {
        query.setPage(1);
        viewModel.selectService(query.build());
        requestPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is rebuilt in each onPreLoad, so the observer must be removed from that same
        // instance.
        adapter.unregisterAdapterDataObserver(recyclerObserver);
    }
}
