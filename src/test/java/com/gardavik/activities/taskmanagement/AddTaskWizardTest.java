package com.gardavik.activities.taskmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.AppScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.ui.task.AddTaskViewModel;
import com.gardavik.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddTaskWizardTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    static void date(Activity screen, int field) {
        screen.findViewById(field).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    @Test
    public void createdTaskReachesTheAssigneesList() throws Exception {
        Activity hub = TaskScreens.hub("ravi", "ravi@123");
        hub.findViewById(R.id.card_admin_task_mgmt).performClick();
        Activity admin = AppScreens.next();
        TaskScreens.tap(admin, "Ring Road Widening");
        TaskScreens.tap(admin, "Add Task");
        AppCompatActivity wizard = (AppCompatActivity) AppScreens.next();

        AppScreens.waitFor(() -> "Survey".contentEquals(((EditText) wizard.findViewById(R.id.tv_auto_complete_lasklist)).getText()));
        TaskScreens.pick(wizard.getWindow().getDecorView(), R.id.tv_auto_complete_priority, "High");
        ((EditText) wizard.findViewById(R.id.et_task_name)).setText("Clean side drains");
        ((EditText) wizard.findViewById(R.id.et_task_description)).setText("Km 0 to 3, both sides");
        wizard.findViewById(R.id.btn_next).performClick();
        AppScreens.idle();

        TaskScreens.pick(wizard.getWindow().getDecorView(), R.id.tv_auto_complete_task_type, "ONCE");
        date(wizard, R.id.tv_start_date);
        String start = ((EditText) wizard.findViewById(R.id.tv_start_date)).getText().toString();
        date(wizard, R.id.tv_end_date);
        wizard.findViewById(R.id.tv_end_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        ((EditText) wizard.findViewById(R.id.et_hrs)).setText("4");
        wizard.findViewById(R.id.btn_next).performClick();
        AppScreens.idle();

        // the picker is handed the employees this step has loaded by then
        AddTaskViewModel employees = new ViewModelProvider(wizard.getSupportFragmentManager().findFragmentById(R.id.frame_container)).get(AddTaskViewModel.class);
        AppScreens.waitFor(() -> employees.getTasks().getValue() != null);
        wizard.findViewById(R.id.tv_auto_complete_employees).performClick();
        AppScreens.idle();
        View search = wizard.getSupportFragmentManager().findFragmentByTag("Search Name").getView();
        TaskScreens.tap(search, "Asha Verma(EMP101)");
        search.findViewById(R.id.btn_ok).performClick();
        AppScreens.idle();
        wizard.findViewById(R.id.btn_next).performClick();
        AppScreens.idle();

        wizard.findViewById(R.id.btn_create_task).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        assertTrue(wizard.isFinishing());

        // the approver edits the task: step 2 shows the start date he gave it
        TaskScreens.tap(admin, "Survey");
        TaskScreens.tap(admin, "Clean side drains");
        AppCompatActivity details = (AppCompatActivity) AppScreens.next();
        AppScreens.waitFor(() -> TaskScreens.shows(details, "Assigned"));
        details.findViewById(R.id.btn_show_actions).performClick();
        AppScreens.idle();
        TaskScreens.tap(details.getSupportFragmentManager().getFragments().get(0).getView(), "Update");
        AppCompatActivity edit = (AppCompatActivity) AppScreens.next();
        edit.findViewById(R.id.btn_next).performClick();
        AppScreens.idle();
        assertEquals(start, ((EditText) edit.findViewById(R.id.tv_start_date)).getText().toString());

        AppHelper.clearAppData(false, false);
        Activity userHub = TaskScreens.hub("asha", "asha@123");
        userHub.findViewById(R.id.card_user_task_mgmt).performClick();
        Activity list = AppScreens.next();
        TaskScreens.tap(list, "Ring Road Widening");
        TaskScreens.tap(list, "Survey");
        AppScreens.waitFor(() -> TaskScreens.shows(list, "Clean side drains"));
        assertTrue(TaskScreens.shows(list, "Assigned"));
    }

    /** From the list's own Add Task no project is set: the project picked brings its task lists. */
    @Test
    public void pickedProjectOffersItsTaskLists() throws Exception {
        Activity hub = TaskScreens.hub("ravi", "ravi@123");
        hub.findViewById(R.id.card_admin_task_mgmt).performClick();
        Activity admin = AppScreens.next();
        AppScreens.waitFor(() -> admin.findViewById(R.id.ll_add_task).getVisibility() == View.VISIBLE);
        admin.findViewById(R.id.btn_add_task).performClick();
        AppCompatActivity wizard = (AppCompatActivity) AppScreens.next();

        TaskScreens.pick(wizard.getWindow().getDecorView(), R.id.tv_auto_complete_project, "Quarry Safety");
        TaskScreens.pick(wizard.getWindow().getDecorView(), R.id.tv_auto_complete_lasklist, "Audits");
        TaskScreens.pick(wizard.getWindow().getDecorView(), R.id.tv_auto_complete_priority, "High");
        ((EditText) wizard.findViewById(R.id.et_task_name)).setText("Check blast shelters");
        ((EditText) wizard.findViewById(R.id.et_task_description)).setText("All four pits");
        wizard.findViewById(R.id.btn_next).performClick();
        AppScreens.idle();
        assertTrue(wizard.findViewById(R.id.tv_auto_complete_task_type).isShown());
    }
}
