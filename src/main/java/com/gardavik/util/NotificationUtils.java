package com.gardavik.util;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * What the app's notifications share.
 */
public class NotificationUtils {

    /**
     * An ongoing notification on the given channel with a title and a text.
     */
    public static Notification buildNotification(Context context, String channelId, String title, String text) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    /**
     * The name users see for the app's notification channel.
     */
    public static String getChannelName() {
        return "Demo HRM";
    }

    public static int getAppIcon() {
        return com.gardavik.demohrm.R.mipmap.ic_launcher;
    }
}
