package com.gardavik.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.BatteryManager;
import org.json.JSONArray;
import android.content.res.Resources;
import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Paths of picked pictures.
 */
public class DateUtils {

    /**
     * The file path of a picked picture: the path of a file URI, else the media store's data column
     * ("" when it has none).
     */
    public static String getImagePath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return StringUtils.nullToEmpty(cursor.getString(0));
            }
        }
        return "";
    }

    /**
     * The battery charge in percent.
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isNullOrEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * The month's full name, for 1 (January) to 12 (December).
     */
    public static String getMonthName(int month) {
        return new DateFormatSymbols(Locale.getDefault()).getMonths()[month - 1];
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The file path behind a picked image's uri: the media store's data column for content
     * uris ("" when it cannot be read), the uri's own path otherwise.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        return uri.getPath();
    }

    private static Context context() {
        return AppHelper.getContext();
    }
}
