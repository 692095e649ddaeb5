package com.gardavik.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.StateListener;
import com.gardavik.listeners.RequestListener;
import com.gardavik.model.category.Category;
import java.util.ArrayList;
import java.util.List;
import com.gardavik.models.MenuItem2;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

    private static void showDialog(Context context, String title, boolean cancelable, String message, Runnable onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onOk != null) onOk.run();
                })
                .show();
    }

    public static void showErrorDialog(Context context, boolean cancelable, String message, Runnable onOk) {
        showDialog(context, "Error", cancelable, message, onOk);
    }

    public static void showSuccessDialog(Context context, boolean cancelable, String message, Runnable onOk) {
        showDialog(context, "Success", cancelable, message, onOk);
    }

    public static void showInfoDialog(Context context, String message) {
        showDialog(context, "Info", true, message, null);
    }

    /**
     * An alert whose OK runs the action.
     */
    public static void showAlert(Context context, String message, Runnable onOk) {
        showDialog(context, "Alert", false, message, onOk);
    }

    public static void showConfirmDialog(Context context, String message, String okText, Runnable onOk,
                                         String cancelText, Runnable onCancel) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, (dialog, which) -> onOk.run())
                .setNegativeButton(cancelText, (dialog, which) -> onCancel.run())
                .show();
    }

    public static void confirmDelete(Context context, Runnable onDelete) {
        showConfirmDialog(context, "Remove this file?", "Remove", onDelete, context.getString(R.string.cancel), () -> { });
    }

    /**
     * Colours the buttons of a dialog with the app's primary colour.
     */
    public static void styleDialog(Context context, android.app.AlertDialog dialog) {
        int color = context.getResources().getColor(R.color.colorPrimary);
        for (int which : new int[]{android.app.AlertDialog.BUTTON_POSITIVE, android.app.AlertDialog.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which) != null) dialog.getButton(which).setTextColor(color);
        }
    }

    /**
     * Where to take a file from: the gallery (onEnabled), the camera (onDisabled) or the files
     * (onReset). A modal sheet must be answered.
     */
    public static void showAttachOptions(Context context, StateListener listener, boolean modal) {
        new AlertDialog.Builder(context)
                .setTitle("Attach")
                .setCancelable(!modal)
                .setItems(new String[]{"Gallery", "Camera", "Files"}, (dialog, which) -> {
                    if (which == 0) listener.onEnabled();
                    else if (which == 1) listener.onDisabled();
                    else listener.onReset();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A list of departments to pick one from: a tap hands the department to onRequestResult and
     * closes the list; closing it, by a tap or by Cancel, calls onRequestFailed, which goes on
     * with the department picked, if any.
     */
    public static void showCategoryPicker(Context context, ArrayList<Category> categories, RequestListener listener) {
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) names[i] = categories.get(i).getName();
        new AlertDialog.Builder(context)
                .setTitle("Select department")
                .setItems(names, (dialog, which) -> listener.onRequestResult(categories.get(which)))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> listener.onRequestFailed())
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

    public static void showInfoDialog(Context context, String title, String message, String button, Runnable action,
                                      boolean cancelable, boolean showCancel) {
        showAlertDialog(context, title, message, button, action, cancelable, showCancel);
    }

    public static void showInfoDialog(Context context, String message, Runnable onOk) {
        showAlertDialog(context, null, message, "Ok", onOk, false, false);
    }

    public static void showSuccessDialog(Context context, String message) {
        showSuccessDialog(context, message, null);
    }

    public static void showErrorDialog(Context context, String message, Runnable onOk) {
        showAlertDialog(context, "Error", message, "Ok", onOk, false, false);
    }

    /**
     * A message whose OK runs the action; with cancelable, Cancel only closes it.
     */
    public static void showRetryDialog(Context context, boolean cancelable, String message, Runnable onOk) {
        showAlertDialog(context, null, message, "Ok", onOk, cancelable, cancelable);
    }

    public static void showSuccessDialog(Context context, String message, Runnable onOk) {
        showAlertDialog(context, "Success", message, "Ok", onOk, false, false);
    }

    public static void showMessage(Context context, String message) {
        showMessageDialog(context, message);
    }

    /**
     * Asks a yes/no question with an icon (0 for none); each button runs its action (when given).
     */
    public static void showConfirmDialog(Context context, String title, String message, String yes, Runnable onYes,
                                         String no, Runnable onNo, boolean cancelable, boolean cancelOnTouchOutside,
                                         boolean html, boolean showIconOnly, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(yes, (dialog, which) -> {
                    if (onYes != null) onYes.run();
                })
                .setNegativeButton(no, (dialog, which) -> {
                    if (onNo != null) onNo.run();
                });
        if (iconResId != 0) builder.setIcon(iconResId);
        builder.show().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isLocationEnabled(Context context) {
        return NetworkUtils.isLocationEnabled(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static void showNoNetworkDialog(Context context) {
        showMessageDialog(context, "No internet connection. Please connect and try again.");
    }

    /**
     * A list of choices; picking one closes the dialog and runs its action.
     */
    public static void showActionsDialog(Context context, List<MenuItem2> actions) {
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = actions.get(i).getTitle();
        new AlertDialog.Builder(context)
                .setItems(titles, (dialog, which) -> actions.get(which).getAction().run())
                .show();
    }

    /**
     * Offers the location settings when location is off.
     */
    public static void showLocationDisabledDialog(Context context) {
        showConfirmDialog(context, "Location", "Location is off. Please turn it on to continue.", "Settings",
                () -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)), "Cancel", null, true);
    }

    private static final String[] ATTENDANCE_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};

    /**
     * Whether location and camera, which attendance needs, are granted.
     */
    public static boolean hasPermissions(Context context) {
        for (String permission : ATTENDANCE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Asks for the location and camera permissions attendance needs.
     */
    public static void showPermissionDialog(Activity activity) {
        ActivityCompat.requestPermissions(activity, ATTENDANCE_PERMISSIONS, 1011);
    }

    public static void showUpgradeDialog(Context context) {
        showAlertDialog(context, "Update", "A newer version of the app is required. Please update.", "Ok", null, false, false);
    }

    /**
     * Offers the ways to attach a file: camera (onDisabled), gallery (onEnabled) and files
     * (onReset).
     */
    public static void showAttachOptions(AppCompatActivity activity, StateListener listener, boolean modal) {
        new AlertDialog.Builder(activity)
                .setTitle("Attach")
                .setCancelable(!modal)
                .setItems(new String[]{"Camera", "Gallery", "Files"}, (dialog, which) -> {
                    if (which == 0) listener.onDisabled();
                    else if (which == 1) listener.onEnabled();
                    else listener.onReset();
                })
                .show();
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
