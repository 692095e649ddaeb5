/*
 * Runs a paged list of type-1 POs from an activity-scoped PoViewModel. Loads start from
 * onPostSetup, swipe refresh, scrolling, the filter screen or searchPos; each edits the single
 * FilterParams.Builder, calls setParams with a fresh build(), then loadPoPage. onPreLoad builds
 * the RecyclerView and adapter, onViewReady subscribes to getType1Pos and getType1PoDetails, and
 * onPostSetup triggers the first refresh. A tapped row is checked for permission, its details are
 * requested with type 1, and onPoSaved stores them in PoSelectionStore and opens
 * PoDetailsActivity, whose OK return reloads the list.
 */
package com.gardavik.fragments.po;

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
import com.gardavik.activities.store.po.PoDetailsActivity;
import com.gardavik.adapters.store.po.PoListAdapter;
import com.gardavik.attendance2.store.po.PoSelectionStore;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFilterFragment;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.model.FilterParams;
import com.gardavik.model.store.po.Mrn;
import com.gardavik.model.store.po.PoItem;
import com.gardavik.network.ApiError;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.store.po.PoViewModel;

import java.util.List;

/**
 * List of type-1 POs with swipe refresh, endless paging, filter, search and a details screen.
 * isLoading blocks a new refresh while any page is loading. isLoadingMore blocks a second
 * load-more. Both flags are cleared in showPoList and onError.
 */
public class PoListType1Fragment extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    private PoViewModel poViewModel;
    private PoListAdapter poAdapter;
    /**
     * One builder per fragment instance, made in onCreate, so query, filter and type persist while
     * the view is destroyed and rebuilt.
     */
    private FilterParams.Builder filterParams;
    private SwipeRefreshLayout swipeRefresh;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Kept as a field so onDestroyView unregisters exactly what onPreLoad registered.
     */
    private RecyclerView.AdapterDataObserver dataObserver;
    private ContentStatusController loadingStatus;
    private FloatingActionButton addButton;

    /**
     * Only onRefresh reads isLoading and only onLoadMore reads isLoadingMore; searchPos ignores
     * both.
     */
    private boolean isLoading = false, isLoadingMore = false;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        loadingStatus = new ContentStatusController(view);
        layoutManager = new LinearLayoutManager(getContext());
        swipeRefresh = view.findViewById(R.id.srl_pos);
        addButton = view.findViewById(R.id.fab_add_po);
        addButton.hide();
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        addButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

        // Shares layoutManager with the RecyclerView set up in onPreLoad, so it tracks that list.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                // Drops further callbacks while a page is pending, so a scroll cannot fire the
                // same page twice.
                if (isLoadingMore) return;
                // Raising isLoading as well keeps swipe refresh blocked until the page lands or
                // fails.
                isLoading = isLoadingMore = true;
                poAdapter.setLoading(true);
                // Offset is the page index minus one, e.g. page 3 gives offset 2; other paths
                // reset it to 0.
                filterParams.setOffset(page - 1);
                poViewModel.setParams(filterParams.build());
                loadPoPage();
            }
        };
    }

    @Override
    public void onViewReady(View view) {
        // These observers feed showPoList and onPoSaved, which need poAdapter from onPreLoad; they
        // stop with the view lifecycle.
        poViewModel.getType1Pos().observe(getViewLifecycleOwner(), this::showPoList);
        poViewModel.getType1PoDetails().observe(getViewLifecycleOwner(), this::onPoSaved);
    }

    @Override
    public void onPostSetup(View view) {
        // First page load; it runs only if no load is marked in progress.
        onRefresh();
    }

    @Override
    public void onPreLoad() {
        View view = getView();
        // getView() is available only after onCreateView, so this setup depends on the inflated
        // layout.
        RecyclerView rvPos = view.findViewById(R.id.rv_pos);
        rvPos.addOnScrollListener(scrollListener);
        rvPos.setLayoutManager(layoutManager);
        poAdapter = new PoListAdapter(getContext(), this::onPoItemClicked);
        // onChanged handles whole-list changes: the spinner stops and content is shown only when
        // the adapter has at least one item, so 0 items keeps it hidden.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                loadingStatus.setContentVisible(poAdapter.getItemCount() != 0);
            }
        };
        poAdapter.registerAdapterDataObserver(dataObserver);
        rvPos.setAdapter(poAdapter);
        ViewUtils.decorateList(getContext(), rvPos);
    }

    @Override
    public void onFilterClicked() {
        // 3489 is the request code checked in onActivityResult; the current params are passed so
        // the filter screen starts from them.
        AppHelper.startFilterActivity(getActivity(), 1, 3, 7,
                new int[]{2818, 2819, 2820}, filterParams.build(), 3489);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3489) {
            // Any result other than RESULT_OK leaves everything as it was.
            if (resultCode != Activity.RESULT_OK) return;
            FilterParams filterParams = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
            // An unchanged result returns at once, before isLoading is set and without reloading.
            if (!filterParams.isChanged()) return;
            if (filterParams.hasFilters()) {
                // Filter values are copied into the builder and offset reset to 0, so results
                // restart at the first page.
                this.filterParams.setFilter(filterParams);
                this.filterParams.setOffset(0);
                this.filterParams.setFilterApplied(true);
                poViewModel.setParams(this.filterParams.build());
                loadPoPage();
                // The loading message appears only if isMenuVisible() is true; the load is started
                // regardless.
                if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Applying filter...");
            } else {
                // Only the applied flag and offset change; filter values set earlier stay in the
                // builder.
                this.filterParams.setOffset(0);
                this.filterParams.setFilterApplied(false);
                poViewModel.setParams(this.filterParams.build());
                loadPoPage();
                if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Removing filter...");
            }
            // Marked after starting the load, so a swipe refresh waits until showPoList or onError
            // clears it.
            isLoading = true;
        } else if (requestCode == 3328) {
            // 3328 matches openPoDetails; an OK return reloads via reloadPos with the current
            // params, without touching the flags.
            if (resultCode != Activity.RESULT_OK) return;
            if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Refreshing...");
            poViewModel.reloadPos(filterParams.build());
        }
    }

    public void searchPos(String query) {
        if (isMenuVisible()) {
            // StringUtils.orDefault supplies the query text or the fallback message.
            loadingStatus.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for pos..."));
        }
        // The stored query stays in effect for later refreshes and pages.
        this.filterParams.setQuery(query);
        this.filterParams.setOffset(0);
        poViewModel.setParams(this.filterParams.build());
        loadPoPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterParams = new FilterParams.Builder();
        // Type 1 travels in every FilterParams built here.
        filterParams.setType(1);
        // Scoped to getActivity(), so sibling list fragments share one PoViewModel instance.
        poViewModel = ViewModelProviders.of(getActivity()).get(PoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide srl_pos, fab_add_po and rv_pos, which initViews and onPreLoad
        // look up.
        return inflater.inflate(R.layout.fragment_pos_2, container, false);
    }

    @Override
    public void onRefresh() {
        // Ignored during any load, including load-more; the swipe spinner then waits for the
        // adapter change or onError.
        if (isLoading) return;
        isLoading = true;
        // Refresh always returns to offset 0, discarding the page scrolling had reached.
        filterParams.setOffset(0);
        poViewModel.setParams(filterParams.build());
        loadPoPage();
    }

    public void onError(ApiError err) {
        // Reopens both refresh and load-more after a failure and stops the spinner if it is
        // running.
        isLoading = isLoadingMore = false;
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        loadingStatus.showFailed();
    }

    private void onPoItemClicked(int action, int position) {
        // action is not used; permission depends on the row's status and code 25, with the message
        // handed to checkPermission for a refusal.
        boolean canProceed = PermissionUtils.checkPermission(getContext(), "You don't have permission to view this po.",
                poAdapter.getItem(position).getStatus(), 25);
        if (!canProceed) {
            // A refused tap leaves no row selected.
            poAdapter.resetSelection();
            return;
        }
        PoItem item = poAdapter.getItem(position);
        // Details come back through the getType1PoDetails observer into onPoSaved.
        poViewModel.loadPoDetails(item.getId(), item.getStatus(), 1);
    }

    private void showPoList(List pos) {
        // Clearing both flags before handing the list to the adapter lets the next refresh or page
        // begin.
        isLoading = isLoadingMore = false;
        poAdapter.setItems(pos);
    }

    /**
     * A null result just resets the selection.
     */
    private void onPoSaved(Mrn result) {
        if (result != null) {
            // Results arriving while isAwaitingResult() is true are ignored and the selection is
            // kept.
            if (!isAwaitingResult()) {
                // The PO is placed in the PoSelectionStore singleton before the details screen
                // starts.
                PoSelectionStore.getInstance().setPo(result);
                poAdapter.resetSelection();
                openPoDetails();
            }
        } else poAdapter.resetSelection();
    }

    private void openPoDetails() {
        Intent poDetails = new Intent(getContext(), PoDetailsActivity.class);
        // The Intent has no extras; 3328 routes its return to onActivityResult.
        launchForResult(poDetails, 3328);
    }

    private void loadPoPage() {
        // All load paths end here, sending the built params with the fixed 1 and 3 to bindFilter.
        super.bindFilter(filterParams.build(), 1, 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observer added in onPreLoad so the adapter holds no callback into the
        // destroyed views.
        poAdapter.unregisterAdapterDataObserver(dataObserver);
    }
}
