package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.listeners.RefreshListener;

/**
 * Receives the broadcast that the user's access changed and asks the listener to refresh.
 */
public class AuthReceiver extends BroadcastReceiver {

    private final RefreshListener listener;

    public AuthReceiver(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onRefresh();
    }
}
