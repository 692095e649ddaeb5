package com.gardavik;

import com.gardavik.demohrm.R;

/**
 * View ids the code looks up through this class; each equals the R.id of the same view.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int toolbar = R.id.toolbar;
    public static final int offlineAttendanceRecycler = R.id.offlineAttendanceRecycler;
    public static final int offlineAttendanceLayout = R.id.offlineAttendanceLayout;
    public static final int advancedAttendanceButton = R.id.btn_markAdvancedAttendance;
    public static final int tvDate = R.id.tvDate;
    public static final int tvCheckIn = R.id.tvCheckIn;
    public static final int tvCheckOut = R.id.tvCheckOut;
}
