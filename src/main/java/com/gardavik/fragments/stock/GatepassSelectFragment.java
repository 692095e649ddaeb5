/*
 * Shows a paged list of gatepasses from which the user picks one to open its details, with
 * pull-to-refresh, search and a filter screen. Every load path resets or adjusts one
 * FilterParams.Builder (type 0), hands the built query to the shared ReportViewModel's delete,
 * then binds it through bindFilter. Results arrive on the view model's secondary list and detail
 * streams. The list fills the adapter and clears the load flags, while a detail value is stored in
 * the GatepassApprover singleton and opens TransferDetailsActivity. A successful return from that
 * screen passes the current query to the view model's save.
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
 * Selectable gatepass list. loading blocks repeat first-page loads and loadingMore blocks repeat
 * scroll loads. showGatepasses and onRefreshResult clear them.
 */
public class GatepassSelectFragment extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to the activity, so every fragment of the same activity that asks for ReportViewModel
     * gets this instance; this class observes only its secondary list and detail streams.
     */
    private ReportViewModel gatepassViewModel;
    /**
     * One mutable query shared by refresh, scroll paging, search and filter results; offset, query
     * text and filter build up here and are rebuilt with build() before each request.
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

    public GatepassSelectFragment() {
    }

    @Override
    public void onViewReady(View view) {
        // Bound to the view lifecycle owner, so these observers stop when the view is destroyed
        // and nothing reaches an adapter from an old view.
        gatepassViewModel.getSecondaryList().observe(getViewLifecycleOwner(), gatepasses -> GatepassSelectFragment.this.showGatepasses(gatepasses));

        gatepassViewModel.getSecondaryDetail().observe(getViewLifecycleOwner(), gatepass -> GatepassSelectFragment.this.onGatepassUpdated(gatepass));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilterParams.Builder builder = new FilterParams.Builder();
        // This list starts its query with type 0; the two other stock lists in this package start
        // theirs with type 1.
        builder.setType(0);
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
        // onLoadMore turns the reached page into an offset: page 3 gives offset 2, so page 1 would
        // match the offset 0 that onRefresh uses.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                // A second callback before the page arrives is dropped. loading is raised as well,
                // so a swipe cannot start a first-page load over a running scroll load.
                if (loadingMore) return;
                loading = true;
                loadingMore = true;
                adapter.setLoading(true);

                filterQuery.setOffset(page - 1);
                // The built query goes to delete before loadPage binds it; refresh, search and
                // both filter branches use the same pair of calls.
                gatepassViewModel.delete(filterQuery.build());
                loadPage();
            }
        };
    }

    @Override
    public void onPostSetup(View view) {
        // Here the first page is requested from onPostSetup, while the two sibling lists call
        // onRefresh at the end of onPreLoad.
        onRefresh();
    }

    @Override
    public void onPreLoad() {
        // The scroll listener created in setupListeners must already exist, because it is attached
        // to the list here.
        RecyclerView recyclerView = getView().findViewById(R.id.rv_gatepasses);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GatepassAdapter(getContext(), (action, position) -> GatepassSelectFragment.this.onItemClicked(action, position));
        // Each full data change stops the refresh spinner and shows content only if the adapter
        // holds items; a load that returns 0 items leaves the content hidden.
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
    }

    // Loads the first page unless a load is already running.
    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }

        loading = true;
        // Offset 0 is the first page; an earlier scroll load may have left a higher offset in the
        // builder.
        filterQuery.setOffset(0);
        gatepassViewModel.delete(filterQuery.build());
        loadPage();
    }

    private void loadPage() {
        // The pair 1 and 13 is the same one passed to startFilterActivity, so the list and the
        // filter screen get matching arguments.
        super.bindFilter(filterQuery.build(), 1, 13);
    }

    /**
     * Handles values from the secondary detail stream, which is fed after onItemClicked's update
     * call. A non-null gatepass is stored in the approver singleton and opens the details screen,
     * but only while isAwaitingResult() is false. A null value only clears the highlighted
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

    private void onItemChanged() {
        // The details screen reads the selection the workflow now holds; 2722 reloads the list.
        launchForResult(TransferDetailsActivity.createIntent(getContext(), true), 2722);
    }

    @Override
    public void onFilterClicked() {
        // The filter opens only with one of the two view permissions. The list's rule is view,
        // 101, which the closed list's filter is given too.
        int viewRule = 101;
        // Trace: if isAllowed(101, 101) is true the rule stays 101. If only isAllowed(101, 102) is
        // true it becomes 102. If neither is true it stays 101, and the filter screen still opens
        // with 101.
        if (PermissionUtils.isAllowed(viewRule, 101)) {
            viewRule = 101;
        } else if (PermissionUtils.isAllowed(viewRule, 102)) {
            viewRule = 102;
        }

        // 2721 must equal the filter request code tested in onActivityResult.
        if (viewRule != 0) {
            // The three ids and the current query go to the filter screen; onActivityResult reads
            // its answer under FilterActivity.RESULT_FILTER_MODEL.
            AppHelper.startFilterActivity(getActivity(), 1, 13, viewRule, new
                    int[]{2818, 2819, 2820}, filterQuery.build(), 2721);
        }
    }

    /**
     * Search restarts at the first page with the new text and keeps any applied filter. It neither
     * checks nor sets loading, so it proceeds even while another load runs.
     */
    public void search(String query) {
        if (isMenuVisible()) {
            statusView.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for gatepasses..."));
        }

        filterQuery.setQuery(query);
        filterQuery.setOffset(0);
        gatepassViewModel.delete(filterQuery.build());
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2721) {
            if (resultCode == Activity.RESULT_OK) {
                // The extra is read only on RESULT_OK; a cancelled filter screen leaves the query
                // as it was.
                FilterParams filterModel = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // An unchanged filter causes no reload and is only logged.
                if (filterModel.isChanged()) {
                    if (filterModel.hasFilters()) {
                        filterQuery.setOffset(0);
                        // setFilter runs only while filters remain. Clearing them sets
                        // filterApplied to false and leaves the earlier FilterParams inside the
                        // builder.
                        filterQuery.setFilter(filterModel);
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
                    // Raised after the reload has started, so a swipe before the new list arrives
                    // is ignored.
                    loading = true;
                }

                LogUtils.debug(filterModel.toString());
            }
        } else if (requestCode == 2722) {
            if (resultCode == Activity.RESULT_OK) {
                if (isMenuVisible()) {
                    statusView.showLoadingWithMessage("Refreshing...");
                }
                // The current query, including whatever offset paging left in it, is handed to
                // save.
                gatepassViewModel.save(filterQuery.build());
            }
        }
    }

    /**
     * Clears both flags whatever error holds, so paging and pull-to-refresh work again after a
     * failed load; the status view is reset too.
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
     * Receives a raw List from the secondary list stream; clearing both flags lets the next
     * refresh or scroll load start.
     */
    private void showGatepasses(List gatepasses) {
        loading = false;
        loadingMore = false;
        adapter.setItems(gatepasses);
    }

    /**
     * An item opens only if its access rule passes isAllowed with 101 or with 102. Then update
     * gets its id with true, and onGatepassUpdated handles what the detail stream delivers.
     * Otherwise a dialog is shown and the selection is cleared.
     */
    private void onItemClicked(int action, int position) {
        if (PermissionUtils.isAllowed(adapter.getItem(position).getAccessRule(), 101) ||
                PermissionUtils.isAllowed(adapter.getItem(position).getAccessRule(), 102)) {
            gatepassViewModel.update(adapter.getItem(position).getId(), true);
        } else {
            DialogUtils.showMessageDialog(getContext(), "You don't have permission to view this gatepass.");
            adapter.resetSelection();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer uses this view's refreshLayout and statusView, so it is detached when the
        // view is destroyed.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }
}
