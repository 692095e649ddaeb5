/*
 * Broadcast receiver that hands the received context to NetworkUtils.handleNetworkChange, ignoring
 * the intent's action and extras.
 */
package com.gardavik.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.util.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.handleNetworkChange(context);
    }
}
