package com.gardavik.activities.taskmanagement;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.gardavik.AppScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class TaskChatTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    /** Messages sent at a whole minute (the stand-in's clock fixed there) show their time in the chat and inbox. */
    @Test
    public void approverChatsOnATask() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        backend.clock = Clock.fixed(LocalDateTime.parse("2026-12-16T20:01:00").atZone(zone).toInstant(), zone);
        Activity hub = TaskScreens.hub("ravi", "ravi@123");
        hub.findViewById(R.id.card_admin_task_mgmt).performClick();
        Activity admin = AppScreens.next();
        TaskScreens.tap(admin, "Ring Road Widening");
        TaskScreens.tap(admin, "Survey");
        TaskScreens.tap(admin, "Chat");
        Activity inbox = AppScreens.next();
        TaskScreens.tap(inbox, "Asha Verma(EMP101)");
        Activity chat = AppScreens.next();
        send(chat, "Please share the levels");
        TaskScreens.waitTimed(() -> TaskScreens.shows(chat, "Please share the levels") && TaskScreens.shows(chat, "08:01 PM"));
        assertTrue(TaskScreens.shows(chat, "08:01 PM"));
        send(chat, "By noon");
        TaskScreens.waitTimed(() -> TaskScreens.shows(chat, "By noon"));
        assertTrue(TaskScreens.shows(chat, "Please share the levels"));

        AppHelper.clearAppData(true, false);
        Activity userHub = TaskScreens.hub("asha", "asha@123");
        userHub.findViewById(R.id.card_user_task_mgmt).performClick();
        Activity list = AppScreens.next();
        TaskScreens.tap(list, "Ring Road Widening");
        TaskScreens.tap(list, "Survey");
        TaskScreens.tap(list, "Chat");
        Activity ashaInbox = AppScreens.next();
        AppScreens.waitFor(() -> TaskScreens.shows(ashaInbox, "By noon"));
        assertTrue(TaskScreens.shows(ashaInbox, "2"));
        assertTrue(TaskScreens.shows(ashaInbox, "08:01 PM"));
        TaskScreens.tap(ashaInbox, "Ravi Kulkarni(EMP102)");
        Activity ashaChat = AppScreens.next();
        TaskScreens.waitTimed(() -> TaskScreens.shows(ashaChat, "By noon"));
        assertTrue(TaskScreens.shows(ashaChat, "Please share the levels"));
        send(ashaChat, "Levels sent");
        TaskScreens.waitTimed(() -> TaskScreens.shows(ashaChat, "Levels sent"));
        assertTrue(TaskScreens.shows(ashaChat, "Levels sent"));
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.iv_send_message).performClick();
    }
}
