package com.gardavik;

import com.gardavik.demohrm.R;

/**
 * View ids the code looks up through this class, each equal to the R.id of the same name.
 */
public final class ViewIds {

    public static final int tvFileName = R.id.tvFileName;
    public static final int tvFileDetail = R.id.tvFileDetail;
    public static final int ivFileAction = R.id.ivFileAction;

    private ViewIds() {
    }
}
