/*
 * Shows a paged, filterable list of requisitions backed by an activity-scoped
 * RequisitionViewModel. Swipe refresh, endless scroll, search and the filter screen each update
 * the shared filterBuilder, push the built filter into the view model and call requestPage.
 * Results arrive through the requisitions observer, which clears the loading and paging flags and
 * fills the adapter. Tapping a row checks permission and loads its details. When the details
 * arrive they go to the RequisitionApprover singleton and the details screen is opened for a
 * result, whose OK calls viewModel.reload with the current filter.
 */
package com.gardavik.fragments.requisition2;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.store.requisition.RequisitionDetailsActivity;
import com.gardavik.adapters.store.requisition.RequisitionAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFilterFragment;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.model.FilterParams;
import com.gardavik.models.store.requisition.RequisitionDetails;
import com.gardavik.network.ApiError;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.requisition2.RequisitionApprover;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.store.requisition.RequisitionViewModel;

import java.util.List;

public class RequisitionListFragment extends BaseFilterFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    private RequisitionViewModel viewModel;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private EndlessScrollListener scrollListener;
    private FilterParams.Builder filterBuilder;
    private RequisitionAdapter adapter;
    private RecyclerView.AdapterDataObserver dataObserver;

    private ContentStatusController statusView;
    /**
     * Set by onRefresh, onLoadMore and a changed filter result, and cleared only in
     * onRequisitionsLoaded; while it is true, onRefresh starts no new load.
     */
    private boolean loading = false;
    /**
     * Set when a further page is requested and cleared in onRequisitionsLoaded, so the scroll
     * listener asks for at most one extra page at a time.
     */
    private boolean paging = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_requisitions, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        statusView = new ContentStatusController(view);
        layoutManager = new LinearLayoutManager(getContext());
        swipeRefresh = view.findViewById(R.id.srl_requisitions);
        FloatingActionButton fab = view.findViewById(R.id.fab_add_requisition);
        ViewUtils.setVisible(false, fab);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        swipeRefresh.setOnRefreshListener(this);
        // The listener is built from layoutManager, so initViews must have run before this.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount,
                                   RecyclerView view) {
                if (RequisitionListFragment.this.paging) {
                    return;
                }
                RequisitionListFragment.this.loading = true;
                RequisitionListFragment.this.paging = true;
                adapter.setLoading(true);
                // Example: a totalItemsCount of 20 gives an offset of 19 in the filter sent for
                // the next page.
                filterBuilder.setOffset(totalItemsCount - 1);
                viewModel.setFilter(filterBuilder.build());
                requestPage();
            }
        };
    }

    @Override
    public void onFinalSetup(View view) {

    }

    @Override
    public void onPreLoad() {
        // Runs once the views and listeners exist. It attaches the scroll listener made in
        // setupListeners and creates the adapter that the scroll listener's onLoadMore uses.
        RecyclerView recyclerView = getView().findViewById(R.id.rv_requisitions);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RequisitionAdapter(getContext(),
                (action, position) -> onItemAction(action, position));
        // The observer is kept in a field so onDestroyView can unregister this same instance.
        adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                // Every adapter data change stops the swipe spinner and updates the status view;
                // zero items passes false to setContentVisible.
                statusView.setContentVisible(adapter.getItemCount() != 0);
            }
        });
        recyclerView.setAdapter(adapter);

        ViewUtils.decorateList(getContext(),
                recyclerView);
        viewModel.getRequisitions().observe(getViewLifecycleOwner(),
                list -> onRequisitionsLoaded(list));
        viewModel.getSelectedRequisition().observe(getViewLifecycleOwner(),
                requisition -> onRequisitionSelected(requisition));

        // The first load starts only after both observers are registered, so its result has a
        // listener.
        onRefresh();
    }

    @Override
    public void onFilterClicked() {
        // 2818-2820 are the filter options offered; 2737 is the request code of the filter screen
        AppHelper.startFilterActivity(getActivity(),
                1,
                1,
                1,
                new int[]{
                        2818,
                        2819,
                        2820
                },
                filterBuilder.build(),
                2737);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2737) {
            if (resultCode == Activity.RESULT_OK) {
                FilterParams params = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // Nothing is reloaded when the filter screen reports no change; the parameters are
                // still logged.
                if (params.isChanged()) {
                    if (params.hasFilters()) {
                        filterBuilder.setFilter(params);
                        // The offset returns to 0 on both branches, so the new filter starts from
                        // the first page.
                        filterBuilder.setOffset(0);
                        filterBuilder.setFilterApplied(true);
                        viewModel.setFilter(filterBuilder.build());
                        requestPage();
                        if (isMenuVisible()) {
                            statusView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        filterBuilder.setOffset(0);
                        filterBuilder.setFilterApplied(false);
                        viewModel.setFilter(filterBuilder.build());
                        requestPage();
                        if (isMenuVisible()) {
                            statusView.showLoadingWithMessage("Removing filter...");
                        }
                    }
                    // Marks a load as running, so a swipe refresh during it is ignored until
                    // onRequisitionsLoaded.
                    loading = true;
                }
                LogUtils.debug(params.toString());
            }
        } else if (requestCode == 2738) {
            if (resultCode == Activity.RESULT_OK) {
                if (isMenuVisible()) {
                    statusView.showLoadingWithMessage("Refreshing...");
                }
                // Returning from details with OK reloads with the current filter and offset
                // instead of going through requestPage.
                viewModel.reload(filterBuilder.build());
            }
        }
    }

    public void onRefreshFinished(ApiError error) {
        // The spinner is stopped only if it is showing, and the status view is reset either way.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        statusView.resetState();
    }

    public void searchRequisitions(String query) {
        if (isMenuVisible()) {
            // The loading message is the query itself, falling back to the fixed text through
            // StringUtils.orDefault.
            statusView.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for requisitions..."));
        }
        // The query stays in filterBuilder, so later refreshes, pages and filter changes keep
        // searching for it.
        filterBuilder.setQuery(query);
        filterBuilder.setOffset(0);
        viewModel.setFilter(filterBuilder.build());
        requestPage();
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            filterBuilder.setOffset(0);
            viewModel.setFilter(filterBuilder.build());
            requestPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilterParams.Builder builder = new FilterParams.Builder();
        builder.setType(1);
        filterBuilder = builder;
        // Scoped to the activity, so the list and selected details are shared with any other
        // fragment of the activity that asks for RequisitionViewModel, and outlive this fragment's
        // view.
        viewModel = ViewModelProviders.of(getActivity()).get(RequisitionViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    private void openRequisitionDetails() {
        Intent intent = new Intent(getContext(),
                RequisitionDetailsActivity.class);
        // 2738 is the request code of the details screen
        launchForResult(intent, 2738);
    }

    /**
     * action is not used: every row action loads details. Access depends on the row's department
     * (as in RequisitionListFragment2; it read the status, a slip). When
     * access is denied, the row's progress is hidden because no details will come.
     */
    private void onItemAction(int action, int position) {
        if (PermissionUtils.checkPermission(getContext(),
                "You don't have permission to view this requisition.",
                adapter.getItem(position).getDepartmentId(),
                3)) {
            viewModel.loadDetails(adapter.getItem(position).getId(), false);
        } else {
            adapter.resetSelection();
        }
    }

    private void onRequisitionsLoaded(List list) {
        loading = false;
        paging = false;

        adapter.setItems(list);
    }

    private void onRequisitionSelected(RequisitionDetails requisition) {
        if (requisition != null) {
            // While isAwaitingResult() is true, an arriving requisition is ignored and the row
            // selection is kept.
            if (!isAwaitingResult()) {
                // The details are stored on the RequisitionApprover singleton before the screen is
                // launched; the intent itself carries no details.
                RequisitionApprover.getInstance()
                        .setDetails(requisition);
                adapter.resetSelection();
                openRequisitionDetails();
            }
        } else {
            // A null selection clears the row's selected state.
            adapter.resetSelection();
        }
    }

    private void requestPage() {
        super.bindFilter(
                filterBuilder.build(),
                1,
                1);
    }
}
