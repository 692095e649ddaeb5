package com.gardavik.util;

import android.location.Location;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeoUtils {

    /** How often location updates are asked for, and at most, in milliseconds. */
    public static final long UPDATE_INTERVAL = 10000;
    public static final long FASTEST_INTERVAL = 5000;

    /**
     * The distance in metres between two points.
     */
    public static double distanceBetween(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0];
    }

    /**
     * The first address line the Geocoder knows for the point; "" when it knows none.
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return "";
    }
}
