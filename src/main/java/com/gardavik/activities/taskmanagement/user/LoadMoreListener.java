/*
 * Scroll callback that asks the owning task list activity's view model for more records. It marks
 * the activity busy first and skips the call while a fetch is pending.
 */
package com.gardavik.activities.taskmanagement.user;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.listeners.EndlessScrollListener;

class LoadMoreListener extends EndlessScrollListener {

    UserTaskListActivity activity;

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The activity's list observers clear fetching when data arrives, so this blocks
        // overlapping requests.
        if (activity.fetching)
            return;
        activity.loadingMore = true;
        activity.fetching = true;
        activity.viewModel.submitRecord(activity.callerType, 1, false, activity.searchQuery, "", "", "", "");
    }

    protected LoadMoreListener() {
        super(null);
    }
}
