package com.gardavik.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.gardavik.listeners.FloatListener;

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

    public static void showMessage(Context context, String message) {
        showMessageDialog(context, message);
    }

    /**
     * A titled message with one button that runs the action; with dismissOnTouch the dialog may
     * be closed without it. The icon is shown beside the title.
     */
    public static void showSuccessDialog(Context context, String title, String message, String button,
                                         Runnable action, boolean cancelable, boolean dismissOnTouch, int iconRes) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(iconRes)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (d, which) -> {
                    if (action != null) action.run();
                })
                .create();
        dialog.setCanceledOnTouchOutside(dismissOnTouch);
        dialog.show();
    }

    /**
     * A question with a yes and a no button, each running its action when not null.
     */
    public static void showConfirmation(Context context, String title, String message, String yes, Runnable onYes,
                                        String no, Runnable onNo, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(yes, (d, which) -> {
                    if (onYes != null) onYes.run();
                })
                .setNegativeButton(no, (d, which) -> {
                    if (onNo != null) onNo.run();
                })
                .show();
    }

    /**
     * A message whose OK runs the action; it cannot be dismissed otherwise unless cancelable.
     */
    public static void showSuccessDialog(Context context, boolean cancelable, String message, Runnable action) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (action != null) action.run();
                })
                .show();
    }

    /**
     * A titled message with one button, as showSuccessDialog without an icon.
     */
    public static void showAlert(Context context, String title, String message, String button, Runnable action,
                                 boolean cancelable, boolean dismissOnTouch) {
        showSuccessDialog(context, title, message, button, action, cancelable, dismissOnTouch, 0);
    }

    /**
     * Asks for a rating of one to five stars and hands it to the listener on OK.
     */
    public static void showRatingDialog(Context context, FloatListener listener) {
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(android.view.Gravity.CENTER);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle("Rating")
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onFloatValue(ratingBar.getRating()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
