/*
 * Shows a paged list of indents with swipe-to-refresh, endless scrolling, search, filtering and a
 * details screen. Every load path edits the shared filterBuilder, pushes a built FilterParams into
 * the activity-scoped IndentsViewModel, then calls loadIndents, which hands the same filter to
 * bindFilter. Lists come back through getAllIndents into showIndents, and the adapter observer
 * ends the refresh and toggles the empty state. A permitted click asks the view model for one
 * indent; getAllIndentDetails delivers it to onIndentSelected, which stores it in IndentRepository
 * and opens IndentDetailsActivity. An OK result from that screen reloads the list.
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

public class AllIndentsFragment extends BaseFilterFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Set when a page is requested and cleared in showIndents or onApiError. It blocks overlapping
	 * page loads.
	 */
	private boolean loading = false;
	/**
	 * Holds the offset, query, filter and applied flag between requests; each request builds a
	 * fresh FilterParams from it, so a query set in onSearch stays in later refreshes and pages
	 * until replaced.
	 */
	private FilterParams.Builder filterBuilder;
	/**
	 * Taken from the activity's ViewModelProvider in onCreate, so other fragments of the same
	 * activity that ask for IndentsViewModel get this same instance.
	 */
	private IndentsViewModel viewModel;
	private LinearLayoutManager layoutManager;
	private EndlessScrollListener scrollListener;
	private SwipeRefreshLayout refreshLayout;
	private IndentsAdapter adapter;
	private ContentStatusController stateView;
	/**
	 * Kept in a field so onDestroyView can unregister the exact instance registered in onPreLoad.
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
		// The listener is built around layoutManager, so initViews must have run before this
		// method or it gets null.
		scrollListener = new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				if (loading)
					return;

				loading = true;
				adapter.setLoading(true);
				// The offset is taken from the loaded item count. For 40 rows it is 40.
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
		// The click callback ignores viewId and works only from the row position.
		adapter = new IndentsAdapter(getContext(),
				(viewId, position) -> onIndentClicked(viewId, position));
		adapter.registerAdapterDataObserver(adapterObserver = new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				// Any full data change ends the swipe spinner; with 0 items the content is hidden
				// so the empty state shows.
				refreshLayout.setRefreshing(false);
				stateView.setContentVisible(adapter.getItemCount() != 0);
			}
		});
		((RecyclerView) getView().findViewById(R.id.rv_indents)).setAdapter(adapter);
		ViewUtils.decorateList(getContext(), (RecyclerView) getView().findViewById(R.id.rv_indents));
		// Observers are bound to the view lifecycle, so they stop with the view while the
		// activity-scoped view model keeps its data.
		viewModel.getAllIndents().observe(getViewLifecycleOwner(), indents -> showIndents(indents));
		viewModel.getAllIndentDetails().observe(getViewLifecycleOwner(), indent -> onIndentSelected(indent));
		// Loads the first page once the list, adapter and observers are in place.
		onRefresh();
	}

	private void openIndentDetails() {
		// Request code 2978 is matched in onActivityResult to reload after the details screen.
		launchForResult(new Intent(getContext(),
				IndentDetailsActivity.class), 2978);
	}

	private void onIndentClicked(int viewId, int position) {
		// The check uses the clicked row's owner id; when it fails the adapter selection is
		// cleared and nothing loads.
		if (PermissionUtils.checkPermission(getContext(),
				"You don't have permission to view this indent.",
				adapter.getItem(position).getOwnerId(),
				4)) {
			// The indent is not returned here; it arrives later through getAllIndentDetails into
			// onIndentSelected.
			viewModel.loadIndent(adapter.getItem(position).getId(), true);
		} else {
			adapter.resetSelection();
		}
	}

	private void showIndents(List indents) {
		// Clearing the flag lets the scroll listener ask for the next page.
		loading = false;
		adapter.setItems(indents);
	}

	private void onIndentSelected(Indent indent) {
		if (indent != null) {
			// While a launched screen is still pending, a new emission does not open a second
			// details screen.
			if (!isAwaitingResult()) {
				// The intent carries no extras, so the indent is placed in the repository
				// singleton before the launch.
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
				2977);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 2977:
				if (resultCode == Activity.RESULT_OK) {
					// The result intent is assumed non-null with a filter extra; m is dereferenced
					// without a check.
					FilterParams m = data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);

					// An unchanged filter triggers no request and is only logged.
					if (m.isChanged()) {
						if (m.hasFilters()) {
							filterBuilder.setFilter(m);
							// Offset 0 restarts paging at the first row for the new filter.
							filterBuilder.setOffset(0);
							filterBuilder.setFilterApplied(true);
							viewModel.setFilter(filterBuilder.build());

							loadIndents();
							if (isMenuVisible())
								stateView.showLoadingWithMessage(
										"Applying filter...");
						} else {
							// The previous filter object stays in the builder; only the applied
							// flag is cleared.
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
			case 2978:
				if (resultCode == Activity.RESULT_OK) {
					if (isMenuVisible())
						stateView.showLoadingWithMessage("Refreshing...");

					// Reloads with the current filter, including query and offset, after the
					// details screen returns OK.
					viewModel.reload(filterBuilder.build());
				}
				break;
		}
	}

	public void onApiError(ApiError err) {
		loading = false;
		// The null check allows errors that arrive before onPreLoad has built the adapter.
		if (adapter != null)
			adapter.setLoading(false);
		if(refreshLayout.isRefreshing())
			refreshLayout.setRefreshing(false);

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
		// Type 0 is the value this list uses; its meaning is not defined here.
		builder.setType(0);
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
		// A refresh always restarts at offset 0, dropping any scroll depth reached.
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
		// Unregistering stops the observer from touching refreshLayout and stateView after the
		// view is gone.
		adapter.unregisterAdapterDataObserver(adapterObserver);
	}
}
