// TEMP placeholder - the lead replaces it with the real file at merge
package com.gardavik.activities.odexpense;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.gardavik.model.Reimbursement;

/** PLACEHOLDER, not the app's screen: only the factory the OD approval screen calls. */
public class ApproveExpenseActivity extends AppCompatActivity {

    public static final ApproveExpenseIntents Companion = new ApproveExpenseIntents();

    public static final class ApproveExpenseIntents {
        private ApproveExpenseIntents() {
        }

        public final Intent createIntent(Context context, String odId, Reimbursement expense) {
            Intent intent = new Intent(context, ApproveExpenseActivity.class);
            intent.putExtra("OD_ID", odId);
            intent.putExtra("EXPENSE_MODEL", expense);
            return intent;
        }
    }
}
