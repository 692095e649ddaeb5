package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/**
 * The fused location provider of the old client API, fed by Android's LocationManager: the last
 * location is the newest of the providers' last known ones, and updates are the GPS provider's.
 */
@SuppressLint("MissingPermission")
public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static Location lastLocation(Context context) {
        Location best = null;
        for (String provider : manager(context).getProviders(true)) {
            Location location = manager(context).getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    public Location getLastLocation(GoogleApiClient client) {
        return lastLocation(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener platform = listener::onLocationChanged;
        listeners.put(listener, platform);
        manager(client.getContext()).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                request.getFastestInterval(), 0f, platform, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platform = listeners.remove(listener);
        if (platform != null) manager(client.getContext()).removeUpdates(platform);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
        FusedLocationProviderClient.remove(client.getContext(), callback);
    }
}
