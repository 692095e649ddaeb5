package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.listeners.CheckListener;
import com.gardavik.util.NetworkUtils;

/**
 * Tells the listener whether the device is connected, on each connectivity change.
 */
public class NetworkBroadcast extends BroadcastReceiver {

    private final CheckListener listener;

    public NetworkBroadcast(CheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onChecked(NetworkUtils.isNetworkConnected(context));
    }
}
