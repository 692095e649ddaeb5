package com.gardavik.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;
import com.gardavik.model.RequisitionItem;

public class NumberUtils {

    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    /**
     * The number in the text, or 0 when the text is not one.
     */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static double getDouble(TextView textView) {
        return parseDouble(textView.getText().toString());
    }

    public static boolean isZero(TextView textView) {
        return getDouble(textView) == 0;
    }

    public static boolean isGreater(double value, double than) {
        return value > than;
    }

    /**
     * The number a text holds; 0 for empty or unreadable text.
     */
    public static double parseDoubleOrZero(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * An item no quantity has been approved for yet shows the quantity requested.
     */
    public static boolean isRequestedItem(RequisitionItem<?> item) {
        return item.getApprovedQuantity() == 0;
    }
}
