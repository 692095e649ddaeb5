package com.gardavik.activities.taskmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;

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
public class ProjectsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    static int count(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void addedProjectWithPhotoIsListed() throws Exception {
        Activity hub = TaskScreens.hub("ravi", "ravi@123");
        hub.findViewById(R.id.card_project_mgmt).performClick();
        Activity list = AppScreens.next();
        AppScreens.waitFor(() -> count(list, R.id.recycler_project_list) == 2);
        assertTrue(AppScreens.texts(list.findViewById(R.id.recycler_project_list)).contains("Ring Road Widening"));

        list.findViewById(R.id.btn_add_project).performClick();
        Activity add = AppScreens.next();
        ((EditText) add.findViewById(R.id.et_code)).setText("PRJ-03");
        ((EditText) add.findViewById(R.id.et_project_name)).setText("Yard Lighting");
        ((EditText) add.findViewById(R.id.et_project_description)).setText("Mast lights in the yard");
        for (int field : new int[]{R.id.tv_start_date, R.id.tv_end_date}) {
            add.findViewById(field).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppScreens.idle();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.btn_choose_file).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File photo = new File(add.getCacheDir(), "site.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        add.findViewById(R.id.btn_add).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        assertTrue(add.isFinishing());

        hub.findViewById(R.id.card_project_mgmt).performClick();
        Activity again = AppScreens.next();
        AppScreens.waitFor(() -> count(again, R.id.recycler_project_list) == 3);
        ((SearchView) again.findViewById(R.id.search_view)).setQuery("yard", false);
        AppScreens.waitFor(() -> count(again, R.id.recycler_project_list) == 1);
        assertTrue(AppScreens.texts(again.findViewById(R.id.recycler_project_list)).contains("Yard Lighting"));
    }
}
