/*
 * Asks the comments view model for the next page whenever the EndlessScrollListener base calls
 * onLoadMore, using the activity's loadingMore flag so only one page request is pending at a time.
 */
package com.gardavik.activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.listeners.EndlessScrollListener;

class LoadMoreListener extends EndlessScrollListener {

    CommentsActivity activity;

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        if (activity.loadingMore) {
            return;
        }

        activity.loadingMore = true;
        activity.viewModel.loadComments(activity.moduleId, activity.recordId, true);
    }

    LoadMoreListener(CommentsActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }
}
