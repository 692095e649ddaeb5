package com.gardavik.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /**
     * A message the user must acknowledge; the action runs once OK is pressed.
     */
    public static void showAcknowledgeDialog(Context context, String message, Runnable onAcknowledged) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (onAcknowledged != null) onAcknowledged.run();
                })
                .show();
    }

    /**
     * A message with OK, which runs the action, and Cancel, which only closes the dialog.
     */
    public static void showActionDialog(Context context, String message, Runnable action) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> action.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Asks before signing out; the action runs on Logout.
     */
    public static void showLogoutDialog(Context context, Runnable onLogout) {
        new AlertDialog.Builder(context)
                .setTitle("Logout")
                .setMessage("Do you want to logout?")
                .setPositiveButton("Logout", (dialog, which) -> onLogout.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A titled message with one button that runs the action (if any); an icon when showIcon is set.
     */
    public static void showStatusDialog(Context context, String title, String message, String button, Runnable action,
                                        boolean cancelable, boolean showIcon, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    if (action != null) action.run();
                });
        if (showIcon) builder.setIcon(iconResId);
        builder.show();
    }

    public static void showAlertDialog(Context context, String title, String message, String button, Runnable action,
                                       boolean cancelable, boolean showIcon) {
        showStatusDialog(context, title, message, button, action, cancelable, showIcon, 0);
    }

    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
