package com.gardavik.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ViewUtils {

    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void show(View... views) {
        setVisible(true, views);
    }

    public static void hide(View... views) {
        setVisible(false, views);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing app-wide shows a loading view, so there is nothing to hide.
     */
    public static void hideLoading() {
    }

    public static void enableView(View view) {
        view.setEnabled(true);
    }

    public static void disableView(View view) {
        view.setEnabled(false);
    }
}
