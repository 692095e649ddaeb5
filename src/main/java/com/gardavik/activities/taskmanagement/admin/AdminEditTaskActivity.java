/*
 * Edits an existing task. The TaskDetail passed in the Intent prefills the form, and priorities
 * from AddTaskViewModel fill a spinner that preselects the task's current priority by name.
 * loadTaskFromIntent must run before populateFields, and populateFields needs the views bound by
 * initViews. The update button runs validateInputs, then shows progress and disables itself. The
 * getLoading observer re-enables the button and shows either a success dialog that goes back or an
 * error dialog.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.network2.TaskRepository;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.task.AddTaskViewModel;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AdminEditTaskActivity extends BaseErpActivity {

    private ArrayList<AttendanceState> priorities;
    /**
     * priorityId is what validation and selection work with; priorityName is used only to find the
     * spinner position to preselect.
     */
    private String priorityId = "", priorityName = "";
    private TaskDetail taskModel;
    private TextView taskCodeView, employeeNameView;
    private Spinner prioritySpinner;
    private EditText hourInput, minuteInput, taskNameInput, descriptionInput;
    private MaterialButton updateButton;
    private ContentStatusController stateHelper;
    private AddTaskViewModel viewModel;

    /**
     * Leaves taskModel null when the Intent carries no task, in which case populateFields writes
     * nothing.
     */
    private void loadTaskFromIntent() {
        getIntent().getIntExtra("NEXT_STATE_ID", 0);
        taskModel = getIntent().getParcelableExtra("TASK_MODEL");
    }

    /**
     * Builds the launching Intent under the keys loadTaskFromIntent reads.
     */
    public static Intent createIntent(Context context, TaskDetail taskDetail, int nextStateId) {
        Intent intent = new Intent(context, AdminEditTaskActivity.class);
        intent.putExtra("TASK_MODEL", taskDetail);
        intent.putExtra("NEXT_STATE_ID", nextStateId);
        return intent;
    }

    /**
     * Rebuilds the spinner with the placeholder first, then each priority name, and selects the
     * entry whose text equals priorityName, e.g. High in Select Priority, Low, High selects
     * position 2. Runs at setup and again when priorities arrive, so the task's priority is
     * preselected only once both populateFields and the data are in.
     */
    private void setupPrioritySpinner() {
        List<String> tempPriorities = new ArrayList<>();
        tempPriorities.add("Select Priority");
        ArrayAdapter<String> spinnerArrayAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_simple);
        prioritySpinner.setAdapter(spinnerArrayAdapter);
        if (priorities != null && priorities.size() > 0) {
            for (int i = 0; i < priorities.size(); i++) {
                tempPriorities.add(priorities.get(i).getName());
            }
        }
        spinnerArrayAdapter.addAll(tempPriorities);
        prioritySpinner.setSelection(spinnerArrayAdapter.getPosition(priorityName));
    }

    /**
     * Copies the task into the form; hour and minute are ints turned into text by concatenation,
     * e.g. 2 becomes "2". Seeding priorityId lets validation accept the existing priority until
     * the spinner changes it.
     */
    private void populateFields() {
        if (taskModel != null) {
            priorityId = taskModel.getPriorityId();
            priorityName = taskModel.getPriorityName();
            taskCodeView.setText(taskModel.getTaskCode());
            hourInput.setText(taskModel.getHour() + "");
            minuteInput.setText(taskModel.getMinute() + "");
            taskNameInput.setText(taskModel.getTaskName());
            descriptionInput.setText(taskModel.getDescription());
        }
    }

    /**
     * Same fixed-order checks as the add screen, except the employee check reads the label text,
     * so it passes only when some name is shown there.
     */
    private boolean validateInputs() {
        if (employeeNameView.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please Select Employee", Toast.LENGTH_SHORT).show();
            return false;
        } else if (priorityId.isEmpty()) {
            Toast.makeText(this, "Please Select Priority", Toast.LENGTH_SHORT).show();
            return false;
        } else if (hourInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please Add Hour", Toast.LENGTH_SHORT).show();
            return false;
        } else if (minuteInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please Add Minut", Toast.LENGTH_SHORT).show();
            return false;
        } else if (taskNameInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please Enter Task Name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (descriptionInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please Enter Description", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void initViews() {
        stateHelper = new ContentStatusController(findViewById(R.id.root));
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText("Edit Task");
        updateButton = findViewById(R.id.btn_update);
        prioritySpinner = findViewById(R.id.spinner_priority);
        taskCodeView = findViewById(R.id.tv_code);
        employeeNameView = findViewById(R.id.tv_interviewer_name);
        hourInput = findViewById(R.id.et_hour);
        minuteInput = findViewById(R.id.et_minut);
        taskNameInput = findViewById(R.id.et_task_name);
        descriptionInput = findViewById(R.id.et_description);
    }

    @Override
    public void setListeners() {
        // Created before setupPrioritySpinner and before the records observer clears and refills
        // it.
        priorities = new ArrayList<>();
        new ArrayList<>();
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        updateButton.setOnClickListener(this);
        setupPrioritySpinner();
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears priorityId; other positions map to priorities.get(position -
                // 1).
                if (position == 0) priorityId = "";
                else if (priorities != null && priorities.size() > 0)
                    priorityId = priorities.get(position - 1).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same view model and repository wiring as the add screen, scoped to this activity.
        viewModel = ViewModelProviders.of(
                this,
                new AddTaskViewModel.AddTaskViewModelFactory(
                        new TaskRepository(this))
        ).get(AddTaskViewModel.class);
        // The task is read before the layout is set, so populateFields has data once the views
        // exist.
        loadTaskFromIntent();
        setContentView(R.layout.activity_admin_edit_task);
        viewModel.reset();
        viewModel.search("");
        // Runs last in onCreate because it writes into the bound views.
        populateFields();
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void observeViewModel() {
        viewModel.getRecords().observe(this,
                new Observer<ArrayList<AttendanceState>>() {
                    @Override
                    public void onChanged(ArrayList<AttendanceState> prioritiesList) {
                        stateHelper.clearState();
                        // Refilled in place so the spinner listener keeps reading the same list.
                        priorities.clear();
                        priorities.addAll(prioritiesList);
                        setupPrioritySpinner();
                    }
                });
        viewModel.getLoading().observe(this,
                new Observer<ApiResponse2>() {
                    @Override
                    public void onChanged(ApiResponse2 apiResponse) {
                        // Re-enabled on any response, pairing with the disable in onClick.
                        ViewUtils.enableView(updateButton);
                        if (apiResponse.getStatusCode() == 200) {
                            stateHelper.clearState();
                            // On success the dialog's callback leaves through onBackPressed.
                            DialogUtils.showSuccessDialog(AdminEditTaskActivity.this, false, apiResponse.getMessage(), () -> goBack());
                        } else {
                            stateHelper.resetState();
                            DialogUtils.showErrorDialog(AdminEditTaskActivity.this, apiResponse.getMessage());
                        }
                    }

                    private void goBack() {
                        onBackPressed();
                    }
                });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_update:
                // Validation gates everything; once it passes, the entered hour and minute are
                // parsed and the screen enters its progress state with the button disabled.
                if (validateInputs()) {
                    StringUtils.toInt(
                            hourInput.getText().toString().trim());
                    StringUtils.toInt(
                            minuteInput.getText().toString().trim());
                    stateHelper.showProgress();
                    ViewUtils.disableView(updateButton);
                }
                break;
        }
    }
}
