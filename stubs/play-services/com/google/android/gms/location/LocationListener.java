package com.google.android.gms.location;

import android.location.Location;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

public interface LocationListener {
    void onLocationChanged(Location location);
}
