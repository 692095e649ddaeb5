/*
 * Handles geofence transition broadcasts. Entering and dwelling are only logged. Exiting checks
 * the user out by uploading a visit record with the triggering location, its address, the current
 * time, the stored attendance ID and the tracked total distance. When no token is held, the
 * receiver logs in through AppHelper.login and uploads from its callback. After the upload starts,
 * it posts a checkout notification and removes the registered geofences, resetting GEOFENCE_ADDED
 * whether removal succeeds or fails.
 */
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

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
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

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Triggering location of the latest event, kept as a field because the login callback reads it
     * later.
     */
    private Location lastLocation;
    private GeofencingClient geofencingClient;
    private GeofenceContext geofenceStore;
    /**
     * Application context used by removeGeofence and showCheckOutNotification. Inside onReceive
     * the parameter of the same name shadows it.
     */
    private Context context = AppHelper.getContext();
    /**
     * Built once, when the receiver is created, from the application context above.
     */
    private AttendanceViewModel attendanceRepository = new AttendanceViewModel(context);


    /**
     * Removes every geofence registered under the store's pending intent. The added flag is reset
     * on both success and failure, so it never stays true after a removal attempt.
     */
    private void removeGeofence(GeofenceContext geofenceStore) {
        geofencingClient.removeGeofences(geofenceStore.getPendingIntent())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("geofence Removal", " Success");
                        PrefUtils.putBoolean(context, PrefUtils.GEOFENCE_ADDED, false);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                PrefUtils.putBoolean(context, PrefUtils.GEOFENCE_ADDED, false);
            }
        });
    }


    private void showCheckOutNotification() {
        try {
            Intent mapsIntent = MarkAttendanceActivity.createIntent(context);
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Stacks HomeActivity under the attendance screen, so going back from it lands on
            // home. FLAG_UPDATE_CURRENT keeps an existing pending intent but refreshes its extras.
            // Its request code matches the notification id 5656.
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
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.gardavik.demohrm.notification_channel_id");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle("GeoFence CheckOut");
            builder.setContentText("You Have Been Checked Out");
            builder.setOngoing(false);
            // A repeat notify under the same id updates the notification silently.
            builder.setOnlyAlertOnce(true);
            builder.setSound(soundUri);
            builder.setAutoCancel(true);
            // 1 is NotificationCompat.PRIORITY_HIGH, which applies before API 26, where channels
            // do not set importance.
            builder.setPriority(1);
            builder.setContentIntent(resultPendingIntent);

            mNotificationManager.notify(5656, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        // Both are rebuilt from the broadcast's context before any transition is handled, since
        // removeGeofence depends on them.
        geofencingClient = new GeofencingClient(context);
        geofenceStore = new GeofenceContext(context);

        final String action = intent.getAction();

        // Only this action is handled. Any other action does nothing.
        if ("com.gardavik.broadcasts.GeofenceBroadcastReceiver.ACTION_PROCESS_LOCATION".equals(action)) {
            GeofencingEvent event = GeofencingEvent.fromIntent(intent);
            // A null event, or one that reports an error, ends handling with no checkout.
            if (event != null) {
                if (event.hasError()) {
                    Log.d("GeofenceBroadcastReceiv", "onReceive: Error receiving geofence event...");
                    return;
                }
                int transition = event.getGeofenceTransition();
                List<Geofence> triggerList = event.getTriggeringGeofences();
                List triggerIds = new ArrayList();
                for (Geofence geofence : triggerList) {
                    triggerIds.add(geofence.getRequestId());
                }
                for (Geofence geofence : triggerList) {
                    Log.d("GeofenceBroadcastReceiv", "onReceive: " + geofence.getRequestId());
                }
                // Saved before the switch so both checkout paths, including the deferred login
                // callback, use the same location.
                lastLocation = event.getTriggeringLocation();

                // 1 = enter, 2 = exit, 4 = dwell
                switch (transition) {
                    case 1:

                        Log.d("GeofenceBroadcastReceiv", "onReceive: GEOFENCE_TRANSITION_ENTER");
                        break;
                    case 4:
                        Log.d("GeofenceBroadcastReceiv", "onReceive: GEOFENCE_TRANSITION_DWELL");
                        break;
                    case 2:
                        // Any exception while building the upload arguments or posting is printed,
                        // and the break still runs.
                        try {
                            Log.d("GeofenceBroadcastReceiv", "onReceive: GEOFENCE_TRANSITION_EXIT");
                            //Check Out User
                            if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                                // The arguments are evaluated here. The address is looked up from
                                // lastLocation, the time is formatted from
                                // System.currentTimeMillis, and the total distance is read from
                                // TrackerPreferences as a string.
                                attendanceRepository.uploadVisitFiles(false, "",
                                        new double[]{lastLocation.getLatitude(), lastLocation.getLongitude()},
                                        GeoUtils.getAddress(context, lastLocation.getLatitude(), lastLocation.getLongitude()),
                                        "1", "", true, false, AppHelper.getSiteId(),
                                        false, false, null, 200.0, 0, 1, DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'")), PrefUtils.getString(AppHelper.getContext(), PrefUtils.ATTENDANCE_ID), null, String.valueOf(new TrackerPreferences().getFloat(context, TrackerKeys.INSTANCE.getTotalDistance())), PrefUtils.getBoolean(context, PrefUtils.KEY_LOCATION_DISCLAIMER));
                                // Runs right after the upload is started, without waiting for
                                // its result.
                                showCheckOutNotification();
                                removeGeofence(geofenceStore);
                            } else {
                                // The same upload is repeated once login succeeds. Its timestamp
                                // is then taken when the callback runs, not when the exit
                                // happened.
                                AppHelper.login(context, new AppHelper.LoginCallback() {
                                    @Override
                                    public void onTokenReceived(String token) {
                                        attendanceRepository.uploadVisitFiles(false, "",
                                                new double[]{lastLocation.getLatitude(), lastLocation.getLongitude()},
                                                GeoUtils.getAddress(context, lastLocation.getLatitude(), lastLocation.getLongitude()),
                                                "1", "", true, false, AppHelper.getSiteId(),
                                                false, false, null, 200.0, 0, 1, DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'")), PrefUtils.getString(AppHelper.getContext(), PrefUtils.ATTENDANCE_ID), null, String.valueOf(new TrackerPreferences().getFloat(context, TrackerKeys.INSTANCE.getTotalDistance())), PrefUtils.getBoolean(context, PrefUtils.KEY_LOCATION_DISCLAIMER));
                                        // The notification and geofence removal happen only on the
                                        // successful login path.
                                        showCheckOutNotification();
                                        removeGeofence(geofenceStore);
                                    }

                                    @Override
                                    public void onLoginFailed(String errorMessage) {
                                        // A failed login is only logged. No notification is
                                        // posted and the geofence is kept.
                                        Log.d("GeofenceBroadcastReceiv", "Failed to mark Attendance");
                                    }
                                });
                            }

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
