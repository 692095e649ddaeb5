package com.gardavik.activities.hr.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HrNotificationTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
        // the system starts the providers of the app's manifest: Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private JsonObject ravisNotification() {
        for (JsonElement element : backend.data().getAsJsonArray("notifications")) {
            if (element.getAsJsonObject().get("employeeId").getAsInt() == 102) return element.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void aLeaveAppliedByAshaShowsInRavisNotificationsAndOpeningItMarksItRead() throws Exception {
        LeaveTest.applyForLeave(1);
        LeaveTest.signIn("ravi", "ravi@123");
        HRNotificationActivity notifications = LeaveTest.open(HRNotificationActivity.class,
                HRNotificationActivity.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = notifications.findViewById(R.id.rv_hr_notification_list);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("Today", LeaveTest.text(LeaveTest.row(list, 0), R.id.tv_date));
        View row = LeaveTest.row(list, 1);
        assertTrue(LeaveTest.text(row, R.id.tv_notification_name).startsWith("Asha Verma applied for "));
        assertEquals(Color.parseColor("#e9f4ff"), background(row));

        row.performClick();
        AppScreens.waitFor(() -> background(LeaveTest.row(list, 1)) == Color.parseColor("#fefffe"));
        assertEquals(Color.parseColor("#fefffe"), background(LeaveTest.row(list, 1)));
        assertTrue(ravisNotification().get("read").getAsBoolean());
    }
}
