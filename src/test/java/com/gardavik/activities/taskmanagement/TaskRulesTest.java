package com.gardavik.activities.taskmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.AppScreens;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    /** Opens a task from the hub's card, through its project and task list. */
    static AppCompatActivity openTask(String user, String password, int card, String list, String task) throws Exception {
        Activity hub = TaskScreens.hub(user, password);
        hub.findViewById(card).performClick();
        Activity tasks = AppScreens.next();
        TaskScreens.tap(tasks, "Ring Road Widening");
        TaskScreens.tap(tasks, list);
        TaskScreens.tap(tasks, task);
        return (AppCompatActivity) AppScreens.next();
    }

    /** As the approver, opens the completed "Outfall check" and taps the action on its sheet. */
    private static AppCompatActivity actOnCompletedTask(String action) throws Exception {
        AppCompatActivity details = openTask("ravi", "ravi@123", R.id.card_admin_task_mgmt, "Drainage", "Outfall check");
        AppScreens.waitFor(() -> TaskScreens.shows(details, "Completed"));
        details.findViewById(R.id.btn_show_actions).performClick();
        AppScreens.idle();
        TaskScreens.tap(details.getSupportFragmentManager().getFragments().get(0).getView(), action);
        return details;
    }

    @Test
    public void pauseAsksWhatTheTaskWaitsForAndResumeGoesOn() throws Exception {
        AppCompatActivity details = openTask("asha", "asha@123", R.id.card_user_task_mgmt, "Drainage", "Culvert inspection");
        TaskScreens.tap(details, "Pause");
        View sheet = details.getSupportFragmentManager().findFragmentByTag("Pause task").getView();
        TaskScreens.pick(sheet, R.id.tv_auto_complete_dependency, "Weather");
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("Heavy rain");
        sheet.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(() -> TaskScreens.shows(details, "Paused"));
        assertFalse(TaskScreens.shows(details, "Complete"));

        TaskScreens.tap(details, "Resume");
        AppScreens.waitFor(() -> TaskScreens.shows(details, "Resumed"));
        assertTrue(TaskScreens.shows(details, "Complete"));
    }

    @Test
    public void approverClosesACompletedTask() throws Exception {
        AppCompatActivity details = actOnCompletedTask("Close");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(() -> TaskScreens.shows(details, "Closed"));
        assertTrue(TaskScreens.shows(details, "Closed"));
    }

    @Test
    public void approverReopensACompletedTaskThroughTheWizard() throws Exception {
        actOnCompletedTask("Reopen");
        AppCompatActivity wizard = (AppCompatActivity) AppScreens.next();
        for (int step = 1; step < 4; step++) {
            wizard.findViewById(R.id.btn_next).performClick();
            AppScreens.idle();
        }
        TaskScreens.tap(wizard, "Actions");
        TaskScreens.tap(wizard.getSupportFragmentManager().findFragmentByTag(BaseErpActivity.TAG).getView(), "Reopen");
        JsonObject task = backend.data().getAsJsonArray("tasks").get(2).getAsJsonObject();
        AppScreens.waitFor(() -> task.get("stateId").getAsInt() != 5);
        assertEquals("Outfall check", task.get("name").getAsString());
        assertEquals(11, task.get("stateId").getAsInt());
    }

    @Test
    public void followerSeesATaskWithoutItsButtons() throws Exception {
        AppCompatActivity details = openTask("ravi", "ravi@123", R.id.card_follow_up_task_mgmt, "Survey", "Level survey 0-2 km");
        AppScreens.waitFor(() -> TaskScreens.shows(details, "Assigned"));
        assertFalse(TaskScreens.shows(details, "Start"));
        assertEquals(View.GONE, details.findViewById(R.id.btn_start_stop_task).getVisibility());
    }

    @Test
    public void trailListsEachStateChange() throws Exception {
        Activity hub = TaskScreens.hub("ravi", "ravi@123");
        hub.findViewById(R.id.card_admin_task_mgmt).performClick();
        AppCompatActivity admin = (AppCompatActivity) AppScreens.next();
        TaskScreens.tap(admin, "Ring Road Widening");
        TaskScreens.tap(admin, "Drainage");
        AppScreens.waitFor(() -> TaskScreens.shows(admin, "Culvert inspection"));
        TaskScreens.tap(admin, "Trail");
        AppScreens.waitFor(() -> !admin.getSupportFragmentManager().getFragments().isEmpty());
        View trail = admin.getSupportFragmentManager().getFragments().get(0).getView();
        AppScreens.waitFor(() -> TaskScreens.shows(trail, "Started on site"));
        assertTrue(TaskScreens.shows(trail, "Created"));
    }

    @Test
    public void addedTaskListShowsUnderItsProject() throws Exception {
        Activity hub = TaskScreens.hub("ravi", "ravi@123");
        hub.findViewById(R.id.card_admin_task_mgmt).performClick();
        AppCompatActivity admin = (AppCompatActivity) AppScreens.next();
        AppScreens.waitFor(() -> TaskScreens.shows(admin, "Quarry Safety"));
        TaskScreens.tap(admin, "Quarry Safety");
        // the sheet offers the projects the list has from the server: open it once they are in
        View sheet = null;
        for (int tries = 0; tries < 50; tries++) {
            TaskScreens.tap(admin, "Add task list");
            Fragment open = admin.getSupportFragmentManager().getFragments().get(0);
            sheet = open.getView();
            if (TaskScreens.offers(sheet.findViewById(R.id.tv_auto_complete_task_project), "Quarry Safety")) break;
            ((DialogFragment) open).dismiss();
            Thread.sleep(200);
            AppScreens.idle();
        }
        TaskScreens.pick(sheet, R.id.tv_auto_complete_task_project, "Quarry Safety");
        ((EditText) sheet.findViewById(R.id.et_task_list_name)).setText("Blasting");
        ((EditText) sheet.findViewById(R.id.et_description)).setText("Blast permits");
        sheet.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the list reloads after the message, with its projects folded
        TaskScreens.waitTimed(() -> !TaskScreens.shows(admin, "Audits"));
        TaskScreens.tap(admin, "Quarry Safety");
        AppScreens.waitFor(() -> TaskScreens.shows(admin, "Blasting"));
        assertTrue(TaskScreens.shows(admin, "Audits"));
    }

    @Test
    public void commentWithAnImageIsUploadedAndShownAsYours() throws Exception {
        AppCompatActivity details = openTask("asha", "asha@123", R.id.card_user_task_mgmt, "Drainage", "Culvert inspection");
        AppScreens.waitFor(() -> TaskScreens.shows(details, "In Process"));
        details.findViewById(R.id.btn_add_comment).performClick();
        AppScreens.idle();
        Fragment sheet = details.getSupportFragmentManager().findFragmentByTag("Add Comment");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        sheet.getView().findViewById(R.id.btn_choose_file).performClick();
        AppScreens.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File photo = new File(details.getCacheDir(), "culvert.jpg");
        Files.write(photo.toPath(), new byte[]{7, 7, 7});
        sheet.onActivityResult(42, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) sheet.getView().findViewById(R.id.et_comment)).setText("Silt at the inlet");
        sheet.getView().findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(() -> TaskScreens.shows(details, "Silt at the inlet"));
        assertTrue(TaskScreens.shows(details, "You"));
    }

    @Test
    public void stateFilterKeepsOnlyTaskListsWithSuchTasks() throws Exception {
        Activity hub = TaskScreens.hub("asha", "asha@123");
        hub.findViewById(R.id.card_user_task_mgmt).performClick();
        AppCompatActivity list = (AppCompatActivity) AppScreens.next();
        AppScreens.waitFor(() -> TaskScreens.shows(list, "Ring Road Widening"));
        // the sheet offers the states the list has from the server: open it once "Completed" is among them
        AppScreens.waitFor(() -> {
            Fragment open = list.getSupportFragmentManager().findFragmentByTag("Show Filter");
            if (open != null) ((DialogFragment) open).dismiss();
            list.getSupportFragmentManager().executePendingTransactions();
            list.findViewById(R.id.iv_filter).performClick();
            list.getSupportFragmentManager().executePendingTransactions();
            return completedAt(list) >= 0;
        });
        View sheet = list.getSupportFragmentManager().findFragmentByTag("Show Filter").getView();
        Spinner states = sheet.findViewById(R.id.spinner_status);
        states.setSelection(completedAt(list));
        // the spinner tells its listener of the choice on its next layout frame
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        sheet.findViewById(R.id.tv_apply).performClick();
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipe_refresh);
        // the filtered reload answers on the network thread: let it land before the tap
        Thread.sleep(1000);
        AppScreens.waitFor(() -> !refresh.isRefreshing());
        TaskScreens.tap(list, "Ring Road Widening");
        AppScreens.waitFor(() -> TaskScreens.shows(list, "Drainage"));
        assertFalse(TaskScreens.shows(list, "Survey"));
    }

    private static int completedAt(AppCompatActivity list) {
        Spinner states = list.getSupportFragmentManager().findFragmentByTag("Show Filter").getView().findViewById(R.id.spinner_status);
        for (int i = 0; i < states.getAdapter().getCount(); i++) {
            if ("Completed".equals(String.valueOf(states.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }
}
