package com.gardavik.activities.odexpense;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * PLACEHOLDER, not the app's screen: the attendance screen names this class, whose own file
 * (UserODListActivity.kt) stays in src/pending/java until the on-duty issue brings it back; that
 * issue deletes this file then. Only the factory the attendance screen calls.
 */
public class UserODListActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final Intent createIntent(Context context) {
            return new Intent(context, UserODListActivity.class);
        }
    }
}
