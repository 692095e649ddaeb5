package com.gardavik.util;

/**
 * What the app's notifications share.
 */
public class NotificationUtils {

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
