/*
 * Shows a paged, filterable list of requisitions backed by an activity-scoped
 * RequisitionViewModel. Every load mutates the single filterBuilder, passes the built filter to
 * viewModel.setFilter and then calls loadRequisitions, which binds the same built filter in the
 * base class. The refreshing and loadingMore flags block overlapping loads, and they are cleared
 * only when showRequisitions receives a list. A row tap checks permission and asks the view model
 * for details. The selected-requisition observer then opens the details screen. The add button
 * runs a department picker before the add screen. Results from the filter, details and add screens
 * trigger reloads.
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
import com.gardavik.activities.store.requisition.RequisitionAddActivity;
import com.gardavik.activities.store.requisition.RequisitionDetailsActivity;
import com.gardavik.adapters.store.requisition.RequisitionAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFilterFragment;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.listeners.RequestListener;
import com.gardavik.model.FilterParams;
import com.gardavik.model.category.Category;
import com.gardavik.models.store.requisition.RequisitionDetails;
import com.gardavik.network.ApiError;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.requisition2.RequisitionApprover;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.store.requisition.RequisitionViewModel;

import java.util.ArrayList;
import java.util.List;

public class RequisitionListFragment2 extends BaseFilterFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ContentStatusController statusView;
    private FloatingActionButton addButton;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * The same manager is given to the RecyclerView and to EndlessScrollListener.
     */
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener endlessScrollListener;
    private RequisitionAdapter requisitionAdapter;
    /**
     * The observer is kept in a field so that onDestroyView unregisters the same instance that
     * onPreLoad registered.
     */
    private RecyclerView.AdapterDataObserver adapterObserver;

    /**
     * The builder is mutated in place, so a query or filter set once persists into later builds.
     * For example, after searchRequisitions("pump"), a pull-to-refresh resets only the offset and
     * still sends the query "pump".
     */
    private FilterParams.Builder filterBuilder;
    private RequisitionViewModel viewModel;

    /**
     * refreshing blocks onRefresh, and loadingMore blocks onLoadMore. Both are reset only in
     * showRequisitions.
     */
    private boolean refreshing = false, loadingMore = false;

    @Override
    public void onViewReady(View view) {
        // Both observers are tied to the view lifecycle, so list updates and selection changes
        // stop arriving after onDestroyView.
        viewModel.getRequisitions().observe(getViewLifecycleOwner(), this::showRequisitions);
        viewModel.getSelectedRequisition().observe(getViewLifecycleOwner(), this::onRequisitionSelected);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        statusView = new ContentStatusController(view);
        layoutManager = new LinearLayoutManager(getContext());
        swipeRefresh = view.findViewById(R.id.srl_requisitions);
        addButton = view.findViewById(R.id.fab_add_requisition);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);

        addButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int startIndex,
                                   RecyclerView view) {

                // While a page is loading, further scroll callbacks are ignored.
                if (loadingMore) {
                    return;
                }

                // Setting refreshing as well makes a pull-to-refresh during paging a no-op until
                // the page arrives.
                refreshing = true;
                loadingMore = true;
                requisitionAdapter.setLoading(true);

                // The offset is one less than the listener's start index. For example, a
                // startIndex of 21 requests offset 20.
                viewModel.setFilter(
                        filterBuilder.setOffset(startIndex - 1)
                        .build()
                );
                loadRequisitions();
            }
        };
    }

    @Override
    public void onPostSetup(View view) {
        // The initial load goes through onRefresh; since refreshing starts false, it requests
        // offset 0.
        this.onRefresh();
    }

    @Override
    public void onPreLoad() {
        // This relies on endlessScrollListener having been created in setupListeners; the same
        // listener and layout manager are attached here.
        RecyclerView list = getView().findViewById(R.id.rv_requisitions);
        list.addOnScrollListener(endlessScrollListener);
        list.setLayoutManager(layoutManager);

        requisitionAdapter = new RequisitionAdapter(
                getContext(), this::onRequisitionRowClicked
        );
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Any data change stops the refresh spinner and switches between the content and
                // empty states. An adapter with zero items hides the content.
                swipeRefresh.setRefreshing(false);
                statusView.setContentVisible(requisitionAdapter.getItemCount() != 0);
            }
        };
        requisitionAdapter.registerAdapterDataObserver(adapterObserver);

        list.setAdapter(requisitionAdapter);
        ViewUtils.decorateList(getContext(), list);
    }

    @Override
    public void onFilterClicked() {
        // The current built filter is passed so the filter screen can start from it. Its result
        // returns with request code 2721.
        AppHelper.startFilterActivity(
                getActivity(), 1, 1, 1, new int[] {
                        2818,
                        2819,
                        2820
                }, filterBuilder.build(), 2721
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Filter screen
            case 2721:
                if (resultCode == Activity.RESULT_OK) {
                    FilterParams filter = data.
                            getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
                    // When the filter is unchanged, nothing reloads and the filter is only logged.
                    if (filter.isChanged()) {
                        // With filters present, the new filter is applied from offset 0. Otherwise
                        // only the applied flag is cleared, and the list reloads from offset 0.
                        if (filter.hasFilters()) {
                            viewModel.setFilter(
                                    filterBuilder.setOffset(0)
                                            .setFilter(filter)
                                            .setFilterApplied(true)
                                            .build()
                            );
                            loadRequisitions();
                            // The loading message is shown only while this fragment's menu is
                            // visible.
                            if (isMenuVisible()) {
                                statusView.showLoadingWithMessage("Applying filter...");
                            }
                        } else {
                            viewModel.setFilter(
                                    filterBuilder.setOffset(0)
                                            .setFilterApplied(false)
                                            .build()
                            );
                            loadRequisitions();
                            if (isMenuVisible()) {
                                statusView.showLoadingWithMessage("Removing filter...");
                            }
                        }
                        // Marking refreshing here makes pull-to-refresh ignored until
                        // showRequisitions receives the filtered list.
                        refreshing = true;
                    }
                    LogUtils.debug(filter.toString());
                }
                break;
            // Requisition details screen
            case 2722:
                // A details screen closed without RESULT_OK leaves the list as it is.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (isMenuVisible()) {
                    statusView.showLoadingWithMessage("Refreshing...");
                }

                // Reload the list
                viewModel.reload(filterBuilder.build());
                break;
            // Add requisition screen
            case 2723:
                // The chosen department is cleared before the result is checked, so even a
                // cancelled add screen clears it for the next add.
                viewModel.setCategory(null);
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (isMenuVisible()) {
                    statusView.showLoadingWithMessage("Refreshing...");
                }

                viewModel.reload(filterBuilder.build());

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_requisitions, parent, false);
    }

    @Override
    public void onRefresh() {
        // A refresh requested while another load is in flight is dropped rather than queued.
        if (!refreshing) {
            refreshing = true;
            viewModel.setFilter(
                    filterBuilder.setOffset(0)
                            .build()
            );
            loadRequisitions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.filterBuilder = new FilterParams.Builder().setType(
                0
        );

        // The view model is scoped to the host activity, so its category, filter and selection are
        // shared with other fragments of that activity.
        this.viewModel = ViewModelProviders.of(getActivity()).get(RequisitionViewModel.class);
    }

    /**
     * A search keeps the query on the builder and restarts from offset 0, so later refreshes and
     * pages reuse the query.
     */
    public void searchRequisitions(String query) {
        if (isMenuVisible()) {
            statusView.showLoadingWithMessage(StringUtils.orDefault(query, "Looking for requisitions..."));
        }
        viewModel.setFilter(
                filterBuilder.setQuery(query)
                        .setOffset(0)
                        .build()
        );

        loadRequisitions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add_requisition:
                showDepartmentPicker();
                break;
            default:
                super.onClick(v);
        }
    }

    private void showDepartmentPicker() {
        // The picker lists only the categories that PermissionUtils permits for these fixed
        // arguments.
        ArrayList<Category> departmentLoss = PermissionUtils.getInstance()
                .getPermittedCategories(
                        1,
                        2,
                        new int[]{4}
                );
        DialogUtils.showCategoryPicker(getActivity(),
                departmentLoss, new RequestListener() {
                    @Override
                    public void onRequestResult(Category result) {
                        viewModel.setCategory(result);
                    }

                    @Override
                    public void onRequestFailed() {
                        if (viewModel.hasCategory()) {
                            Intent intent = new Intent(getActivity(), RequisitionAddActivity.class);
                            intent.putExtra(RequisitionAddActivity.EXTRA_CATEGORY, viewModel.getCategory());
                            // The result arrives as request code 2723, which clears the category
                            // and reloads on success.
                            startActivityForResult(intent, 2723);
                        } else {
                            DialogUtils.showMessageDialog(getActivity(),
                                    "You have not selected any department. " +
                                            "Please select a department to continue."
                            );
                        }
                    }
                }
        );
    }

    private void showRequisitions(List<RequisitionDetails> requisitions) {
        // This is the only place that clears both load flags, so a load that never delivers a list
        // keeps later refresh and paging calls blocked.
        this.refreshing = false;
        this.loadingMore = false;
        requisitionAdapter.setItems(requisitions);
    }

    private void onRequisitionSelected(RequisitionDetails requisition) {
        // A null selection only clears the row highlight.
        if (requisition != null) {
            // While isAwaitingResult() is true, a new selection is ignored and the row stays
            // highlighted.
            if (!isAwaitingResult()) {
                // The details screen gets no intent extra; the requisition reaches it through this
                // RequisitionApprover singleton, which is set before launch.
                RequisitionApprover.getInstance().setDetails(requisition);
                requisitionAdapter.resetSelection();
                openRequisitionDetails();
            }
        } else {
            requisitionAdapter.resetSelection();
        }
    }

    private void openRequisitionDetails() {
        Intent intent = new Intent(getContext(), RequisitionDetailsActivity.class);
        // Request code 2722 routes a successful return to the reload branch in onActivityResult.
        launchForResult(intent, 2722);
    }

    // Loads the tapped requisition if the user may view it
    private void onRequisitionRowClicked(int requestCode, int position) {
        // The check uses the tapped row's department id. On denial, the row selection is reset and
        // no details are requested.
        boolean hasPermission = PermissionUtils.checkPermission(getContext(),
                "You don't have permission to view this requisition.",
                requisitionAdapter.getItem(position).getDepartmentId(),
                3
        );
        if (hasPermission) {
            // Details arrive asynchronously through the selected-requisition observer, which opens
            // the screen.
            viewModel.loadDetails(
                    requisitionAdapter.getItem(position).getId(), true
            );
        } else {
            requisitionAdapter.resetSelection();
        }
    }

    private void loadRequisitions() {
        // The base class binds the builder's current state; callers update viewModel.setFilter
        // with the same state beforehand.
        super.bindFilter(filterBuilder.build(), 1, 1);
    }

    public void onLoadStateChanged(ApiError state) {
        // The spinner and progress are cleared whatever the ApiError value is; the load flags are
        // not touched here.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        statusView.hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This mirrors the registration in onPreLoad, so a destroyed view's swipe and status
        // widgets receive no more change callbacks.
        requisitionAdapter.unregisterAdapterDataObserver(adapterObserver);
    }
}
