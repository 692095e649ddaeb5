/*
 * Shows a paginated, filterable and searchable list of job services, builds its query with
 * setPlant(true), and opens details when the user taps an active service. Every reload follows the
 * same steps: change the shared TypeFilterModel query (search text, filter or page), pass
 * query.build() to viewModel.selectService, then call requestPage, which hands the same query to
 * the base fragment's bindFilter. Results arrive through the getClosedServices LiveData into the
 * adapter, and the adapter's data observer stops the refresh spinner and toggles the empty state.
 * Taps go out through viewModel.updateService and come back through getSelectedService, where
 * handleService decides whether ServiceDetailsActivity opens.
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

public class ActiveJobServicesFragment extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    private JobServiceAdapter adapter;
    private ServiceListViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    /**
     * A single mutable query is reused for every request; search, filter and refresh reset its
     * page to 1, and only load-more moves it forward.
     */
    private TypeFilterModel query;

    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Set when a load-more request starts and cleared only when showServices receives a list, so
     * scroll events that arrive before the next page lands do not request it again.
     */
    private boolean loading = false;
    private ContentStatusController statusHelper;

    /**
     * Kept so that onDestroyView can unregister this same observer instance.
     */
    private RecyclerView.AdapterDataObserver recyclerObserver;

    private void openServiceDetails() {
        startActivityForResult(new Intent(getContext(), ServiceDetailsActivity.class), 3234);
    }

    /**
     * The section argument is ignored and position alone picks the item; this list passes true to
     * updateService, while JobServicesFragment passes false.
     */
    private void onItemClick(int section, int position) {
        viewModel.updateService(adapter.getItem(position), true);
    }

    private void showServices(List services) {
        loading = false;
        adapter.setItems(services);
    }

    /**
     * The view model is shared by the whole activity, so every fragment observing
     * getSelectedService sees each selection. Only an active service is stored in the
     * CancelJobCardManager singleton before ServiceDetailsActivity starts with request 3234. The
     * adapter selection is cleared on both paths.
     */
    private void handleService(ServiceDetail service) {
        if (service != null && service.isActive()) {
            CancelJobCardManager.getInstance().setService(service);
            adapter.clearSelection();
            openServiceDetails();
        } else {
            adapter.clearSelection();
        }
    }

    public void searchJobServices(String query) {
        // The loading message is shown only while isMenuVisible() is true; StringUtils.orDefault
        // chooses between the search text and the default text.
        if (isMenuVisible()) statusHelper.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for Job Services..."));
        this.query.setQuery(query);
        // A new search always starts again from page 1.
        this.query.setPage(1);
        viewModel.selectService(this.query.build());
        requestPage();
    }

    public void requestPage() {
        // 2 and 15 are the same constants passed to AppHelper.openFilter and toDebugString in this
        // class.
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
        // The listener is built on layoutManager, so initViews must run first; onPreLoad attaches
        // it to the RecyclerView later.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.i("page = " + page + "; totalItemsCount = " + totalItemsCount);
                // A second scroll to the end before the pending page arrives returns here, because
                // the flag is cleared only in showServices.
                if (ActiveJobServicesFragment.this.loading) return;
                ActiveJobServicesFragment.this.loading = true;
                ActiveJobServicesFragment.this.adapter.setLoading(true);
                // page 1 is the first load's; the listener's pages start from 1 too
                ActiveJobServicesFragment.this.query.setPage(page + 1);
                ActiveJobServicesFragment.this.viewModel.selectService(ActiveJobServicesFragment.this.query.build());
                ActiveJobServicesFragment.this.requestPage();
            }
        };
    }

    @Override
    public void onFinalSetup(View view) {

    }

    @Override
    public void onPreLoad() {
        // Uses layoutManager, scrollListener and refreshLayout, so initViews and setupListeners
        // must have run before this.
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.rv_pnm);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JobServiceAdapter(getContext(), true, (section, position) -> onItemClick(section, position));
        // Only onChanged is overridden, so only whole-data notifications stop the spinner and
        // recompute the empty state; an item count of zero hides the content.
        adapter.registerAdapterDataObserver(recyclerObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                statusHelper.setContentVisible(adapter.getItemCount() != 0);
            }
        });
        recyclerView.setAdapter(adapter);
        ViewUtils.setupRecyclerView(getContext(), recyclerView);
        // These observers are tied to the view lifecycle, so a new view registers fresh ones and
        // the old ones do not stay attached.
        viewModel.getClosedServices().observe(getViewLifecycleOwner(), services -> showServices(services));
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
                3233);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3233 matches the code given to openFilter; on RESULT_OK, data and its filter extra are
        // dereferenced without null checks.
        if (requestCode == 3233) {
            if (resultCode == Activity.RESULT_OK) {
                FilterParams filterModel = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // An unchanged filter triggers no reload, but it is still logged below.
                if (filterModel.isChanged()) {
                    if (filterModel.isApplied()) {
                        query.setFilterParams(filterModel);
                        query.setPage(1);
                        query.setFilterApplied(true);
                        viewModel.selectService(query.build());
                        requestPage();
                        if (isMenuVisible()) statusHelper.showLoadingWithMessage("Applying filter...");
                    } else {
                        // Removing the filter keeps the old params in the query and only clears
                        // the applied flag.
                        query.setPage(1);
                        query.setFilterApplied(false);
                        viewModel.selectService(query.build());
                        requestPage();
                        if (isMenuVisible()) statusHelper.showLoadingWithMessage("Removing filter...");
                    }
                }
                LogUtils.i(filterModel.toDebugString(2, 15));
            }
        } else if (requestCode == 3234) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeFilterModel filterModel = new TypeFilterModel();
        // The query is created once per fragment instance; ViewModelProviders.of(getActivity())
        // returns the ServiceListViewModel shared by all fragments of the hosting activity.
        filterModel.setPlant(true);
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
        // onPreLoad creates a new adapter each time, so the observer is removed from the adapter
        // it was registered on.
        adapter.unregisterAdapterDataObserver(recyclerObserver);
    }
}
