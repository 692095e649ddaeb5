package com.gardavik.activities.taskmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gardavik.AppScreens;
import com.gardavik.activities.taskmanagement.admin.AdminTaskListActivity;
import com.gardavik.activities.taskmanagement.user.UserTaskListActivity;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskHubTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void cardsOpenTheAdminUserFollowerAndProjectScreens() throws Exception {
        Activity hub = TaskScreens.hub("ravi", "ravi@123");

        hub.findViewById(R.id.card_admin_task_mgmt).performClick();
        Activity admin = AppScreens.next();
        assertEquals(AdminTaskListActivity.class, admin.getClass());
        AppScreens.waitFor(() -> TaskScreens.shows(admin, "Quarry Safety"));
        assertTrue(TaskScreens.shows(admin, "Ring Road Widening"));

        hub.findViewById(R.id.card_user_task_mgmt).performClick();
        Activity mine = AppScreens.next();
        assertEquals(UserTaskListActivity.class, mine.getClass());

        hub.findViewById(R.id.card_follow_up_task_mgmt).performClick();
        Activity following = AppScreens.next();
        TaskScreens.tap(following, "Ring Road Widening");
        TaskScreens.tap(following, "Survey");
        AppScreens.waitFor(() -> TaskScreens.shows(following, "Level survey 0-2 km"));
        assertFalse(TaskScreens.shows(following, "Culvert inspection"));

        hub.findViewById(R.id.card_project_mgmt).performClick();
        assertEquals(ProjectListActivity.class, AppScreens.next().getClass());
    }
}
