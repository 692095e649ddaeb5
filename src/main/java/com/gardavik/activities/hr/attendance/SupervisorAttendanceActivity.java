package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.util.DialogUtils;

/**
 * A supervisor picks the employee whose attendance to mark, by employee code, and goes on to
 * SupervisorMarkAttendanceActivity for that employee.
 */
public final class SupervisorAttendanceActivity extends BaseErpActivity {

    public static final Companion Companion = new Companion();

    private EditText employeeCodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_attendance);
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle(getString(R.string.supervisor_attendance), false);
    }

    @Override
    public void initViews() {
        employeeCodeText = findViewById(R.id.et_employee_code);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_submit) {
            String employeeCode = employeeCodeText.getText().toString().trim();
            if (employeeCode.isEmpty()) {
                DialogUtils.showMessage(this, "Please enter the employee code.");
            } else {
                startActivity(SupervisorMarkAttendanceActivity.Companion.createIntent(this, employeeCode));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Intent createIntent(Context context) {
            return new Intent(context, SupervisorAttendanceActivity.class);
        }
    }
}
