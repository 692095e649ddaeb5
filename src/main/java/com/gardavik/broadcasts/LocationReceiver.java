package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.listeners.ToggleListener;
import com.gardavik.util.NetworkUtils;

/**
 * Tells the listener whether location is on, each time the location providers change.
 */
public class LocationReceiver extends BroadcastReceiver {

    private final ToggleListener listener;

    public LocationReceiver(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onToggle(NetworkUtils.isLocationEnabled(context));
    }
}
