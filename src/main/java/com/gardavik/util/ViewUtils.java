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

    /**
     * Keeps the text on show but lets nobody change it.
     */
    public static void disableEditing(android.widget.EditText editText) {
        editText.setKeyListener(null);
        editText.setFocusable(false);
        editText.setCursorVisible(false);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
