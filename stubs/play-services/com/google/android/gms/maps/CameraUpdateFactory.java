package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/*
 * Stand-in for Google Maps of Play services (not the real library), compiled with the app because
 * the maps do not run under Robolectric. It keeps the camera and markers it is given and draws
 * nothing. Only the members the app calls; see the README.
 */

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }

    /** Centres on the bounds (the stand-in has no screen size, so the padding and zoom stay unused). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter(), 0);
    }
}
