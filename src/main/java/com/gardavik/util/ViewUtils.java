package com.gardavik.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import android.text.InputFilter;
import android.widget.EditText;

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

    /**
     * The filter bar of a list: shown.
     */
    public static void setupFilterView(View filterView) {
        show(filterView);
    }

    /**
     * A list with a divider between rows.
     */
    public static void setupRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    /**
     * A see-more icon in its collapsed position.
     */
    public static void initToggleIcon(ImageView icon) {
        icon.setRotation(0);
    }

    /**
     * Expands or collapses the section, turning the icon with it; returns the new state.
     */
    public static boolean toggleExpand(boolean expanded, ImageView icon, View section) {
        boolean expand = !expanded;
        setVisible(expand, section);
        icon.setRotation(expand ? 180 : 0);
        return expand;
    }

    /**
     * A snackbar with one action; the action runs when it is tapped.
     */
    public static void showUndoSnackbar(View view, String message, String actionText, Runnable action) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(actionText, v -> action.run()).show();
    }

    public static void disable(View... views) {
        for (View view : views) {
            if (view != null) view.setEnabled(false);
        }
    }

    /**
     * Shows the first view and hides the second when the flag is set, the other way round when not.
     */
    public static void toggle(boolean first, View firstView, View secondView) {
        setVisible(first, firstView);
        setVisible(!first, secondView);
    }

    /**
     * The text stays visible and selectable but cannot be edited.
     */
    public static void makeReadOnly(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setCursorVisible(false);
            editText.setKeyListener(null);
        }
    }

    public static void setInputType(InputFilter[] filters, int inputType, EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setFilters(filters);
            editText.setInputType(inputType);
        }
    }

    /**
     * A divider between a list's rows.
     */
    public static void decorateList(Context context, RecyclerView list) {
        list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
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
