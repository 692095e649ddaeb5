/*
 * Holds five string key names and one numeric distance threshold for the location tracker, each
 * exposed through its own static getter so callers share one spelling.
 */
package com.gardavik.locationTracker;

public final class TrackerKeys {

    private TrackerKeys() {
        // Singleton; use INSTANCE
    }

    /**
     * The getters are all static, so INSTANCE is never needed to reach them; it is the only object
     * the private constructor permits.
     */
    public static final TrackerKeys INSTANCE = new TrackerKeys();

    private static final String TOTAL_DISTANCE = "totalDistance";
    private static final String OD_FIRST_TIME = "odFirstTime";
    private static final String PREVIOUS_LATITUDE = "previousLatitude";
    private static final String PREVIOUS_LONGITUDE = "previousLongitude";
    /**
     * The one value here that is a number rather than a key name.
     */
    private static final double DISTANCE_THRESHOLD = 10.0;
    private static final String CURRENT_TRACKER_NOTIFICATION_ID = "currentTrackerNotificationId";

    public static String getTotalDistance() {
        return TOTAL_DISTANCE;
    }

    public static String getOdFirstTime() {
        return OD_FIRST_TIME;
    }

    public static String getPreviousLatitude() {
        return PREVIOUS_LATITUDE;
    }

    public static String getPreviousLongitude() {
        return PREVIOUS_LONGITUDE;
    }

    public static double getDistanceThreshold() {
        return DISTANCE_THRESHOLD;
    }

    public static String getCurrentTrackerNotificationId() {
        return CURRENT_TRACKER_NOTIFICATION_ID;
    }
}
