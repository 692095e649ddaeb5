/*
 * Adds a scrollable filter summary and a filter icon to a fragment. A tap on the icon goes to the
 * subclass's onFilterClicked, and other taps go to BaseFragment.onClick.
 */
package com.gardavik.fragments;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.demohrm.R;
import com.gardavik.model.FilterParams;

public abstract class BaseFilterFragment extends BaseFragment {
    private TextView filterNames;
    private ImageView filterIcon;

    @Override
    public void initViews(View view) {
        filterNames = view.findViewById(R.id.tv_filter_names);
        // Lets the names scroll inside the text view when they run past its height.
        filterNames.setMovementMethod(new ScrollingMovementMethod());
        filterIcon = view.findViewById(R.id.iv_filter);
    }

    @Override
    public void setupListeners(View view) {
        filterIcon.setOnClickListener(this);
    }

    public abstract void onFilterClicked();

    /**
     * Call only after initViews. start and end go unchanged to FilterParams.getFilterNames, and
     * the icon shows the red-dot image while hasActiveFilter is true.
     */
    public void bindFilter(FilterParams filter, int start, int end) {
        filterNames.setText(filter.getFilterNames(start, end));
        filterIcon.setImageResource(filter.hasActiveFilter() ? R.drawable.filter_with_red_dot : R.drawable.filter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_filter) {
            onFilterClicked();
        } else {
            super.onClick(v);
        }
    }
}
