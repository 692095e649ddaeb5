/*
 * Turns incoming push messages into a system notification whose tap opens the home screen and,
 * when the payload names a known entity, a matching screen on top of it. onMessageReceived reads
 * the data fields, asks createNotificationIntent for the target screen, wraps both intents in one
 * PendingIntent and posts the notification; any exception on the way is printed and the message
 * dropped. onNewToken forwards a fresh push token to DeviceTokenUpdater for one stored user type.
 */
package com.gardavik.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.hr.PaySlipActivity;
import com.gardavik.activities.hr.attendance.ViewAttendanceListActivity;
import com.gardavik.activities.hr.leave.HRLeaveRequestActivity;
import com.gardavik.activities.hr.leave.LeaveStatusActivity;
import com.gardavik.activities.odexpense.UserODSelectionActivity;
import com.gardavik.activities.recruitment.CandidateTrackerActivity;
import com.gardavik.activities.reimbrusement.UserReimbursementActivity;
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity;
import com.gardavik.facerecognition.AdvancedAttendanceFaceRecognitionActivity;
import com.gardavik.attendance2.DeviceTokenUpdater;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.NotificationUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class AppMessagingService extends FirebaseMessagingService {

    private static final String TAG = AppMessagingService.class.getCanonicalName();
    /**
     * Set in onCreate and never cleared here, so getInstance returns null before the service is
     * first created.
     */
    private static AppMessagingService instance;

    public static AppMessagingService getInstance() {
        return instance;
    }

    // Called when a push message arrives.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            LogUtils.debug(TAG,"onMessageReceived.getData: "+remoteMessage.getData());
            LogUtils.info(TAG, "companyId: " + AppHelper.getUserId());

            Map<String, String> data = remoteMessage.getData();
            // title and body start empty so the notification still gets text when the payload has
            // no data; a present map with a missing key yields null instead.
            String title = "", body = "", entityId, stateId, userType, companyId, siteId, userId, entityRefId, taskListId, taskListName, id;
            Intent notificationIntent = null;
            String ProjectName;

            // Only a non-empty data map yields a target screen; otherwise notificationIntent stays
            // null and only the home screen is opened.
            if (data!= null && data.size() > 0) {
                entityId = data.get("entityId");
                stateId = data.get("stateId");
                companyId = data.get("companyId");
                title = data.get("title");
                body = data.get("body");
                siteId = data.get("siteId");
                userId = data.get("userId");
                entityRefId = data.get("entityRefId");
                taskListId = data.get("taskListId");
                userType = data.get("userType");
                taskListName = data.get("taskListName");
                id = data.get("id");
                ProjectName = data.get("ProjectName");

                notificationIntent = createNotificationIntent(entityId, stateId, companyId, siteId, userId, entityRefId, taskListId, userType,taskListName,id,ProjectName);
            }

            LogUtils.info(TAG,"onMessageReceived: "+data.toString());
            Intent dashboardIntent = new Intent(this, HomeActivity.class);
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // getActivities starts the intents as one stack with the last on top, so the target
            // screen shows first and back leads to HomeActivity; a null target leaves just the
            // home screen.
            Intent[] intents = notificationIntent != null
                    ? new Intent[]{dashboardIntent, notificationIntent}
                    : new Intent[]{dashboardIntent};
            // The request code is fixed and FLAG_UPDATE_CURRENT is set, so each new message
            // rewrites the extras of the same PendingIntent instead of creating another.
            PendingIntent pendingIntent = PendingIntent.getActivities(getApplicationContext(), 5454,
                    intents, PendingIntent.FLAG_UPDATE_CURRENT);

            String channelId = "com.gardavik.demohrm.notification_channel_id";
            String channelName = NotificationUtils.getChannelName();
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O; creating the same id again does not duplicate it
            // but can update its name and description, here set to the latest body.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(body);
                mNotificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.getApplicationContext(), channelId);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), NotificationUtils.getAppIcon()));
            notificationBuilder.setSmallIcon(NotificationUtils.getAppIcon());
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);

            // The notification id is fixed, so each message replaces the previous notification
            // rather than adding another.
            mNotificationManager.notify(5454, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called when a new push token is issued.
    @Override
    public void onNewToken(String tokenId) {
        super.onNewToken(tokenId);
        Log.e(TAG, "onNewToken received");
        sendTokenToServer(tokenId);
    }

    private void sendTokenToServer(String tokenId) {
        int userType = PrefUtils.getInt(this,PrefUtils.KEY_USER_TYPE);

        // Only a stored user type of 2 sends the token; any other value leaves the new token
        // unsent from here.
        if (userType == 2) {
            DeviceTokenUpdater.updateDeviceToken(this, tokenId, null);
        }
    }

    /**
     * Maps the numeric entityId to the screen a tap should open and returns null when none
     * applies. For example "24" builds a TaskDetailsActivity intent from the task fields, while
     * "99" falls to the default HomeActivity. A null or non-numeric entityId makes parseInt throw,
     * which is caught and printed, so the caller gets null and opens only the home screen.
     */
    public Intent createNotificationIntent(String entityId, String stateId, String companyId, String siteId, String userId
            , String entityRefId, String taskListId, String userType, String taskListName, String Id, String ProjectName) {

        Intent intent = null;
        try {
            int id = Integer.parseInt(entityId);

            // default is listed first, but every explicit case is still matched before it, so only
            // ids with no case reach HomeActivity.
            switch (id) {
                default:
                    intent = new Intent(getApplicationContext(), HomeActivity.class);
                    break;
                case 4:
                    intent = new Intent(getApplicationContext(), CandidateTrackerActivity.class);
                    break;

                case 10:
                    intent = new Intent(getApplicationContext(), UserReimbursementActivity.class);
                    break;

                case 2:
                    intent = new Intent(getApplicationContext(), PaySlipActivity.class);
                    break;

                case 26:
                // Ids 26 and 13 share this branch: a blank userType leaves the intent null, "USER"
                // in any letter case opens LeaveStatusActivity and any other value opens
                // HRLeaveRequestActivity.
                case 13://leave

                    if(!StringUtils.sanitize(userType.trim()).trim().equals(""))
                        if(userType.trim().equalsIgnoreCase("USER"))
                            intent = LeaveStatusActivity.createIntent(this);
                        else
                            intent = HRLeaveRequestActivity.createIntent(this);

                    break;


                case 12:
                    intent = ViewAttendanceListActivity.createIntent(getApplicationContext());
                    break;

                case 21:
                    intent = new Intent(getApplicationContext(), UserODSelectionActivity.class);
                    break;

                case 24:
                    intent =  TaskDetailsActivity.newIntent(AppMessagingService.this,
                            entityRefId, siteId, taskListId, ProjectName, taskListName, false, userType);
                    break;

                case 40:
                    intent = AdvancedAttendanceFaceRecognitionActivity.createIntent(getApplicationContext());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        new ArrayList<>();
    }
}
