/*
 * Lists the user's own indents with swipe-to-refresh, endless scrolling, search, filtering and a
 * details screen. Each load path changes filterBuilder, passes a built FilterParams to the
 * activity-scoped IndentsViewModel and then calls loadIndents, which gives the same filter to
 * bindFilter. Results come back through getMyIndents into showIndents, and the adapter observer
 * stops the refresh and shows content or the empty state. A permitted click asks the view model
 * for the indent; getMyIndentDetails delivers it to onIndentSelected, which stores it in
 * IndentRepository and launches IndentDetailsActivity. An OK result from there reloads the list.
 */
package com.gardavik.fragments.indents;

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
import com.gardavik.activities.store.indent.IndentDetailsActivity;
import com.gardavik.adapters.store.indent.IndentsAdapter;
import com.gardavik.attendance2.store.indent.IndentRepository;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFilterFragment;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.model.FilterParams;
import com.gardavik.models.store.indent.Indent;
import com.gardavik.network.ApiError;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.store.indent.IndentsViewModel;

import java.util.List;

public class MyIndentsFragment extends BaseFilterFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Guards against overlapping page requests. Set in onLoadMore and cleared when a result list
	 * reaches showIndents or a request fails in onApiError.
	 */
	private boolean loading = false;
	/**
	 * Accumulates offset, query, filter and applied flag; nothing clears the query, so it stays
	 * part of every later request until onSearch replaces it.
	 */
	private FilterParams.Builder filterBuilder;
	/**
	 * Scoped to the activity in onCreate, so it is the same instance other fragments of that
	 * activity obtain.
	 */
	private IndentsViewModel viewModel;
	private LinearLayoutManager layoutManager;
	private EndlessScrollListener scrollListener;
	private SwipeRefreshLayout refreshLayout;
	private IndentsAdapter adapter;
	private ContentStatusController stateView;
	/**
	 * Held so onDestroyView unregisters the same observer object.
	 */
	private RecyclerView.AdapterDataObserver adapterObserver;

	@Override
	public void initViews(View view) {
		super.initViews(view);
		stateView = new ContentStatusController(view);
		layoutManager = new LinearLayoutManager(getContext());
		refreshLayout = view.findViewById(R.id.srl_indents);
	}

	@Override
	public void setupListeners(View view) {
		super.setupListeners(view);
		refreshLayout.setOnRefreshListener(this);
		// Built from layoutManager, which initViews must already have created.
		scrollListener = new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				// A scroll that arrives while a page is in flight is dropped, not queued.
				if (loading)
					return;

				loading = true;
				adapter.setLoading(true);
				// The offset comes from the current item count. With 20 rows loaded, the next
				// request uses offset 20.
				filterBuilder.setOffset(totalItemsCount);
				viewModel.setFilter(filterBuilder.build());
				loadIndents();
			}
		};
	}

	@Override
	public void onFinalSetup(View view) {

	}

	@Override
	public void onPreLoad() {
		((RecyclerView) getView().findViewById(R.id.rv_indents)).addOnScrollListener(
				scrollListener);
		((RecyclerView) getView().findViewById(R.id.rv_indents)).setLayoutManager(layoutManager);
		// Only the position from the click callback is used; viewId is ignored.
		adapter = new IndentsAdapter(getContext(),
				(viewId, position) -> onIndentClicked(viewId, position));
		adapter.registerAdapterDataObserver(adapterObserver = new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				// On each full data change the spinner stops, and an empty adapter hides the
				// content.
				refreshLayout.setRefreshing(false);
				stateView.setContentVisible(adapter.getItemCount() != 0);
			}
		});
		((RecyclerView) getView().findViewById(R.id.rv_indents)).setAdapter(adapter);
		ViewUtils.decorateList(getContext(), (RecyclerView) getView().findViewById(R.id.rv_indents));
		// Bound to the view lifecycle, so the observers end with the view.
		viewModel.getMyIndents().observe(getViewLifecycleOwner(), indents -> showIndents(indents));
		viewModel.getMyIndentDetails().observe(getViewLifecycleOwner(), indent -> onIndentSelected(indent));
		// Requests the first page after wiring is complete.
		onRefresh();
	}

	private void openIndentDetails() {
		// Request code 2994 is checked in onActivityResult to reload after the details screen.
		launchForResult(new Intent(getContext(),
				IndentDetailsActivity.class), 2994);
	}

	private void onIndentClicked(int viewId, int position) {
		if (PermissionUtils.checkPermission(getContext(),
				"You don't have permission to view this indent.",
				adapter.getItem(position).getOwnerId(),
				4)) {
			// Passes false here; the loaded indent is delivered later through getMyIndentDetails.
			viewModel.loadIndent(adapter.getItem(position).getId(), false);
		} else {
			adapter.resetSelection();
		}
	}

	private void showIndents(List indents) {
		// Frees the guard so the next scroll can load another page.
		loading = false;
		adapter.setItems(indents);
	}

	private void onIndentSelected(Indent indent) {
		if (indent != null) {
			// Skips the launch while an earlier result is still pending, so the same indent cannot
			// open two screens.
			if (!isAwaitingResult()) {
				// No extras go in the intent; the indent is handed over through the repository
				// singleton.
				IndentRepository.getInstance().setIndent(indent);
				adapter.resetSelection();
				openIndentDetails();
			}
		} else {
			adapter.resetSelection();
		}
	}

	@Override
	public void onFilterClicked() {
		AppHelper.openFilter(getActivity(),
				1,
				2,
				17,
				filterBuilder.build(),
				2993);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 2993:
				if (resultCode == Activity.RESULT_OK) {
					// Assumes a non-null result intent carrying the filter extra.
					FilterParams m = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);

					// If the filter did not change, no request is made and it is only logged.
					if (m.isChanged()) {
						if (m.hasFilters()) {
							filterBuilder.setFilter(m);
							// Restarting at offset 0 makes the new filter's first page replace the
							// list.
							filterBuilder.setOffset(0);
							filterBuilder.setFilterApplied(true);
							viewModel.setFilter(filterBuilder.build());

							loadIndents();
							if (isMenuVisible())
								stateView.showLoadingWithMessage(
										"Applying filter...");
						} else {
							// The old filter remains in the builder and is only marked not
							// applied.
							filterBuilder.setOffset(0);
							filterBuilder.setFilterApplied(false);
							viewModel.setFilter(filterBuilder.build());

							loadIndents();
							if (isMenuVisible())
								stateView.showLoadingWithMessage(
										"Removing filter...");
						}
					}
					LogUtils.debug(m.toString());
				}
				break;
			case 2994:
				if (resultCode == Activity.RESULT_OK) {
					if (isMenuVisible())
						stateView.showLoadingWithMessage("Refreshing...");

					// Reloads with the full current filter after the details screen returns OK.
					viewModel.reload(filterBuilder.build());
				}
				break;
		}
	}

	public void onApiError(ApiError err) {
		if (refreshLayout.isRefreshing())
			refreshLayout.setRefreshing(false);

		loading = false;
		// The adapter is used without a null check, so an error before onPreLoad would throw here.
		adapter.setLoading(false);
		stateView.resetState();
	}

	public void onSearch(String query) {
		if (isMenuVisible())
			stateView.showLoadingWithMessage(StringUtils.orDefault(query,
					"Looking for indents..."));

		filterBuilder.setQuery(query);
		filterBuilder.setOffset(0);
		viewModel.setFilter(filterBuilder.build());
		loadIndents();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FilterParams.Builder builder = new FilterParams.Builder();
		// This list uses type 1; the value's meaning is not defined here.
		builder.setType(1);
		filterBuilder = builder;
		viewModel = ViewModelProviders.of(getActivity())
				.get(IndentsViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_indents,
				container,
				false);
	}

	@Override
	public void onRefresh() {
		// Resets paging to offset 0 on every refresh.
		filterBuilder.setOffset(0);
		viewModel.setFilter(filterBuilder.build());
		loadIndents();
	}

	private void loadIndents() {
		super.bindFilter(filterBuilder.build(), 1, 2);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the observer so it no longer refers to views that have been destroyed.
		adapter.unregisterAdapterDataObserver(adapterObserver);
	}
}
