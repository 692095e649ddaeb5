package com.gardavik.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavik.listeners.MessageListener;

/**
 * Hands the action named in the broadcast to the listener.
 */
public class ActionReceiver extends BroadcastReceiver {

    public static final String EXTRA_ACTION = "action";

    private final MessageListener listener;

    public ActionReceiver(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onPosted(intent.getStringExtra(EXTRA_ACTION));
    }
}
