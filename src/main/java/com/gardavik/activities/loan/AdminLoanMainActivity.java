/*
 * Shows the admin loan screen: creating it only inflates the activity_admin_loan_main layout, and
 * it adds no listeners, data loading or state of its own.
 */
package com.gardavik.activities.loan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardavik.demohrm.R;

import java.util.LinkedHashMap;

public final class AdminLoanMainActivity extends AppCompatActivity {
    public AdminLoanMainActivity() {
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_loan_main);
    }
}
