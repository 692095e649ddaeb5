package com.google.android.gms.location;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/** Hears the locations a FusedLocationProviderClient delivers. */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
