// TEMP placeholder - the lead replaces it with the real file at merge
package com.gardavik.activities.odexpense;

import androidx.appcompat.app.AppCompatActivity;

/**
 * PLACEHOLDER, not the app's screen: the dashboard (tile 516) opens this class by name, whose own
 * file stays in src/pending/java with the OD expense screens.
 */
public class UserODSelectionActivity extends AppCompatActivity {
}
