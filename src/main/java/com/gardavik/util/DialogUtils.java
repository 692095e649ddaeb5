package com.gardavik.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.StateListener;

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

    /**
     * A success message; the action runs once OK is pressed.
     */
    public static void showSuccess(Context context, String message, Runnable onDone) {
        new AlertDialog.Builder(context)
                .setTitle("Success")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onDone != null) onDone.run();
                })
                .show();
    }

    /**
     * The app's colour on the dialog's buttons.
     */
    public static void styleDialog(Context context, android.app.AlertDialog dialog) {
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        for (int which : new int[]{android.app.AlertDialog.BUTTON_POSITIVE, android.app.AlertDialog.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which) != null) dialog.getButton(which).setTextColor(color);
        }
    }

    /**
     * Asks before removing; the action runs on Remove.
     */
    public static void confirmDelete(Context context, Runnable onDelete) {
        new AlertDialog.Builder(context)
                .setMessage("Remove this file?")
                .setPositiveButton("Remove", (dialog, which) -> onDelete.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Where to attach a file from: the gallery (onEnabled), the camera (onDisabled) or the files
     * (onReset). A modal choice is not dismissed by a touch outside it.
     */
    public static void showAttachOptions(Activity activity, StateListener listener, boolean modal) {
        String[] options = {activity.getString(R.string.takePhoto), activity.getString(R.string.chooseFromGalary),
                activity.getString(R.string.choose_from_files)};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Attach file")
                .setItems(options, (d, which) -> {
                    if (which == 0) listener.onDisabled();
                    else if (which == 1) listener.onEnabled();
                    else listener.onReset();
                })
                .setNegativeButton(R.string.cancelOnSelectingImage, null)
                .create();
        dialog.setCanceledOnTouchOutside(!modal);
        dialog.show();
    }
}
