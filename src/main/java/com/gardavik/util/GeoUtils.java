package com.gardavik.util;

import android.location.Location;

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
}
