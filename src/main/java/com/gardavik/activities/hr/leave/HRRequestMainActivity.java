// TEMP placeholder - the lead replaces it with the real file at merge
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * PLACEHOLDER, not the app's screen: the dashboard (tiles 503 and 504) names this class, whose own
 * file stays in src/pending/java with the HR requests screens. Only the factory the dashboard calls.
 */
public class HRRequestMainActivity extends AppCompatActivity {

    public static Intent createIntent(Context context, int callerType) {
        return new Intent(context, HRRequestMainActivity.class);
    }
}
