package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/**
 * The app adds no geofences through this stand-in, so removing them always succeeds.
 */
public class GeofencingClient {

    public GeofencingClient(Context context) {
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        return Task.forResult(null);
    }
}
