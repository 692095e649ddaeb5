package com.gardavik.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.gardavik.AppScreens;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.hr.PaySlipActivity;
import com.gardavik.activities.hr.attendance.ViewAttendanceListActivity;
import com.gardavik.activities.hr.leave.HRLeaveRequestActivity;
import com.gardavik.activities.hr.leave.LeaveStatusActivity;
import com.gardavik.activities.odexpense.UserODSelectionActivity;
import com.gardavik.activities.recruitment.CandidateTrackerActivity;
import com.gardavik.activities.reimbrusement.UserReimbursementActivity;
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.facerecognition.AdvancedAttendanceFaceRecognitionActivity;
import com.gardavik.util.StringUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
    }

    /** A data message as the messaging service hands it over. */
    private static RemoteMessage message(String entityId, String userType) {
        return new RemoteMessage.Builder("push@example")
                .addData("entityId", entityId)
                .addData("userType", userType)
                .addData("title", "Entity " + entityId)
                .addData("body", "Something changed")
                .addData("entityRefId", "T-7")
                .addData("siteId", "11")
                .addData("taskListId", "3")
                .build();
    }

    @Test
    public void pushShowsNotification5454WhoseTapOpensHomeThenTheEntitysScreen() throws Exception {
        AppScreens.home("ravi", "ravi@123", null);
        AppMessagingService service = Robolectric.buildService(AppMessagingService.class).create().get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("4", CandidateTrackerActivity.class);
        screens.put("10", UserReimbursementActivity.class);
        screens.put("2", PaySlipActivity.class);
        screens.put("12", ViewAttendanceListActivity.class);
        screens.put("21", UserODSelectionActivity.class);
        screens.put("40", AdvancedAttendanceFaceRecognitionActivity.class);
        screens.put("13/USER", LeaveStatusActivity.class);
        screens.put("26/APPROVER", HRLeaveRequestActivity.class);
        screens.put("24", TaskDetailsActivity.class);
        screens.put("99", HomeActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            String[] key = screen.getKey().split("/");
            service.onMessageReceived(message(key[0], key.length > 1 ? key[1] : "USER"));

            Notification notification = shadowOf(manager).getNotification(5454);
            assertEquals("Entity " + key[0], shadowOf(notification).getContentTitle().toString());
            // the tap starts these in order: Home beneath the entity's screen
            Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
            assertEquals(2, opened.length);
            assertEquals(HomeActivity.class.getName(), opened[0].getComponent().getClassName());
            Intent target = opened[1];
            assertEquals(screen.getKey(), screen.getValue().getName(), target.getComponent().getClassName());
            if (key[0].equals("24")) assertEquals("T-7", target.getStringExtra("TASK_ID"));
        }
    }

    @Test
    public void aPushWithoutAnEntityShowsANotificationThatOpensHome() throws Exception {
        AppScreens.home("ravi", "ravi@123", null);
        AppMessagingService service = Robolectric.buildService(AppMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push@example")
                .addData("title", "Office closed on Friday")
                .addData("body", "Holiday")
                .build());

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(5454);
        assertEquals("Office closed on Friday", shadowOf(notification).getContentTitle().toString());
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(1, opened.length);
        assertEquals(HomeActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void newTokenIsStoredForTheSignedInUser() throws Exception {
        AppScreens.home("ravi", "ravi@123", null);
        AppMessagingService service = Robolectric.buildService(AppMessagingService.class).create().get();

        service.onNewToken("token-1");
        AppScreens.waitFor(() -> backend.data().getAsJsonArray("deviceTokens").toString().contains("token-1"));

        JsonArray tokens = backend.data().getAsJsonArray("deviceTokens");
        assertEquals(1, tokens.size());
        assertEquals(102, tokens.get(0).getAsJsonObject().get("user_id").getAsInt());
        assertEquals("token-1", tokens.get(0).getAsJsonObject().get("device_token").getAsString());
    }
}
