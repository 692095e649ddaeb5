package com.gardavik.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

  RecyclerView.LayoutManager mLayoutManager;
  private int visibleThreshold = 5;
  // The current offset index of data you have loaded
  private int currentPage = 0;
  // The total number of items in the dataset after the last load
  private int previousTotalItemCount = 0;
  // True if we are still waiting for the last set of data to load.
  private boolean loading = true;
  // Sets the starting page index
  private int startingPageIndex = 0;

  public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
    this.mLayoutManager = linearLayoutManager;
  }

  private int maxValue(int[] array) {
    int maxVal = array[0];
    for (int i = 0; i < array.length; i++) {
      if (array[i] > maxVal) {
        maxVal = array[i];
      }
    }
    return maxVal;
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    if (dy == 0) {
      return;
    }

    int lastVisibleItemPosition = 0;
    int totalItemCount = mLayoutManager.getItemCount();
    if (mLayoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;

      int[] lastVisibleItemPositions = gridLayoutManager.findLastVisibleItemPositions(null);
      // get maximum element within the list
      lastVisibleItemPosition = maxValue(lastVisibleItemPositions);

    } else if (mLayoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
      lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
    } else if (mLayoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
      lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
    }


    // If the total item count dropped below the previous one, assume the
    // list is invalidated and should be reset back to initial state
    if (totalItemCount < previousTotalItemCount) {
      currentPage = startingPageIndex;
      previousTotalItemCount = totalItemCount;
      if (totalItemCount == 0) {
        loading = true;
      }
    }
    // If it’s still loading, we check to see if the dataset count has
    // changed, if so we conclude it has finished loading and update the current page
    // number and total item count.
    if (loading && (totalItemCount > previousTotalItemCount)) {
      loading = false;
      previousTotalItemCount = totalItemCount;
    }

    // If it isn’t currently loading, we check to see if we have breached
    // the visibleThreshold and need to reload more data.
    // If we do need to reload some more data, we execute onLoadMore to fetch the data.
    if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
      currentPage++;
      onLoadMore(currentPage, totalItemCount, view);
      loading = true;
    }

  }

  // Defines the process for actually loading more data based on page
  public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
