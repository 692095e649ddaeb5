/*
 * Runs a paged list of type-0 POs on top of an activity-scoped PoViewModel. Every load path (first
 * load, swipe refresh, scrolling, filter result, search) edits the one FilterParams.Builder,
 * pushes a fresh build() into the view model with setParams, then calls loadPoPage to bind it
 * through BaseFilterFragment. Lists return through getType0Pos into showPoList and the adapter,
 * whose change observer settles the spinner and content view. Tapping a row passes a permission
 * check, asks for details, and onPoSaved stores the result and opens PoDetailsActivity; an OK
 * return from there reloads the list. onPreLoad needs layoutManager and scrollListener to already
 * exist, which initViews and setupListeners create.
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
 * List of type-0 POs with swipe refresh, endless paging, filter, search and a details screen.
 * isLoading blocks refresh during any load, and isLoadingMore blocks a second load-more. Both are
 * cleared in showPoList and onError.
 */
public class PoListType0Fragment extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    private PoViewModel poViewModel;
    private PoListAdapter poAdapter;
    /**
     * Created once in onCreate and kept for the fragment's lifetime, so type, query and filter
     * survive view recreation; each load sends a fresh build() of it.
     */
    private FilterParams.Builder filterParams;
    private SwipeRefreshLayout swipeRefresh;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Kept so onDestroyView can unregister the same instance that onPreLoad registered.
     */
    private RecyclerView.AdapterDataObserver dataObserver;
    private ContentStatusController loadingStatus;
    private FloatingActionButton addButton;

    /**
     * onRefresh checks only isLoading and onLoadMore checks only isLoadingMore; searchPos neither
     * checks nor sets them, so a search can start while another load runs.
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
        // Built on the same layoutManager that onPreLoad attaches to the RecyclerView, so it
        // watches the list it is added to.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                // Returns while a page is pending, so repeated scroll callbacks cannot queue
                // duplicate page requests.
                if (isLoadingMore) return;
                // Setting isLoading too means a swipe refresh is ignored until this page arrives
                // or fails.
                isLoading = isLoadingMore = true;
                poAdapter.setLoading(true);
                // Offset is page minus one: page 2 gives offset 1, while refresh, search and
                // filter reset it to 0.
                filterParams.setOffset(page - 1);
                poViewModel.setParams(filterParams.build());
                loadPoPage();
            }
        };
    }

    /**
     * Left empty because onPreLoad already starts the first load.
     */
    @Override
    public void onFinalSetup(View view) {
    }

    @Override
    public void onPreLoad() {
        // getView() returns the layout only after onCreateView, so this must run once the view
        // exists.
        RecyclerView rvPos = getView().findViewById(R.id.rv_pos);
        rvPos.addOnScrollListener(scrollListener);
        rvPos.setLayoutManager(layoutManager);
        poAdapter = new PoListAdapter(getContext(), this::onPoItemClicked);
        // Only whole-list changes reach onChanged; it stops the spinner and shows content only
        // when the adapter holds items, so a 0-item result keeps the content hidden.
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
        // Observers are bound to the view lifecycle and come after poAdapter is created, because
        // showPoList and onPoSaved both use it.
        poViewModel.getType0Pos().observe(getViewLifecycleOwner(), this::showPoList);
        poViewModel.getType0PoDetails().observe(getViewLifecycleOwner(), this::onPoSaved);
        // Starts the first page unless a load is still marked in progress.
        onRefresh();
    }

    @Override
    public void onFilterClicked() {
        // 3505 is the request code onActivityResult matches to read the filter result; the current
        // params go along as the starting point.
        AppHelper.startFilterActivity(getActivity(), 1, 3, 7,
                new int[]{2818, 2819, 2820}, filterParams.build(), 3505);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3505) {
            // Cancel or any non-OK code leaves params and list untouched.
            if (resultCode != Activity.RESULT_OK) return;
            FilterParams filterParams = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
            // An unchanged filter reloads nothing; the returned params are still logged below.
            if (filterParams.isChanged()) {
                if (filterParams.hasFilters()) {
                    // New filter values enter the builder and offset returns to 0, so the filtered
                    // list starts at its first page.
                    this.filterParams.setFilter(filterParams);
                    this.filterParams.setOffset(0);
                    this.filterParams.setFilterApplied(true);
                    poViewModel.setParams(this.filterParams.build());
                    loadPoPage();
                    // The message shows only when isMenuVisible() is true; the load runs either
                    // way.
                    if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Applying filter...");
                } else {
                    // Only offset and the applied flag change here; values stored earlier by
                    // setFilter stay in the builder.
                    this.filterParams.setOffset(0);
                    this.filterParams.setFilterApplied(false);
                    poViewModel.setParams(this.filterParams.build());
                    loadPoPage();
                    if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Removing filter...");
                }
                // Set after the load starts, so swipe refresh stays blocked until showPoList or
                // onError clears it.
                isLoading = true;
            }
            LogUtils.debug(filterParams.toString());
        } else if (requestCode == 3328) {
            if (resultCode != Activity.RESULT_OK) return;
            if (isMenuVisible()) loadingStatus.showLoadingWithMessage("Refreshing...");
            poViewModel.reloadPos(filterParams.build());
        }
    }

    public void searchPos(String query) {
        if (isMenuVisible()) {
            // StringUtils.orDefault picks the query text or the fallback message.
            loadingStatus.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for pos..."));
        }
        // The query stays in the builder, so later refreshes and pages keep using it until
        // replaced.
        this.filterParams.setQuery(query);
        this.filterParams.setOffset(0);
        poViewModel.setParams(this.filterParams.build());
        loadPoPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterParams = new FilterParams.Builder();
        // Type 0 is part of every FilterParams this fragment builds.
        filterParams.setType(0);
        // Scoped to getActivity(), so this PoViewModel is shared with the other list fragments.
        poViewModel = ViewModelProviders.of(getActivity()).get(PoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pos_2, container, false);
    }

    @Override
    public void onRefresh() {
        // A swipe during any load returns here; the spinner then stays until the running load
        // changes the adapter or fails.
        if (isLoading) return;
        isLoading = true;
        // Offset 0 discards the page scrolling had reached, so refresh always returns to the first
        // page.
        filterParams.setOffset(0);
        poViewModel.setParams(filterParams.build());
        loadPoPage();
    }

    /**
     * Clears both flags so refresh and load-more work again after a failure, and stops the spinner
     * only if it is showing.
     */
    public void onError(ApiError err) {
        isLoading = isLoadingMore = false;
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        loadingStatus.showFailed();
    }


    private void onPoItemClicked(int action, int position) {
        // action is unused; the tapped row's status and code 25 decide, with the message handed to
        // checkPermission for a refusal.
        boolean canProceed = PermissionUtils.checkPermission(getContext(), "You don't have permission to view this po.",
                poAdapter.getItem(position).getStatus(), 25);
        if (!canProceed) {
            // A refused tap leaves no row selected.
            poAdapter.resetSelection();
            return;
        }
        PoItem item = poAdapter.getItem(position);
        // The details arrive through the getType0PoDetails observer in onPoSaved, not as a return
        // value.
        poViewModel.loadPoDetails(item.getId(), item.getStatus(), 0);
    }

    /**
     * The raw List goes straight to the adapter; clearing the flags lets the next refresh or page
     * start.
     */
    private void showPoList(List pos) {
        isLoading = isLoadingMore = false;
        poAdapter.setItems(pos);
    }

    /**
     * A null result only resets the selection and opens nothing.
     */
    private void onPoSaved(Mrn result) {
        if (result != null) {
            // While isAwaitingResult() is true, the value is ignored and the selection is kept.
            if (!isAwaitingResult()) {
                // The PO reaches the details screen through the PoSelectionStore singleton; the
                // Intent carries only the extra_po_type extra.
                PoSelectionStore.getInstance().setPo(result);
                poAdapter.resetSelection();
                openPoDetails();
            }
        } else poAdapter.resetSelection();
    }

    private void openPoDetails() {
        Intent poDetails = new Intent(getContext(), PoDetailsActivity.class);
        poDetails.putExtra("extra_po_type", 1);
        // Launching with 3328 ties the return to the 3328 branch of onActivityResult.
        launchForResult(poDetails, 3328);
    }

    private void loadPoPage() {
        // Every load path ends here after setParams, passing the built params and the fixed 1 and
        // 3 to bindFilter.
        super.bindFilter(filterParams.build(), 1, 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the observer registered in onPreLoad so the adapter keeps no callback into
        // views of the destroyed layout.
        poAdapter.unregisterAdapterDataObserver(dataObserver);
    }
}
