package com.gardavik.activities.odexpense;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.gardavik.model.attendance.ApproverInfo;

/**
 * PLACEHOLDER, not the app's screen: the attendance confirm screen names this class, whose own
 * file stays in src/pending/java until the on-duty issue brings it back. That issue replaces this
 * file with it (git mv -f). Only the factory the attendance screen calls.
 */
public class AddODDetailsActivity extends AppCompatActivity {

    public static final Launcher Companion = new Launcher();

    public static final class Launcher {
        public final Intent createIntent(Context context, int callerType, String odId, ApproverInfo odDetails, boolean editable, boolean dataAvailable) {
            return new Intent(context, AddODDetailsActivity.class);
        }
    }
}
