package com.google.android.gms.maps.model;

/*
 * Stand-in for Google Maps of Play services (not the real library), compiled with the app because
 * the maps do not run under Robolectric. It keeps the camera and markers it is given and draws
 * nothing. Only the members the app calls; see the README.
 */

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /** The default marker in a hue; kept as no resource (0). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0);
    }
}
