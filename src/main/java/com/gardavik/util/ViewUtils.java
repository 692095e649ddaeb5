package com.gardavik.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

public class ViewUtils {

    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setButtonEnabled(boolean enabled, View view) {
        if (view != null) view.setEnabled(enabled);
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
     * A snackbar with one action; the action runs when it is tapped.
     */
    public static void showUndoSnackbar(View view, String message, String actionText, Runnable action) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(actionText, v -> action.run()).show();
    }
}
