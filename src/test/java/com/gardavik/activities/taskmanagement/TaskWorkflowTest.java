package com.gardavik.activities.taskmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gardavik.AppScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskWorkflowTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void assigneeStartsLogsTimeAndCompletesThenApproverApproves() throws Exception {
        Activity hub = TaskScreens.hub("asha", "asha@123");
        hub.findViewById(R.id.card_user_task_mgmt).performClick();
        Activity list = AppScreens.next();
        TaskScreens.tap(list, "Ring Road Widening");
        TaskScreens.tap(list, "Survey");
        TaskScreens.tap(list, "Level survey 0-2 km");
        AppCompatActivity details = (AppCompatActivity) AppScreens.next();
        TaskScreens.tap(details, "Start");
        AppScreens.waitFor(() -> TaskScreens.shows(details, "In Process"));
        assertTrue(TaskScreens.shows(details, "Pause"));

        details.findViewById(R.id.btn_add_time_log).performClick();
        AppScreens.idle();
        View sheet = details.getSupportFragmentManager().findFragmentByTag("Add Time Log").getView();
        for (int field : new int[]{R.id.tv_start_time, R.id.tv_end_time}) {
            sheet.findViewById(field).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppScreens.idle();
            ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppScreens.idle();
        }
        ((SeekBar) sheet.findViewById(R.id.task_progress_seekbar)).setProgress(60);
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("Levels taken to km 1.2");
        sheet.findViewById(R.id.btn_add_time_log).performClick();
        AppScreens.waitFor(() -> TaskScreens.shows(details, "60%"));

        TaskScreens.tap(details, "Complete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(() -> TaskScreens.shows(details, "Completed"));

        AppHelper.clearAppData(false, false);
        Activity adminHub = TaskScreens.hub("ravi", "ravi@123");
        adminHub.findViewById(R.id.card_admin_task_mgmt).performClick();
        Activity admin = AppScreens.next();
        TaskScreens.tap(admin, "Ring Road Widening");
        TaskScreens.tap(admin, "Survey");
        TaskScreens.tap(admin, "Level survey 0-2 km");
        AppCompatActivity review = (AppCompatActivity) AppScreens.next();
        AppScreens.waitFor(() -> TaskScreens.shows(review, "Completed"));
        review.findViewById(R.id.btn_show_actions).performClick();
        AppScreens.idle();
        View sheet2 = review.getSupportFragmentManager().getFragments().get(0).getView();
        TaskScreens.tap(sheet2, "Approve");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        TaskScreens.first(rating.getWindow().getDecorView(), RatingBar.class).setRating(4);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(() -> TaskScreens.shows(review, "Approved"));
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.rating)).getRating(), 0f);
    }
}
