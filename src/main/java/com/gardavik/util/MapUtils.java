package com.gardavik.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a point in the device's map app.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** A geo: view of the point, marked; a toast when no app shows maps. */
    public static void showLocationOnMap(Context context, double latitude, double longitude) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No map app found!", Toast.LENGTH_SHORT).show();
        }
    }
}
