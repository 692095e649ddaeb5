/*
 * Shows a paged, searchable, filterable list of plant items and opens a details screen for a
 * chosen plant. Every load path (swipe refresh, search, filter result, endless scroll) changes the
 * shared queryParams, sends a build of it to the activity-scoped ServiceItemViewModel through
 * setFilter, and then calls loadItems, which passes another build to the base class's bindFilter.
 * Lists arrive through the view model's history LiveData. A tapped row is saved as the view
 * model's current item, whose observer opens StateDetailsActivity only for plant items. onPreLoad
 * relies on fields created in onCreate, initViews and setupListeners, so those must already have
 * run.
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

public class PlantListFragment extends BaseFilterFragment
    implements SwipeRefreshLayout.OnRefreshListener {


    private ItemAdapter adapter;
    private ContentStatusController statusView;

    private ServiceItemViewModel viewModel;

    /**
     * The single query state for refresh, search, filter and paging. Each path changes a few
     * fields and rebuilds, so query and filter persist across later loads while the page goes back
     * to 1.
     */
    private QueryParams queryParams;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Guards the scroll listener. It is set when a next page is requested and cleared only when
     * showItems receives a list, so at most one page request is pending.
     */
    private boolean loading = false;

    private void startDetailsActivity() {
        Intent intent = new Intent(getContext(), StateDetailsActivity.class);
        // Request code 3490 is handled in onActivityResult, where RESULT_OK reloads from page 1.
        launchForResult(intent, 3490);
    }

    /**
     * Only records the item in the view model. Opening the details happens in onItemLoaded once
     * the current-item observer fires. A missing item clears the selection.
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
        // Clearing the flag on any delivered list lets the next onLoadMore request another page.
        loading = false;
        adapter.setItems(items);
    }

    /**
     * Runs on each change of the view model's current item, including the value already held when
     * the observer is attached. Because the view model is activity-scoped, another fragment of the
     * activity may have saved that item.
     */
    private void onItemLoaded(Item item) {
        if (item != null) {
            // Only plant items are opened from this list
            if (item.isPlant()) {
                if (!isAwaitingResult()) {
                    // No extras go in the intent. The item reaches the details screen only through
                    // the EquipmentStateManager singleton, set just before the launch.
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
        // Sets layoutManager, statusView and refreshLayout, which setupListeners, onPreLoad and
        // the adapter observer depend on.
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
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.i("page = " + page + "; totalItemsCount = " + totalItemsCount);
                // Skip further pages until the current one has been delivered
                if (!loading) {
                    // Raised before the request, so repeated onLoadMore calls while scrolling are
                    // ignored until the list arrives.
                    loading = true;
                    adapter.setLoading(true);
                    // Refresh, search and filter load page 1; the listener counts further pages
                    // from 1 as well, so its page is one behind.
                    queryParams.setPage(page + 1);
                    queryParams.setTotalItemsCount(totalItemsCount);
                    // The view model receives the built params before bindFilter, as in every
                    // other load path.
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
        // getView() must be non-null here, so this runs only after onCreateView has inflated the
        // layout.
        RecyclerView rvPnm = getView().findViewById(R.id.rv_pnm);
        rvPnm.addOnScrollListener(scrollListener);
        rvPnm.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(getContext(), (section, pos) -> onItemSelected(section, pos));
        // Only onChanged is handled, since AdapterDataObserver's range callbacks do nothing by
        // default. Full-change notifications stop the spinner and toggle the content and empty
        // views.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                statusView.setContentVisible(adapter.getItemCount() != 0);
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        rvPnm.setAdapter(adapter);
        // Reads the view model's history LiveData, whereas the machine list observes attachments.
        // Owners bound to the view lifecycle drop these observers when the view is destroyed.
        viewModel.getHistory().observe(getViewLifecycleOwner(), items -> showItems(items));
        viewModel.getCurrentItem().observe(getViewLifecycleOwner(), item -> onItemLoaded(item));
        // The initial load uses page 1 with queryParams as built in onCreate, which starts with
        // only the plant flag set.
        onRefresh();
    }

    @Override
    public void onFilterClicked() {
        // Request code 3489 routes the result to the filter branch below, and the current built
        // params go along to the filter screen.
        AppHelper.openFilter(getActivity(), 2, 14, 0,
            queryParams.build(), 3489);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3489:
                if (resultCode == Activity.RESULT_OK) {
                    FilterParams filter = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                    // When the filter is unchanged no reload happens, but the debug line is still
                    // logged.
                    if (filter.isChanged()) {
                        if (filter.isApplied()) {
                            // Only the applying branch stores the returned params. The removing
                            // branch just clears the applied flag and leaves the old filter params
                            // in place.
                            queryParams.setFilterParams(filter);
                            queryParams.setPage(1);
                            queryParams.setFilterApplied(true);
                            this.viewModel.setFilter(queryParams.build());
                            loadItems();
                            // The status message is shown only when isMenuVisible is true. The
                            // reload runs either way.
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

            case 3490:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    /**
     * The query is kept in queryParams, so later refreshes and scroll pages keep searching with
     * it. The loading flag is not touched here.
     */
    public void search(String query) {
        if (isMenuVisible()) {
            statusView.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for Plants..."));
        }
        queryParams.setQuery(query);
        queryParams.setPage(1);
        viewModel.setFilter(queryParams.build());
        loadItems();
    }

    public void loadItems() {
        // The 2 and 14 match the values passed to openFilter and toDebugString.
        super.bindFilter(queryParams.build(), 2, 14);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QueryParams params = new QueryParams();
        // setPlant(true) restricts this list to plants. MachineListFragment uses false with the
        // same layout and view model.
        params.setPlant(true);
        queryParams = params;
        // getActivity() scoping yields the same view model instance for every fragment of that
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
        // Shared by swipe-to-refresh, the first load and a successful return from details. Only
        // the page is reset, and query and filter are kept.
        queryParams.setPage(1);
        viewModel.setFilter(queryParams.build());
        loadItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPreLoad creates a new adapter and observer whenever the view is rebuilt, so the
        // current pair is detached with the view.
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }
}
