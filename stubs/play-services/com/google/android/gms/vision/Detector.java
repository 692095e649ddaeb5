package com.google.android.gms.vision;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/** Finds items in camera frames. */
public abstract class Detector<T> {

    /** What one frame's detection found. */
    public static class Detections<T> {
    }
}
