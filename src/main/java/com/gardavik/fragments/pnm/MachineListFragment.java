/*
 * Shows a paged, searchable, filterable list of equipment items that are not plants, and opens a
 * details screen for a chosen one. Refresh, search, a filter result and endless scrolling each
 * change the shared queryParams, pass queryParams.build() to the activity-scoped
 * ServiceItemViewModel through setFilter, and then call loadItems, which gives a fresh build to
 * the base class's bindFilter. Lists come back through the view model's attachments LiveData into
 * the adapter. Tapping a row saves the item to the view model, and its current-item LiveData then
 * drives onItemLoaded, which launches StateDetailsActivity. onPreLoad needs the fields set in
 * onCreate, initViews and setupListeners, so those must run first.
 */
package com.gardavik.fragments.pnm;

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
import com.gardavik.activities.pnm.state.StateDetailsActivity;
import com.gardavik.adapters.pnm.equipment.ItemAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFilterFragment;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.equipment.state.EquipmentStateManager;
import com.gardavik.model.FilterParams;
import com.gardavik.model.QueryParams;
import com.gardavik.models.pnm.Item;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.servicedetail.ServiceItemViewModel;

import java.util.List;

public class MachineListFragment extends BaseFilterFragment
    implements SwipeRefreshLayout.OnRefreshListener {

    private ItemAdapter adapter;
    private ContentStatusController statusView;

    private ServiceItemViewModel viewModel;
    /**
     * Holds the one query state used by every load path. Each path changes only a few fields
     * before rebuilding, so a search query or filter stays in place across later refreshes and
     * pages while the page is reset to 1.
     */
    private QueryParams queryParams;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set only by the scroll listener and cleared only in showItems, so at most one next-page
     * request is pending at a time. Refresh, search and filter neither check nor set it.
     */
    private boolean loading = false;

    private void startDetailsActivity() {
        Intent intent = new Intent(getContext(), StateDetailsActivity.class);
        // Request code 3506 is matched in onActivityResult, where RESULT_OK reloads the list from
        // page 1.
        launchForResult(intent, 3506);
    }

    /**
     * A tap does not open details directly. It stores the item in the view model, and the
     * current-item observer registered in onPreLoad reacts in onItemLoaded. A position with no
     * item clears the highlight instead.
     */
    private void onItemSelected(int section, int pos) {
        Item item = adapter.getItem(pos);
        if (item == null) {
            adapter.clearSelection();
        } else {
            viewModel.saveItem(adapter.getItem(pos));
        }
    }

    private void showItems(List items) {
        // Any delivered list ends the pending-page state, which lets onLoadMore request the next
        // page.
        loading = false;
        adapter.setItems(items);
    }

    /**
     * Called on every change of the view model's current item, and also when the observer is
     * attached while a value is already held. The view model is scoped to the activity, so the
     * item may have been saved by another fragment of that activity.
     */
    private void onItemLoaded(Item item) {
        if (item != null) {
            // Plant items are opened by the plant list, this list only handles machines
            if (!item.isPlant()) {
                if (!isAwaitingResult()) {
                    // The intent carries no extras. The item reaches the details screen only
                    // through the EquipmentStateManager singleton, which is set before the launch.
                    EquipmentStateManager.getInstance().setType(item);
                    adapter.clearSelection();
                    startDetailsActivity();
                }
            }
        } else {
            adapter.clearSelection();
        }
    }

    @Override
    public void initViews(View view) {
        // Creates layoutManager, statusView and refreshLayout, which setupListeners, onPreLoad and
        // the adapter observer use. The RecyclerView itself is looked up later, in onPreLoad.
        super.initViews(view);
        ViewUtils.setupFilterView(view.findViewById(R.id.mcv_filter));
        statusView = new ContentStatusController(view);
        layoutManager = new LinearLayoutManager(getContext());
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_pnm);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        refreshLayout.setOnRefreshListener(this);
        // Built around the same layoutManager that onPreLoad later attaches to the RecyclerView.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.i("page = " + page + "; totalItemsCount = " + totalItemsCount);
                // Skip further pages until the current one has been delivered
                if (!loading) {
                    // Set before the request so further onLoadMore calls during the same scroll
                    // are ignored until showItems clears the flag.
                    loading = true;
                    adapter.setLoading(true);
                    // Refresh, search and filter load page 1; the listener counts further pages
                    // from 1 as well, so its page is one behind.
                    queryParams.setPage(page + 1);
                    queryParams.setTotalItemsCount(totalItemsCount);
                    // Follows the same two steps as the other load paths: the view model gets the
                    // built params, then bindFilter gets another build of them.
                    viewModel.setFilter(queryParams.build());
                    loadItems();
                }
            }
        };
    }

    @Override
    public void onFinalSetup(View view) {

    }

    @Override
    public void onPreLoad() {
        // Calls getView(), so this must run after onCreateView has returned the inflated layout.
        RecyclerView rvPnm = getView().findViewById(R.id.rv_pnm);
        rvPnm.addOnScrollListener(scrollListener);
        rvPnm.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(getContext(), (section, pos) -> onItemSelected(section, pos));
        // Only onChanged is overridden, because the default range callbacks of AdapterDataObserver
        // do nothing. So only full-change notifications stop the swipe spinner and switch between
        // the content and the empty state.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                statusView.setContentVisible(adapter.getItemCount() != 0);
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        rvPnm.setAdapter(adapter);
        // Observers bound to the view lifecycle are removed when the view is destroyed.
        // Registering them again on the next onPreLoad does not stack duplicates.
        viewModel.getAttachments().observe(getViewLifecycleOwner(), items -> showItems(items));
        viewModel.getCurrentItem().observe(getViewLifecycleOwner(), item -> onItemLoaded(item));
        // The first load uses page 1 and whatever queryParams already holds. On a new fragment
        // that is only the non-plant flag.
        onRefresh();
    }

    @Override
    public void onFilterClicked() {
        // Request code 3505 sends the result to the filter branch of onActivityResult. The current
        // built params are handed to the filter screen too.
        AppHelper.openFilter(getActivity(), 2, 14, 0,
            queryParams.build(), 3505);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here get only the superclass handling.
        switch (requestCode) {
            case 3505:
                if (resultCode == Activity.RESULT_OK) {
                    FilterParams filter = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                    // An unchanged filter reloads nothing. The debug line below is logged in
                    // either case.
                    if (filter.isChanged()) {
                        if (filter.isApplied()) {
                            // Applying stores the returned filter params. Removing only clears the
                            // applied flag, so any earlier filter params stay in queryParams.
                            queryParams.setFilterParams(filter);
                            queryParams.setPage(1);
                            queryParams.setFilterApplied(true);
                            this.viewModel.setFilter(queryParams.build());
                            loadItems();
                            // The message appears only when isMenuVisible is true. Otherwise the
                            // reload happens without it.
                            if (isMenuVisible()) {
                                statusView.showLoadingWithMessage("Applying filter...");
                            }
                        } else {
                            queryParams.setPage(1);
                            queryParams.setFilterApplied(false);
                            this.viewModel.setFilter(queryParams.build());
                            loadItems();
                            if (isMenuVisible()) {
                                statusView.showLoadingWithMessage("Removing filter...");
                            }
                        }
                    }
                    LogUtils.i(filter.toDebugString(2, 14));
                }
                break;

            case 3506:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    /**
     * Keeps the query in queryParams, so later refreshes and pages still use it, and restarts from
     * page 1. Unlike onLoadMore it leaves loading untouched.
     */
    public void search(String query) {
        if (isMenuVisible()) {
            statusView.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for Machines..."));
        }
        queryParams.setQuery(query);
        queryParams.setPage(1);
        viewModel.setFilter(queryParams.build());
        loadItems();
    }

    public void loadItems() {
        // The 2 and 14 are the same values passed to openFilter and toDebugString.
        super.bindFilter(queryParams.build(), 2, 14);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QueryParams params = new QueryParams();
        // setPlant(false) limits this list to non-plant items. PlantListFragment sets it to true.
        params.setPlant(false);
        queryParams = params;
        // getActivity() scoping returns the view model instance shared by fragments of the same
        // activity.
        viewModel = ViewModelProviders.of(getActivity()).get(ServiceItemViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pnm, container, false);
    }

    @Override
    public void onRefresh() {
        // Used by swipe-to-refresh, the first load and a successful return from details. It keeps
        // the query and filter and resets only the page.
        queryParams.setPage(1);
        viewModel.setFilter(queryParams.build());
        loadItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and observer are recreated by onPreLoad each time the view is rebuilt, so
        // the old pair is detached here.
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }
}
