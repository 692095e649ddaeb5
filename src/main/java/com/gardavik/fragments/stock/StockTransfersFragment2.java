/*
 * Shows a paged, filterable, searchable list of stock transfers backed by an OrderViewModel shared
 * at activity scope, and opens a details screen for a transfer the user may view. Each reload
 * follows the same steps: change the query builder (offset, filter, search text), pass the built
 * params to the view model's delete, then call requestTransfers, which gives them to the base
 * class's bindFilter. Lists arrive through the view model's secondary list LiveData in
 * showTransfers, and load ends arrive in onLoadFinished; both clear the flags that stop refreshes
 * and page loads from overlapping. A permitted tap calls update with the transfer id, and when the
 * detail LiveData delivers a transfer it is stored in RequisitionWorkflow and the details screen
 * opens.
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
import com.gardavik.ui.admin.OrderViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.workflow.RequisitionWorkflow;

import java.util.List;

public class StockTransfersFragment2 extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept so onDestroyView can unregister the observer.
     */
    private RecyclerView.AdapterDataObserver dataObserver;
    private TransferAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with any other fragment of the
     * same activity that asks for OrderViewModel.
     */
    private OrderViewModel transferViewModel;
    /**
     * Set while a load is pending so onRefresh does not send a second request. Cleared when a list
     * arrives in showTransfers or a load ends in onLoadFinished.
     */
    private boolean dataRequested = false;
    private EndlessScrollListener scrollListener;
    /**
     * Changed in place and never rebuilt, so offset, filter and search text carry over between
     * calls; a search keeps the active filter and a refresh keeps both.
     */
    private FilterParams.Builder transferQuery;
    private ContentStatusController progressView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Blocks overlapping page loads from the scroll listener until the next list arrives or a load
     * ends in onLoadFinished.
     */
    private boolean loadingMore = false;

    private void updateEmptyState() {
        // The details screen reads the selection the workflow now holds; 2722 reloads the list.
        launchForResult(TransferDetailsActivity.createIntent(getContext(), false), 2722);
    }

    /**
     * Replaces the adapter's items with the delivered list and lets the next refresh or page load
     * proceed.
     */
    private void showTransfers(List transfers) {
        dataRequested = false;
        loadingMore = false;
        adapter.setItems(transfers);
    }

    /**
     * A null transfer only clears the selection. A non-null one is ignored while
     * isAwaitingResult() is true; otherwise it is handed to the workflow, the row selection is
     * cleared, and the details screen opens.
     */
    private void onTransferChanged(Device transfer) {
        if (transfer != null) {
            if (!isAwaitingResult()) {
                RequisitionWorkflow.getInstance().setRequestDetails(transfer);
                adapter.resetSelection();
                updateEmptyState();
            }
        } else {
            adapter.resetSelection();
        }
    }

    /**
     * Either rule, 101 or 102, on the tapped item is enough. A refused tap shows a message and
     * clears the selection so no row stays highlighted.
     */
    private void onTransferClicked(int type, int pos) {
        if (PermissionUtils.isAllowed(adapter.getItem(pos).getAccessRule(), 101) ||
                PermissionUtils.isAllowed(adapter.getItem(pos).getAccessRule(), 102)) {
            transferViewModel.update(adapter.getItem(pos).getId(), true);
        } else {
            DialogUtils.showMessageDialog(getContext(), "You don't have permission to view this transfer.");
            adapter.resetSelection();
        }
    }

    /**
     * Sends the builder's current state, so each caller must update transferQuery before calling
     * this.
     */
    private void requestTransfers() {
        super.bindFilter(transferQuery.build(), 1, 13);
    }

    /**
     * Both observers use this fragment as lifecycle owner, so they stop delivering once it is
     * destroyed.
     */
    @Override
    public void onViewReady(View rootView) {
        transferViewModel.getSecondaryList().observe(this, transfers -> showTransfers(transfers));
        transferViewModel.getSecondaryDetail().observe(this, requisition -> onTransferChanged(requisition));
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        progressView = new ContentStatusController(rootView);
        layoutManager = new LinearLayoutManager(getContext());
        refreshLayout = rootView.findViewById(R.id.srl_transfers);
    }

    @Override
    public void setupListeners(View rootView) {
        super.setupListeners(rootView);
        refreshLayout.setOnRefreshListener(this);
        // page becomes a zero-based offset, e.g. page 3 is sent as offset 2. Setting both flags
        // here blocks a swipe refresh as well as further page loads until the list arrives or the
        // load ends.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int count, int page, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                if (loadingMore)
                    return;
                dataRequested = true;
                loadingMore = true;
                adapter.setLoading(true);
                transferViewModel.delete(transferQuery.setOffset(page - 1).build());
                requestTransfers();
            }
        };
    }

    @Override
    public void onPostSetup(View rootView) {
        // The first load goes through onRefresh so it shares the dataRequested guard with later
        // swipe refreshes.
        onRefresh();
    }

    @Override
    public void onPreLoad() {
        // Needs the fragment's view to exist; the adapter built here must exist before
        // showTransfers calls setItems on it.
        RecyclerView list = getView().findViewById(R.id.rv_transfers);
        list.addOnScrollListener(scrollListener);
        list.setLayoutManager(layoutManager);

        adapter = new TransferAdapter(getContext(), (v, i) -> onTransferClicked(v, i));
        // On each full data change this stops the refresh spinner and shows content only when the
        // adapter has items, otherwise the empty state.
        adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                progressView.setContentVisible(adapter.getItemCount() != 0);
            }
        });
        list.setAdapter(adapter);
        ViewUtils.decorateList(getContext(), list);
    }

    @Override
    public void onFilterClicked() {
        // permission starts at the list's view rule, 101, which the closed list's filter is given
        // too, and is replaced only by 101 or 102. The filter screen opens only if one of them
        // matched.
        int permission = 101;
        if (PermissionUtils.isAllowed(permission, 101))
            permission = 101;
        else if (PermissionUtils.isAllowed(permission, 102))
            permission = 102;
        if (permission != 0)
            AppHelper.startFilterActivity(getActivity(), 1, 13, permission,
                    new int[]{2818, 2819, 2820}, transferQuery.build(), 2721);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // result of the filter screen opened in onFilterClicked
        if (requestCode == 2721) {

            if (resultCode == Activity.RESULT_OK) {

                FilterParams result = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);

                // An unchanged filter result triggers no reload. Either branch resets the offset
                // to 0 so the list restarts at the first page. Removing the filter only sets
                // filterApplied to false.
                if (result.isChanged()) {
                    if (result.hasFilters()) {
                        transferViewModel.delete(transferQuery.setOffset(0).setFilter(result).setFilterApplied(true).build());
                        requestTransfers();
                        if (isMenuVisible()) {
                            progressView.showLoadingWithMessage("Applying filter...");
                        }
                    } else {
                        transferViewModel.delete(transferQuery.setOffset(0).setFilterApplied(false).build());
                        requestTransfers();
                        if (isMenuVisible()) {
                            progressView.showLoadingWithMessage("Removing filter...");
                        }
                    }
                    // Set after the request so a swipe refresh during this load is ignored.
                    dataRequested = true;
                }

                LogUtils.debug(result.toString());
            }
        } else if (requestCode == 2722) {
            // Returning OK from the details screen asks the view model to save the current query
            // instead of calling requestTransfers.
            if (resultCode == Activity.RESULT_OK) {
                if (isMenuVisible()) {
                    progressView.showLoadingWithMessage("Refreshing...");
                }
                transferViewModel.save(transferQuery.build());
            }
        }
    }

    /**
     * The ApiError argument is not read; this only stops the spinner, clears both guard flags and
     * resets the status view.
     */
    public void onLoadFinished(ApiError result) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dataRequested = false;
        loadingMore = false;
        progressView.resetState();
    }

    /**
     * The search text stays in the builder, so later refreshes and page loads keep searching; the
     * offset returns to 0 to restart at the first page.
     */
    public void searchTransfers(String query) {
        if (isMenuVisible())
            progressView.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for transfers..."));

        transferViewModel.delete(transferQuery.setQuery(query).setOffset(0).build());
        requestTransfers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder starts at offset 0 and is created before any view callback can use it.
        transferQuery = new FilterParams.Builder().setOffset(0);
        transferViewModel = ViewModelProviders.of(getActivity()).get(OrderViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_transfers, container, false);
    }

    @Override
    public void onRefresh() {
        // Ignored while any load is pending; otherwise it reloads from offset 0 and keeps the
        // current filter and search text.
        if (!dataRequested) {
            dataRequested = true;
            transferViewModel.delete(transferQuery.setOffset(0).build());
            requestTransfers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the observer from reaching refreshLayout and progressView of a view that is being
        // destroyed.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }
}
