/*
 * Pages the admin task list. When the scroll listener asks for more, it marks the activity as
 * loading and paging and requests page 1 again with the current search text, skipping the request
 * while a load is already running.
 */
package com.gardavik.activities.taskmanagement.admin;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.listeners.EndlessScrollListener;

class LoadMoreListener extends EndlessScrollListener
{
    AdminTaskListActivity activity;

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
    {
        if (activity.isLoading) return;

        activity.isPaging = true;
        activity.isLoading = true;

        activity.viewModel.submitRecord(
                "APPROVER",
                1,
                false,
                activity.searchQuery,
                "",
                "",
                "",
                ""
        );
    }

    protected LoadMoreListener()
    {
        super(null);
    }
}
