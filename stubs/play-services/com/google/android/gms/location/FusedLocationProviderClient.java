package com.google.android.gms.location;

import android.content.Context;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/** The fused location provider's newer client API, fed by Android's LocationManager. */
public class FusedLocationProviderClient {

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }
}
