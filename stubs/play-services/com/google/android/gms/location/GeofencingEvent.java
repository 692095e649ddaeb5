package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/**
 * A geofence transition, read from the broadcast's extras: the transition (EXTRA_TRANSITION), the
 * ids of the geofences crossed (EXTRA_GEOFENCE_IDS) and the location (EXTRA_TRIGGERING_LOCATION).
 * Without a transition the event has an error.
 */
public class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_GEOFENCE_IDS = "com.google.android.location.intent.extra.geofence_list";
    public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    private final int transition;
    private final List<Geofence> geofences = new ArrayList<>();
    private final Location location;

    private GeofencingEvent(Intent intent) {
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        String[] ids = intent.getStringArrayExtra(EXTRA_GEOFENCE_IDS);
        if (ids != null) {
            for (String id : ids) geofences.add(() -> id);
        }
        location = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return intent == null ? null : new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return transition == -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }

    public Location getTriggeringLocation() {
        return location;
    }
}
