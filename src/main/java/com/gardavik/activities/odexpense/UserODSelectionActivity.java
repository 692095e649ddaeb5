// TEMP placeholder - the lead replaces it with the real file at merge
package com.gardavik.activities.odexpense;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder (not the app's screen): AppMessagingService names this class for push entityId 21;
 * the real file stays parked with the OD expense screens.
 */
public class UserODSelectionActivity extends AppCompatActivity {
}
