package com.gardavik.util;

import android.view.View;
import android.widget.ImageView;

/**
 * Expand and collapse of list sections and their arrows.
 */
public class ViewAnimator {

    /**
     * Points the arrow down when expanded and back when collapsed.
     */
    public static void rotateArrow(ImageView arrow, boolean expanded) {
        arrow.animate().rotation(expanded ? -90 : 0).setDuration(200).start();
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }
}
