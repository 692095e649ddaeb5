package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/** Whether the services can be used: this stand-in is always present, so always SUCCESS. */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        return false;
    }
}
