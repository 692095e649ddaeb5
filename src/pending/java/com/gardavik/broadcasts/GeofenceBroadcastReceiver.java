package com.gardavik.broadcasts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import c.b.a.b.j.g_2;
import c.b.a.b.j.h_2;

import com.google.android.gms.location.c_2;
import com.google.android.gms.location.d_2;
import com.google.android.gms.location.e_2;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.hr.attendance.MarkAttendanceActivity;
import com.gardavik.attendance2.AttendanceViewModel;
import com.gardavik.demohrm.R;
import com.gardavik.geofence.GeofenceContext;
import com.gardavik.locationTracker.TrackerKeys;
import com.gardavik.locationTracker.TrackerPreferences;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.GeoUtils;
import com.gardavik.util.NotificationUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles geofence events. Only an exit transition checks the user out, posts a notification and
 * removes the geofence.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    private Location lastLocation;
    private d_2 geofencingClient;
    private GeofenceContext geofenceStore;
    /**
     * Initialised when the receiver is instantiated, from AppHelper's context rather than the one
     * passed to onReceive.
     */
    private Context context = AppHelper.getContext();
    private AttendanceViewModel attendanceRepository = new AttendanceViewModel(context);


    /**
     * GEOFENCE_ADDED is cleared on both success and failure, so a failed removal is still recorded
     * as not added.
     */
    private void removeGeofence(GeofenceContext geofenceStore) {
        geofencingClient.w(geofenceStore.getPendingIntent())
                .f(new h_2<Void>() {
                    @Override
                    public void b(Void aVoid) {
                        Log.d("geofence Removal", " Success");
                        PrefUtils.putBoolean(context, PrefUtils.GEOFENCE_ADDED, false);
                    }
                }).d(new g_2() {
            @Override
            public void c(Exception e) {
                PrefUtils.putBoolean(context, PrefUtils.GEOFENCE_ADDED, false);
            }
        });
    }


    private void showCheckOutNotification() {
        try {
            Intent mapsIntent = MarkAttendanceActivity.createIntent(context);
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens HomeActivity with MarkAttendanceActivity on top. FLAG_UPDATE_CURRENT replaces
            // the extras of an existing pending intent with request code 5656.
            PendingIntent resultPendingIntent = PendingIntent.getActivities(context, 5656, new Intent[]{homeIntent, mapsIntent}, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String channelName = NotificationUtils.getChannelName();
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("com.gardavik.demohrm.notification_channel_id", channelName, importance);
                channel.setDescription("GeoFence CheckOut");
                mNotificationManager.createNotificationChannel(channel);
            }
            // Uses the same channel id as the attendance reminder notification.
            androidx.core.app.h_2.e_2 builder = new androidx.core.app.h_2.e_2(context, "com.gardavik.demohrm.notification_channel_id");
            builder.s(R.mipmap.ic_launcher);
            builder.k("GeoFence CheckOut");
            builder.j("You Have Been Checked Out");
            builder.p(false);
            builder.q(true);
            builder.t(soundUri);
            builder.f(true);
            builder.r(1);
            builder.i(resultPendingIntent);

            // Id 5656 is fixed, so a later check-out replaces this notification instead of adding
            // a second one.
            mNotificationManager.notify(5656, builder.b());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        // Rebuilt on every broadcast from the incoming context.
        geofencingClient = new d_2(context);
        geofenceStore = new GeofenceContext(context);

        final String action = intent.getAction();

        // Only this action is processed; any other broadcast is ignored.
        if ("com.gardavik.broadcasts.GeofenceBroadcastReceiver.ACTION_PROCESS_LOCATION".equals(action)) {
            e_2 event = e_2.a(intent);
            if (event != null) {
                // An event flagged as an error is logged and dropped.
                if (event.e()) {
                    Log.d("GeofenceBroadcastReceiv", "onReceive: Error receiving geofence event...");
                    return;
                }
                int transition = event.b();
                List<c_2> triggerList = event.c();
                List triggerIds = new ArrayList();
                for (c_2 geofence : triggerList) {
                    triggerIds.add(geofence.q0());
                }
                for (c_2 geofence : triggerList) {
                    Log.d("GeofenceBroadcastReceiv", "onReceive: " + geofence.q0());
                }
                // This location supplies the coordinates and address sent on exit.
                lastLocation = event.d();

                // 1 = enter, 2 = exit, 4 = dwell
                switch (transition) {
                    case 1:

                        Log.d("GeofenceBroadcastReceiv", "onReceive: GEOFENCE_TRANSITION_ENTER");
                        break;
                    case 4:
                        Log.d("GeofenceBroadcastReceiv", "onReceive: GEOFENCE_TRANSITION_DWELL");
                        break;
                    case 2:
                        try {
                            Log.d("GeofenceBroadcastReceiv", "onReceive: GEOFENCE_TRANSITION_EXIT");
                            //Check Out User
                            if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                                // Arguments are positional and must follow uploadVisitFiles'
                                // parameter order. The timestamp is the current time formatted and
                                // parsed back with the same UTC pattern. The distance is the
                                // tracker's accumulated total as a string.
                                attendanceRepository.uploadVisitFiles(false, "",
                                        new double[]{lastLocation.getLatitude(), lastLocation.getLongitude()},
                                        GeoUtils.getAddress(context, lastLocation.getLatitude(), lastLocation.getLongitude()),
                                        "1", "", true, false, AppHelper.getSiteId(),
                                        false, false, null, 200.0, 0, 1, DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss'Z'", DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'")), PrefUtils.getString(AppHelper.getContext(), PrefUtils.ATTENDANCE_ID), null, String.valueOf(new TrackerPreferences().getFloat(context, TrackerKeys.INSTANCE.getTotalDistance())), PrefUtils.getInt(context, PrefUtils.ATTENDANCE_TYPE));
                            } else {
                                AppHelper.login(context, new AppHelper.LoginCallback() {
                                    @Override
                                    public void onTokenReceived(String token) {
                                        attendanceRepository.uploadVisitFiles(false, "",
                                                new double[]{lastLocation.getLatitude(), lastLocation.getLongitude()},
                                                GeoUtils.getAddress(context, lastLocation.getLatitude(), lastLocation.getLongitude()),
                                                "1", "", true, false, AppHelper.getSiteId(),
                                                false, false, null, 200.0, 0, 1, DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss'Z'", DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'")), PrefUtils.getString(AppHelper.getContext(), PrefUtils.ATTENDANCE_ID), null, String.valueOf(new TrackerPreferences().getFloat(context, TrackerKeys.INSTANCE.getTotalDistance())), PrefUtils.getInt(context, PrefUtils.ATTENDANCE_TYPE));
                                    }

                                    @Override
                                    public void onLoginFailed(String errorMessage) {
                                        // A failed login is only logged. The notification and
                                        // geofence removal below still run.
                                        Log.d("GeofenceBroadcastReceiv", "Failed to mark Attendance");
                                    }
                                });
                            }

                            // Runs right after the upload or login is started, without waiting for
                            // either result.
                            showCheckOutNotification();
                            removeGeofence(geofenceStore);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;


                    default:
                        break;
                }

            }
        }

    }

}
