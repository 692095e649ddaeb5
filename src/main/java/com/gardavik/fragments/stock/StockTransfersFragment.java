/*
 * Shows a paged, filterable list of stock transfers with pull-to-refresh and search, and opens a
 * chosen transfer in TransferDetailsActivity. Each load path edits one FilterParams.Builder (type
 * 1), passes the built query to the shared OrderViewModel's delete, and binds it with bindFilter.
 * onPreLoad sets up the list, subscribes to the primary list and detail streams and starts the
 * first load. A selected transfer's Device detail goes to the RequisitionWorkflow singleton before
 * the details screen opens, and a successful return calls save with the current query.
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
import com.gardavik.adapters.inventory.stock.TransferAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFilterFragment;
import com.gardavik.model.FilterParams;
import com.gardavik.model.inventory.requisition.Device;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.network.ApiError;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.ui.admin.OrderViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.workflow.RequisitionWorkflow;

import java.util.List;

/**
 * Paged, filterable transfer list. loading gates first-page loads and loadingMore gates scroll
 * loads. showTransfers and onRefreshResult clear both.
 */
public class StockTransfersFragment extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Activity-scoped, so fragments of the same activity share this OrderViewModel and its primary
     * streams.
     */
    private OrderViewModel orderViewModel;
    /**
     * The one query that refresh, paging, search and filter results edit; its offset, text and
     * filter persist between requests.
     */
    private FilterParams.Builder filterQuery;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private TransferAdapter adapter;
    private RecyclerView.AdapterDataObserver dataObserver;

    private ContentStatusController statusView;
    private boolean loading = false;
    private boolean loadingMore = false;

    public StockTransfersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilterParams.Builder builder = new FilterParams.Builder();
        // The query for this list starts with type 1.
        builder.setType(1);
        filterQuery = builder;
        orderViewModel = ViewModelProviders.of(getActivity()).get(OrderViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_transfers, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        statusView = new ContentStatusController(view);
        layoutManager = new LinearLayoutManager(getContext());
        refreshLayout = view.findViewById(R.id.srl_transfers);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        refreshLayout.setOnRefreshListener(this);

        // Offsets run one below page numbers: page 4 gives offset 3, and page 1 would give the 0
        // that onRefresh uses.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                // Extra callbacks during a scroll load are dropped; loading is raised too, so
                // onRefresh returns early until the page arrives.
                if (loadingMore) return;
                loading = true;
                loadingMore = true;
                adapter.setLoading(true);

                filterQuery.setOffset(page - 1);
                // As in every load path, delete receives the built query just before loadPage
                // binds it.
                orderViewModel.delete(filterQuery.build());
                loadPage();
            }
        };
    }

    /**
     * Nothing happens in this setup step.
     */
    @Override
    public void onFinalSetup(View view) {

    }

    @Override
    public void onPreLoad() {
        // The scroll listener built in setupListeners is attached here, so setupListeners must run
        // before this.
        RecyclerView recyclerView = getView().findViewById(R.id.rv_transfers);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TransferAdapter(getContext(), (action, position) -> StockTransfersFragment.this.onItemClicked(action, position));
        // Each full change stops the spinner and shows content only when items exist; an empty
        // result of 0 items keeps the content hidden.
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

        // Here the fragment itself is the lifecycle owner, not its view; both callbacks use the
        // adapter created above.
        orderViewModel.getPrimaryList().observe(this, devices -> StockTransfersFragment.this.showTransfers(devices));

        orderViewModel.getPrimaryDetail().observe(this, device -> StockTransfersFragment.this.onTransferUpdated(device));

        // The first load starts only after the observers above are in place.
        onRefresh();
    }

    // Loads the first page unless a load is already running.
    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }

        loading = true;
        // Offset 0 means the first page, whatever offset scrolling left behind.
        filterQuery.setOffset(0);
        orderViewModel.delete(filterQuery.build());
        loadPage();
    }

    private void loadPage() {
        // The pair 1 and 13 matches the arguments given to startFilterActivity.
        super.bindFilter(filterQuery.build(), 1, 13);
    }

    /**
     * Handles the Device from the primary detail stream. When non-null it is stored in the
     * workflow singleton and the details screen opens, but only if isAwaitingResult() is false;
     * null only clears the selection.
     */
    private void onTransferUpdated(Device device) {
        if (device != null) {
            if (!isAwaitingResult()) {
                RequisitionWorkflow.getInstance().setRequestDetails(device);
                adapter.resetSelection();
                onItemChanged();
            }
        } else {
            adapter.resetSelection();
        }
    }

    @Override
    public void onFilterClicked() {
        // 2737 is the request code onActivityResult checks for filter results.
        AppHelper.startFilterActivity(getActivity(), 1, 13, 101, new int[]
                {2818, 2819, 2820}, filterQuery.build(), 2737);
    }

    public void search(String query) {
        if (isMenuVisible()) {
            // The message shows only while the menu is visible.
            statusView.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for transfers..."));
        }

        // Search restarts at offset 0 with the new text and keeps the current filter; loading is
        // neither checked nor set here.
        filterQuery.setQuery(query);
        filterQuery.setOffset(0);
        orderViewModel.delete(filterQuery.build());
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2737) {
            if (resultCode == Activity.RESULT_OK) {
                // Read only on RESULT_OK, so cancelling the filter screen leaves the query alone.
                FilterParams filterModel = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                // If nothing changed, no reload happens and the model is only logged.
                if (filterModel.isChanged()) {
                    if (filterModel.hasFilters()) {
                        // setFilter runs only when filters remain. Clearing them sets
                        // filterApplied to false and keeps the earlier FilterParams in the
                        // builder.
                        filterQuery.setFilter(filterModel);
                        filterQuery.setOffset(0);
                        filterQuery.setFilterApplied(true);
                        orderViewModel.delete(filterQuery.build());
                        loadPage();

                        if (isMenuVisible()) {
                            statusView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        filterQuery.setOffset(0);
                        filterQuery.setFilterApplied(false);
                        orderViewModel.delete(filterQuery.build());
                        loadPage();

                        if (isMenuVisible()) {
                            statusView.showLoadingWithMessage("Removing filter...");
                        }
                    }
                    // Set after the reload starts, so onRefresh ignores swipes until the list or a
                    // result arrives.
                    loading = true;
                }
                LogUtils.debug(filterModel.toString());
            }
        } else if (requestCode == 2738) {
            if (resultCode == Activity.RESULT_OK) {
                if (isMenuVisible()) {
                    statusView.showLoadingWithMessage("Refreshing...");
                }
                // save gets the current query, including any offset paging left in it.
                orderViewModel.save(filterQuery.build());
            }
        }
    }

    /**
     * Clears both flags regardless of error, so refresh and paging resume after a failure, and
     * resets the status view.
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
     * The raw List from the primary list stream becomes the adapter's items; clearing both flags
     * allows the next load.
     */
    private void showTransfers(List data) {
        loading = false;
        loadingMore = false;
        adapter.setItems(data);
    }

    /**
     * The item's access rule must pass isAllowed with 101 or 102. On success, update gets the id
     * with false and onTransferUpdated handles the resulting detail; otherwise a dialog is shown
     * and the selection resets.
     */
    private void onItemClicked(int action, int position) {
        if (PermissionUtils.isAllowed(adapter.getItem(position).getAccessRule(), 101) ||
                PermissionUtils.isAllowed(adapter.getItem(position).getAccessRule(), 102)) {
            orderViewModel.update(adapter.getItem(position).getId(), false);
        } else {
            DialogUtils.showMessageDialog(getContext(), "You don't have permission to view this transfer.");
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

    private void onItemChanged() {
        // The details screen reads the selection the workflow now holds; 2738 reloads the list.
        launchForResult(TransferDetailsActivity.createIntent(getContext(), false), 2738);
    }

}
