package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/*
 * Stand-in for Google Maps of Play services (not the real library), compiled with the app because
 * the maps do not run under Robolectric. It keeps the camera and markers it is given and draws
 * nothing. Only the members the app calls; see the README.
 */

/** Where the camera should go. */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
