/*
 * Reacts to an alarm broadcast by showing a toast and posting a fixed test notification that opens
 * HomeActivity with an EXTRA_CALLED_FROM value. showNotification creates the shared app channel
 * first on API 26 and above. It then posts under id 5454, so each new alarm replaces the previous
 * notification.
 */
package com.gardavik.broadcasts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.gardavik.activities.HomeActivity;
import com.gardavik.util.NotificationUtils;

public class AttendanceReminderReceiver extends BroadcastReceiver {


    /**
     * Any exception while building or posting is printed and swallowed, so onReceive cannot fail
     * from here.
     */
    public void showNotification(Context context, String title, String message) {
        try {
            Intent navigationIntent = new Intent(context, HomeActivity.class);
            navigationIntent.putExtra(HomeActivity.EXTRA_CALLED_FROM, 2464);
            // FLAG_ONE_SHOT lets this pending intent be sent only once. Its request code matches
            // the notification id.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 5454, navigationIntent, PendingIntent.FLAG_ONE_SHOT);

            String channelName = NotificationUtils.getChannelName();
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+


                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel channel = new NotificationChannel("com.gardavik.demohrm.notification_channel_id", channelName, importance);
                // The channel id is shared with other notifications, so recreating it here also
                // replaces its description with this message.
                channel.setDescription(message);

                mNotificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.gardavik.demohrm.notification_channel_id");
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), NotificationUtils.getAppIcon()));
            builder.setSmallIcon(NotificationUtils.getAppIcon());
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setAutoCancel(true);
            // The sound set here only takes effect below API 26. On newer versions the channel
            // decides.
            builder.setSound(soundUri);
            builder.setContentIntent(resultPendingIntent);

            mNotificationManager.notify(5454, builder.build());

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d ("Alarm Receiver", "AttendanceReminderReceiver has received");
        Toast.makeText(context, "Alarm Has Started", Toast.LENGTH_SHORT).show();

        // Title and body are fixed strings and ignore the incoming intent.
        String title = "Alarm Test";
        String body = "Alarm Test Push";
        showNotification(context, title, body);

    }
}
