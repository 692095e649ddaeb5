package com.gardavik.activities.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    private static Activity candidate(String name) throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "river");
        home.startActivity(CandidateTrackerActivity.createIntent(home));
        Activity tracker = AppScreens.next();
        ListView list = tracker.findViewById(R.id.lv_candidates);
        AppScreens.waitFor(() -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(name)) list.performItemClick(null, i, i);
        }
        Activity details = AppScreens.next();
        AppScreens.waitFor(() -> ((TextView) details.findViewById(R.id.tv_status)).length() > 0);
        return details;
    }

    private static DialogFragment openDialog(Activity activity, String tag) throws Exception {
        AppScreens.waitFor(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void anInterviewIsScheduledWithAnInterviewerAndShownOnTheCandidate() throws Exception {
        Activity details = candidate("Meera Nair");
        assertEquals("Shortlisted", ((TextView) details.findViewById(R.id.tv_status)).getText().toString());

        details.findViewById(R.id.btn_schedule_interview).performClick();
        DialogFragment schedule = openDialog(details, "Schedule Interview");
        Spinner types = schedule.getDialog().findViewById(R.id.spinner_interview_type);
        AppScreens.waitFor(() -> types.getAdapter().getCount() == 2);
        AppScreens.idle();
        schedule.getDialog().findViewById(R.id.tv_interviewer_name).performClick();
        DialogFragment search = openDialog(details, "Search Interviewer Name");
        ((EditText) search.getDialog().findViewById(R.id.searchView)).setText("ravi");
        RecyclerView found = search.getDialog().findViewById(R.id.listView);
        found.measure(0, 0);
        found.layout(0, 0, 720, 1280);
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();
        AppScreens.idle();
        assertEquals("Ravi Kulkarni", ((TextView) schedule.getDialog().findViewById(R.id.tv_interviewer_name)).getText().toString());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        schedule.getDialog().findViewById(R.id.tv_select_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        schedule.getDialog().findViewById(R.id.tv_select_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(11, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        ((EditText) schedule.getDialog().findViewById(R.id.et_remark)).setText("Bring certificates");
        schedule.getDialog().findViewById(R.id.tv_update).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ListView interviews = details.findViewById(R.id.lv_interviews);
        AppScreens.waitFor(() -> interviews.getAdapter().getCount() == 1);
        assertEquals("Interview scheduled", ((TextView) details.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(interviews.getAdapter().getItem(0).toString().endsWith("Technical with Ravi Kulkarni"));
    }

    @Test
    public void anInterviewNeedsAnInterviewerAndADate() throws Exception {
        Activity details = candidate("Karan Shah");
        details.findViewById(R.id.btn_schedule_interview).performClick();
        DialogFragment schedule = openDialog(details, "Schedule Interview");
        Spinner types = schedule.getDialog().findViewById(R.id.spinner_interview_type);
        AppScreens.waitFor(() -> types.getAdapter().getCount() == 2);

        schedule.getDialog().findViewById(R.id.tv_update).performClick();
        assertEquals("Please select interviewer name", ShadowToast.getTextOfLatestToast());
    }

    /** Ravi, the HR manager, has no site: his Candidates tile lists the company's candidates. */
    @Test
    public void theHrManagerWithoutASiteSeesTheCompanysCandidates() throws Exception {
        Activity tracker = AppScreens.tile(AppScreens.home("ravi", "ravi@123", null), "Candidates");
        ListView list = tracker.findViewById(R.id.lv_candidates);
        AppScreens.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Meera Nair"));
    }
}
