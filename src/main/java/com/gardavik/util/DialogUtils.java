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

    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A titled message with one button, which closes it and runs the action if any.
     */
    public static void showDialog(Context context, String title, String message, String button, Runnable action,
                                  boolean cancelable, boolean showIcon) {
        showImageDialog(context, title, message, button, action, cancelable, showIcon, 0);
    }

    /**
     * showDialog with an image above the message, shown when showIcon is set.
     */
    public static void showImageDialog(Context context, String title, String message, String button, Runnable action,
                                       boolean cancelable, boolean showIcon, int image) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> {
                    if (action != null) action.run();
                });
        if (showIcon && image != 0) builder.setIcon(image);
        builder.show();
    }

    /**
     * A question with two buttons; each closes it and runs its action if any.
     */
    public static void showConfirmDialog(Context context, String title, String message, String yes, Runnable onYes,
                                         String no, Runnable onNo, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(yes, (dialog, which) -> {
                    if (onYes != null) onYes.run();
                })
                .setNegativeButton(no, (dialog, which) -> {
                    if (onNo != null) onNo.run();
                })
                .show();
    }

    /**
     * The server no longer serves this version of the app.
     */
    public static void showUpdateDialog(Context context) {
        showMessageDialog(context, "A newer version of the app is required. Please update the app.");
    }
}
