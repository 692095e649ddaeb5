package com.gardavik;

import com.gardavik.demohrm.R;

/**
 * Layout view ids under the names some screens use, each equal to the R.id of the same name.
 */
public final class ViewIds {

    public static final int backButton = R.id.backButton;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int holidayRecyclerView = R.id.holidayRecyclerView;
    public static final int holidayRowLayout = R.id.holidayRowLayout;
    public static final int serialNumberText = R.id.serialNumberText;
    public static final int holidayDateText = R.id.holidayDateText;
    public static final int holidayNameText = R.id.holidayNameText;

    private ViewIds() {
    }
}
