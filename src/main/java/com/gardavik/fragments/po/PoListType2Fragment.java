/*
 * Runs a paged list of type-2 POs from the activity-scoped PoViewModel. First load, swipe refresh,
 * endless scrolling, filter results and searchPos all adjust the one FilterParams.Builder, call
 * setParams with a fresh build(), and go through loadPoPage to BaseFilterFragment.bindFilter.
 * Lists return through getType2Pos into showPoList and the adapter, whose observer stops the
 * spinner and toggles content visibility. A permitted row tap requests details with type 2;
 * onPoSaved stores them in PoSelectionStore and opens PoDetailsActivity, and an OK return triggers
 * reloadPos. onPreLoad relies on layoutManager and scrollListener made earlier in initViews and
 * setupListeners.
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
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.store.po.PoViewModel;

import java.util.List;

/**
 * List of type-2 POs with swipe refresh, endless paging, filter, search and a details screen.
 * isLoading blocks refresh while any page loads, and isLoadingMore blocks a second load-more.
 * showPoList and onError clear them.
 */
public class PoListType2Fragment extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    private PoViewModel poViewModel;
    private PoListAdapter poAdapter;
    /**
     * Made once in onCreate and held for the fragment's lifetime, so type, query and filter
     * outlive view recreation; each load sends a new build() of it.
     */
    private FilterParams.Builder filterParams;
    private SwipeRefreshLayout swipeRefresh;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Stored so onDestroyView can unregister the instance registered in onPreLoad.
     */
    private RecyclerView.AdapterDataObserver dataObserver;
    private ContentStatusController loadingStatus;
    private FloatingActionButton addButton;

    /**
     * onRefresh tests only isLoading, onLoadMore tests only isLoadingMore, and searchPos touches
     * neither.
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
        // Uses the same layoutManager the RecyclerView receives in onPreLoad, so it follows that
        // list.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                // Ignores scroll callbacks while a page is pending, so the same page is not
                // requested twice.
                if (isLoadingMore) return;
                // Raising isLoading too keeps swipe refresh out until the page arrives or fails.
                isLoading = isLoadingMore = true;
                poAdapter.setLoading(true);
                // Offset equals page minus one, e.g. page 2 gives 1; refresh, search and filter
                // reset it to 0.
                filterParams.setOffset(page - 1);
                poViewModel.setParams(filterParams.build());
                loadPoPage();
            }
        };
    }

    /**
     * Empty because onPreLoad already starts the first load.
     */
    @Override
    public void onFinalSetup(View view) {
    }

    @Override
    public void onPreLoad() {
        // getView() holds the layout only after onCreateView, so this must run once it exists.
        RecyclerView rvPos = getView().findViewById(R.id.rv_pos);
        rvPos.addOnScrollListener(scrollListener);
        rvPos.setLayoutManager(layoutManager);
        poAdapter = new PoListAdapter(getContext(), this::onPoItemClicked);
        // Whole-list changes stop the spinner and show content only when the adapter has items;
        // with 0 items the content stays hidden.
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
        // Subscribed after poAdapter exists, since showPoList and onPoSaved use it; the view
        // lifecycle owner ends them with the view.
        poViewModel.getType2Pos().observe(getViewLifecycleOwner(), this::showPoList);
        poViewModel.getType2PoDetails().observe(getViewLifecycleOwner(), this::onPoSaved);
        // Kicks off the first page unless a load is still marked in progress.
        onRefresh();
    }

    @Override
    public void onFilterClicked() {
        // 3521 is the request code matched in onActivityResult; the current params seed the filter
        // screen.
        AppHelper.startFilterActivity(getActivity(), 1, 3, 7,
                new int[]{2818, 2819, 2820}, filterParams.build(), 3521);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3521) {
            // Any non-OK result changes nothing.
            if (resultCode != Activity.RESULT_OK) return;
            FilterParams filterParams = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
            // An unchanged filter reloads nothing, though the returned params are still logged.
            if (filterParams.isChanged()) {
                if (filterParams.hasFilters()) {
                    // Filter values enter the builder and offset goes back to 0, so the filtered
                    // list starts at its first page.
                    this.filterParams.setFilter(filterParams);
                    this.filterParams.setOffset(0);
                    this.filterParams.setFilterApplied(true);
                    poViewModel.setParams(this.filterParams.build());
                    loadPoPage();
                    // Shown only when isMenuVisible() is true; the load runs regardless.
                    if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Applying filter...");
                } else {
                    // Only offset and the applied flag change; values set by an earlier setFilter
                    // remain.
                    this.filterParams.setOffset(0);
                    this.filterParams.setFilterApplied(false);
                    poViewModel.setParams(this.filterParams.build());
                    loadPoPage();
                    if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Removing filter...");
                }
                // Set after the load starts, so a swipe refresh is refused until showPoList or
                // onError.
                isLoading = true;
            }
            LogUtils.debug(filterParams.toString());
        } else if (requestCode == 3328) {
            // 3328 matches openPoDetails; an OK return reloads with the current params through
            // reloadPos and leaves both flags alone.
            if (resultCode != Activity.RESULT_OK) return;
            if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Refreshing...");
            poViewModel.reloadPos(filterParams.build());
        }
    }

    public void searchPos(String query) {
        if (isMenuVisible()) {
            // StringUtils.orDefault chooses the query text or the fallback message.
            loadingStatus.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for pos..."));
        }
        // The query persists in the builder, so refreshes and later pages keep using it.
        this.filterParams.setQuery(query);
        this.filterParams.setOffset(0);
        poViewModel.setParams(this.filterParams.build());
        loadPoPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterParams = new FilterParams.Builder();
        // Type 2 goes into every FilterParams this fragment builds.
        filterParams.setType(2);
        // Scoped to getActivity(), so list fragments share one PoViewModel and each reads its own typed
        // LiveData.
        poViewModel = ViewModelProviders.of(getActivity()).get(PoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must contain srl_pos, fab_add_po and rv_pos for the lookups in initViews and
        // onPreLoad.
        return inflater.inflate(R.layout.fragment_pos_2, container, false);
    }

    @Override
    public void onRefresh() {
        // A swipe during any load returns here; the spinner stays until the adapter changes or
        // onError runs.
        if (isLoading) return;
        isLoading = true;
        // Offset 0 drops the page scrolling had reached, so a refresh restarts at the first page.
        filterParams.setOffset(0);
        poViewModel.setParams(filterParams.build());
        loadPoPage();
    }

    public void onError(ApiError err) {
        // Reopens refresh and load-more after a failure and stops the spinner only when it is
        // visible.
        isLoading = isLoadingMore = false;
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        loadingStatus.showFailed();
    }


    private void onPoItemClicked(int action, int position) {
        // action goes unused; the row's status and code 25 decide access, and the message goes to
        // checkPermission for a refusal.
        boolean canProceed = PermissionUtils.checkPermission(getContext(), "You don't have permission to view this po.",
                poAdapter.getItem(position).getStatus(), 25);
        if (!canProceed) {
            // A refused tap leaves no row selected.
            poAdapter.resetSelection();
            return;
        }
        PoItem item = poAdapter.getItem(position);
        // The answer reaches onPoSaved through the getType2PoDetails observer.
        poViewModel.loadPoDetails(item.getId(), item.getStatus(), 2);
    }

    private void showPoList(List pos) {
        // Clears both flags, reopening refresh and load-more.
        isLoading = isLoadingMore = false;
        poAdapter.setItems(pos);
    }

    /**
     * A null result only resets the selection.
     */
    private void onPoSaved(Mrn result) {
        if (result != null) {
            // While isAwaitingResult() is true, the value is ignored and the selection kept.
            if (!isAwaitingResult()) {
                // The PO is handed over through the PoSelectionStore singleton, since the Intent
                // carries no data.
                PoSelectionStore.getInstance().setPo(result);
                poAdapter.resetSelection();
                openPoDetails();
            }
        } else poAdapter.resetSelection();
    }

    private void openPoDetails() {
        Intent poDetails = new Intent(getContext(), PoDetailsActivity.class);
        // Request code 3328 routes the return to the matching branch of onActivityResult.
        launchForResult(poDetails, 3328);
    }

    private void loadPoPage() {
        // Each load path ends here, passing the built params and the fixed 1 and 3 to bindFilter.
        super.bindFilter(filterParams.build(), 1, 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the onPreLoad observer so the adapter keeps no callback into the destroyed
        // views.
        poAdapter.unregisterAdapterDataObserver(dataObserver);
    }
}
