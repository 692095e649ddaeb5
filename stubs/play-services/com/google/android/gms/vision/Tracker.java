package com.google.android.gms.vision;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/** Follows one detected item from frame to frame; the detector calls these as the item comes and goes. */
public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
