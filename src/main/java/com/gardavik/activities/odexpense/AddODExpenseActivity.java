// TEMP placeholder - the lead replaces it with the real file at merge
package com.gardavik.activities.odexpense;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.gardavik.model.Reimbursement;

/** PLACEHOLDER, not the app's screen: only the factory the OD lists call. */
public class AddODExpenseActivity extends AppCompatActivity {

    public static final Intent createIntent(Context context, String odId, Reimbursement expenseModel, boolean hasData, String odStatus) {
        Intent intent = new Intent(context, AddODExpenseActivity.class);
        intent.putExtra("OD_ID", odId);
        intent.putExtra("EXPENSE_MODEL", expenseModel);
        intent.putExtra("IS_DATA_AVAILABLE", hasData);
        intent.putExtra("OD_STATUS", odStatus);
        return intent;
    }
}
