/*
 * Wraps a Context so that, on the first call, it builds a broadcast PendingIntent carrying a fixed
 * action to GeofenceBroadcastReceiver, then returns that cached object on every later call.
 */
package com.gardavik.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.gardavik.broadcasts.GeofenceBroadcastReceiver;

public class GeofenceContext extends ContextWrapper {

    PendingIntent pendingIntent;

    public GeofenceContext(Context base)
    {
        super(base);
    }

    public PendingIntent getPendingIntent()
    {
        if (pendingIntent != null)
            return pendingIntent;
        else {
            Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
            intent.setAction("com.gardavik.broadcasts.GeofenceBroadcastReceiver.ACTION_PROCESS_LOCATION");
            // Request code 0 with FLAG_UPDATE_CURRENT lets the system hand back an existing
            // matching PendingIntent with its extras refreshed.
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            return pendingIntent;
        }
    }
}
