/*
 * Shows a paged, filterable list of gatepasses with pull-to-refresh and search, and opens a chosen
 * gatepass in TransferDetailsActivity. Refresh, scroll paging, search and filter results all
 * change one FilterParams.Builder (type 1), pass the built query to the shared ReportViewModel's
 * delete, and then bind it with bindFilter. onPreLoad builds the list, subscribes to the view
 * model's primary list and detail streams and starts the first load, so it must run after
 * setupListeners. A detail value goes to the GatepassApprover singleton before the details screen
 * opens, and a successful return calls save with the current query.
 */
package com.gardavik.fragments.stock;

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
import com.gardavik.activities.store.transfer.TransferDetailsActivity;
import com.gardavik.adapters.inventory.stock.GatepassAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFilterFragment;
import com.gardavik.model.FilterParams;
import com.gardavik.model.inventory.requisition.Gatepass;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.network.ApiError;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.ui.admin.ReportViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.workflow.GatepassApprover;

import java.util.List;

/**
 * Paged, filterable gatepass list. The loading flag guards first-page loads and loadingMore guards
 * scroll loads. Both are cleared when a list arrives in showGatepasses or a result reaches onRefreshResult.
 */
public class StockGatepassesFragment extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Activity-scoped, so every fragment in the same activity shares this ReportViewModel; this
     * list reads its primary streams.
     */
    private ReportViewModel gatepassViewModel;
    /**
     * The single query that every load path edits and rebuilds; offset, text and filter stay in it
     * between requests.
     */
    private FilterParams.Builder filterQuery;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private GatepassAdapter adapter;
    private RecyclerView.AdapterDataObserver dataObserver;

    private ContentStatusController statusView;
    private boolean loading = false;
    private boolean loadingMore = false;

    public StockGatepassesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilterParams.Builder builder = new FilterParams.Builder();
        // Type 1 is the starting type for this list's query.
        builder.setType(1);
        filterQuery = builder;
        gatepassViewModel = ViewModelProviders.of(getActivity()).get(ReportViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_gatepasses, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        statusView = new ContentStatusController(view);
        layoutManager = new LinearLayoutManager(getContext());
        refreshLayout = view.findViewById(R.id.srl_gatepasses);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        refreshLayout.setOnRefreshListener(this);

        // Page numbers become offsets one lower: page 2 gives offset 1, page 1 would give the
        // offset 0 that onRefresh sets.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                // Only one scroll load at a time; loading is raised too, so a swipe is ignored
                // until the page arrives or fails.
                if (loadingMore) return;
                loading = true;
                loadingMore = true;
                adapter.setLoading(true);

                filterQuery.setOffset(page - 1);
                // delete receives the built query before loadPage binds it, the same order used by
                // refresh, search and filter results.
                gatepassViewModel.delete(filterQuery.build());
                loadPage();
            }
        };
    }

    /**
     * No work is done in this setup step.
     */
    @Override
    public void onFinalSetup(View view) {

    }

    @Override
    public void onPreLoad() {
        // scrollListener is created in setupListeners and attached here, so setupListeners has to
        // run first.
        RecyclerView recyclerView = getView().findViewById(R.id.rv_gatepasses);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GatepassAdapter(getContext(), (action, position) -> StockGatepassesFragment.this.onItemClicked(action, position));
        // On each full data change the spinner stops and content shows only when the adapter has
        // items, e.g. 0 items hides it.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                statusView.setContentVisible(adapter.getItemCount() != 0);
            }
        };
        adapter.registerAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(adapter);
        ViewUtils.decorateList(getContext(), recyclerView);

        // Observers are registered after the adapter exists, because both callbacks use it, and
        // are tied to the view lifecycle.
        gatepassViewModel.getPrimaryList().observe(getViewLifecycleOwner(), gatepasses -> StockGatepassesFragment.this.showGatepasses(gatepasses));

        gatepassViewModel.getPrimaryDetail().observe(getViewLifecycleOwner(), gatepass -> StockGatepassesFragment.this.onGatepassUpdated(gatepass));

        // The first page is requested only after the observers above are in place to receive it.
        onRefresh();
    }

    // Loads the first page unless a load is already running.
    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }

        loading = true;
        // Offset 0 is the first page, replacing any offset left by scroll loads.
        filterQuery.setOffset(0);
        gatepassViewModel.delete(filterQuery.build());
        loadPage();
    }

    private void loadPage() {
        // 1 and 13 are the same values the filter screen is opened with.
        super.bindFilter(filterQuery.build(), 1, 13);
    }

    /**
     * A non-null gatepass from the primary detail stream is stored in the approver singleton, and
     * the details screen opens only if isAwaitingResult() is false. A null value just clears the
     * selection.
     */
    private void onGatepassUpdated(Gatepass gatepass) {
        if (gatepass != null) {
            if (!isAwaitingResult()) {
                GatepassApprover.getInstance().setDetails(gatepass);
                adapter.resetSelection();
                onItemChanged();
            }
        } else {
            adapter.resetSelection();
        }
    }

    @Override
    public void onFilterClicked() {
        // 2737 must match the request code checked in onActivityResult.
        AppHelper.startFilterActivity(getActivity(), 1, 13, 101, new
                int[]{2818, 2819, 2820}, filterQuery.build(), 2737);
    }

    public void search(String query) {
        if (isMenuVisible()) {
            // The loading message appears only while the menu is visible.
            statusView.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for gatepasses..."));
        }

        // Search goes back to offset 0 with the new text and keeps any applied filter; loading is
        // not consulted or set, so it proceeds even during another load.
        filterQuery.setQuery(query);
        filterQuery.setOffset(0);
        gatepassViewModel.delete(filterQuery.build());
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2737) {
            if (resultCode == Activity.RESULT_OK) {
                // Read only on RESULT_OK; cancelling the filter screen changes nothing.
                FilterParams filterModel = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // If the filter did not change, nothing reloads and the model is only logged.
                if (filterModel.isChanged()) {
                    if (filterModel.hasFilters()) {
                        // The new filter is stored only when filters remain. Clearing them only
                        // sets filterApplied to false and keeps the old FilterParams in the
                        // builder.
                        filterQuery.setFilter(filterModel);
                        filterQuery.setOffset(0);
                        filterQuery.setFilterApplied(true);
                        gatepassViewModel.delete(filterQuery.build());
                        loadPage();

                        if (isMenuVisible()) {
                            statusView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        filterQuery.setOffset(0);
                        filterQuery.setFilterApplied(false);
                        gatepassViewModel.delete(filterQuery.build());
                        loadPage();

                        if (isMenuVisible()) {
                            statusView.showLoadingWithMessage("Removing filter...");
                        }
                    }
                    // Set after the reload starts, so a swipe before the list arrives returns
                    // early.
                    loading = true;
                }
                LogUtils.debug(filterModel.toString());
            }
        } else if (requestCode == 2738) {
            if (resultCode == Activity.RESULT_OK) {
                if (isMenuVisible()) {
                    statusView.showLoadingWithMessage("Refreshing...");
                }
                // save receives the current query, including the offset paging left in it.
                gatepassViewModel.save(filterQuery.build());
            }
        }
    }

    /**
     * Both flags clear whether or not error is set, so a failed load does not leave refresh and
     * paging blocked.
     */
    public void onRefreshResult(ApiError error) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        loadingMore = false;
        statusView.resetState();
    }

    /**
     * The raw List from the primary list stream replaces the adapter's items, and clearing the
     * flags lets the next load run.
     */
    private void showGatepasses(List gatepasses) {
        loading = false;
        loadingMore = false;
        adapter.setItems(gatepasses);
    }

    /**
     * Opening needs the item's access rule to pass isAllowed with 101 or 102. On success, update
     * gets the id with false and the primary detail stream answers through onGatepassUpdated;
     * otherwise a dialog shows and the selection resets.
     */
    private void onItemClicked(int action, int position) {
        if (PermissionUtils.isAllowed(adapter.getItem(position).getAccessRule(), 101) ||
                PermissionUtils.isAllowed(adapter.getItem(position).getAccessRule(), 102)) {
            gatepassViewModel.update(adapter.getItem(position).getId(), false);
        } else {
            DialogUtils.showMessageDialog(getContext(), "You don't have permission to view this gatepass.");
            adapter.resetSelection();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer refers to this view's refreshLayout and statusView, so it is removed with
        // the view.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    private void onItemChanged() {
        // The details screen reads the selection the workflow now holds; 2738 reloads the list.
        launchForResult(TransferDetailsActivity.createIntent(getContext(), true), 2738);
    }

}
