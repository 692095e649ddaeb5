package com.google.android.gms.maps.model;

/*
 * Stand-in for Google Maps of Play services (not the real library), compiled with the app because
 * the maps do not run under Robolectric. It keeps the camera and markers it is given and draws
 * nothing. Only the members the app calls; see the README.
 */

/** A marker image, named by its drawable resource. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
