package com.gardavik.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Paths of picked content.
 */
public class DateUtils {

    /**
     * The file path behind a picked image's uri: the media store's data column for content
     * uris, the uri's own path otherwise.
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
        }
        return uri.getPath();
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * context().getResources().getDisplayMetrics().density);
    }

    private static Context context() {
        return AppHelper.getContext();
    }
}
