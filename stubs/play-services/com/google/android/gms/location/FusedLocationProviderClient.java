package com.google.android.gms.location;

import android.content.Context;
import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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



    // Shared by every client, as the one fused provider is; FusedLocationApi removes from it too
    private static final Map<LocationCallback, android.location.LocationListener> callbacks = new HashMap<>();

    /** The newest of the providers' last known locations (null when none has one). */
    public Task<Location> getLastLocation() {
        return Task.forResult(FusedLocationProviderApi.lastLocation(context));
    }

    /** Each GPS provider location reaches the callback as a one-location result. */
    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        android.location.LocationListener platform = location -> callback.onLocationResult(
                LocationResult.create(Collections.singletonList(location)));
        callbacks.put(callback, platform);
        FusedLocationProviderApi.manager(context).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                request.getFastestInterval(), 0f, platform, looper == null ? Looper.getMainLooper() : looper);
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        remove(context, callback);
        return Task.forResult(null);
    }

    static void remove(Context context, LocationCallback callback) {
        android.location.LocationListener platform = callbacks.remove(callback);
        if (platform != null) FusedLocationProviderApi.manager(context).removeUpdates(platform);
    }
}
