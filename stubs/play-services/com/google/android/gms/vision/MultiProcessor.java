package com.google.android.gms.vision;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/** Gives each detected item a tracker of its own, made by the factory. */
public class MultiProcessor<T> {

    public interface Factory<T> {
        Tracker<T> create(T item);
    }
}
