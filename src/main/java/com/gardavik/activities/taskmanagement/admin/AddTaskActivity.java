/*
 * Collects a new task from a form and submits it through AddTaskViewModel. Priorities and
 * employees arrive from the view model's getRecords and getTasks streams and are copied into lists
 * that the spinner and the employee picker read. Picked employees go into selectedEmployees, which
 * drives both a chip row and a summary label. On update, validateInputs gates building a
 * CreateTaskModel, then the button is disabled and createTask is called. The getLoading observer
 * re-enables the button and shows either a success dialog that goes back or an error dialog.
 * setListeners creates the shared lists, so it must run before any observer callback clears and
 * fills them.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.TypedValue;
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.interview.SearchInterviewerFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.task.CreateTaskModel;
import com.gardavik.network2.TaskRepository;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.task.AddTaskViewModel;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AddTaskActivity extends BaseErpActivity {


    /**
     * allEmployees holds every employee offered by the picker; selectedEmployees holds the ones
     * chosen for the task and is put into the request as it stands.
     */
    private ArrayList<Employee> allEmployees, selectedEmployees;
    /**
     * Priorities in the order received; spinner position p maps to priorities.get(p - 1), because
     * position 0 is the placeholder.
     */
    private ArrayList<AttendanceState> priorities;
    private Spinner prioritySpinner;
    private TextView interviewerNameView;
    private EditText hourInput, minuteInput, taskNameInput, descriptionInput;
    private ChipGroup chipGroup;
    private MaterialButton updateButton;
    /**
     * Id of the chosen priority, or empty while the placeholder is selected; validateInputs treats
     * empty as no choice.
     */
    private String selectedPriority = "";
    private ContentStatusController stateHelper;


    /**
     * Summarises the selection in one line: none gives an empty label, one gives that name, and
     * more give the first name plus a coloured count, e.g. three picks starting with Ann read "Ann
     * +2 more".
     */
    private void updateInterviewerLabel() {
        if (selectedEmployees.size() > 0) {
            if (selectedEmployees.size() != 1) {
                String text = selectedEmployees.get(0).getName()
                        + "<font color='#0A8BFA'> +"
                        + (selectedEmployees.size() - 1) + " more"
                        + "</font>";
                // Html.fromHtml is needed so the font tag colours the suffix instead of showing as
                // literal text.
                interviewerNameView.setText(Html.fromHtml(text));
            } else {
                interviewerNameView.setText(selectedEmployees.get(0).getName());
            }
        } else interviewerNameView.setText("");
    }

    /**
     * Rebuilds the spinner from scratch with a fresh adapter: the placeholder first, then each
     * priority name in list order, e.g. Low and High give Select Priority, Low, High. Runs once at
     * setup with an empty list and again whenever priorities arrive.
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
    }

    /**
     * Clears the group and redraws one chip per entry in selectedEmployees, so calling it after
     * each add keeps chips and list in step. The 2dp padding is converted to pixels for the
     * device, e.g. 6px at density 3.
     */
    private void renderEmployeeChips() {
        updateInterviewerLabel();
        chipGroup.removeAllViews();
        for (int i = 0; i < selectedEmployees.size(); i++) {
            String name = selectedEmployees.get(i).getName();
            Chip chip = new Chip(this);
            int paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    2, getResources().getDisplayMetrics());
            chip.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
            chip.setText(name);
            chip.setTextSize(12);
            chip.setTextColor(getResources().getColor(R.color.colorWhite));
            chip.setChipBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            chip.setCloseIconVisible(true);
            chip.setCloseIconTint(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
            // Closing a chip drops the first selected employee with the same name, matched by name
            // rather than id, then removes only this chip instead of redrawing all of them.
            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (Employee emp : selectedEmployees) {
                        if (emp.getName().equals(name)) {
                            selectedEmployees.remove(emp);
                            // Leaving right after remove stops the for-each from advancing over
                            // the modified list.
                            break;
                        }
                    }
                    // Animates the remaining chips into place as this one is removed.
                    TransitionManager.beginDelayedTransition(chipGroup);
                    chipGroup.removeView(chip);
                    updateInterviewerLabel();
                }
            });
            chipGroup.addView(chip);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first gap, so the user sees one toast at a
     * time; hour and minute are only checked for being blank here.
     */
    private boolean validateInputs() {
        if (selectedEmployees.size() < 1) {
            Toast.makeText(this, "Please Add Employee", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedPriority.isEmpty()) {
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

    /**
     * Appends an employee holding only id and name and redraws the chips; there is no duplicate
     * check, so adding the same id twice shows two chips.
     */
    public void addEmployee(String id, String name) {
        Employee newEmployee = new Employee();
        newEmployee.setId(id);
        newEmployee.setName(name);
        selectedEmployees.add(newEmployee);
        renderEmployeeChips();
    }

    private AddTaskViewModel viewModel;

    /**
     * Binds the views; setListeners and the observers dereference these fields, so this must run
     * before them.
     */
    @Override
    public void initViews() {
        stateHelper = new ContentStatusController(findViewById(R.id.root));
        chipGroup = findViewById(R.id.emp_chip_group);
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText("Add Task");
        updateButton = findViewById(R.id.btn_update);
        interviewerNameView = findViewById(R.id.tv_interviewer_name);
        prioritySpinner = findViewById(R.id.spinner_priority);
        hourInput = findViewById(R.id.et_hour);
        minuteInput = findViewById(R.id.et_minut);
        taskNameInput = findViewById(R.id.et_task_name);
        descriptionInput = findViewById(R.id.et_description);
    }

    @Override
    public void setListeners() {
        // The lists are created here, before the spinner is set up and before any observer
        // callback clears and refills them.
        priorities = new ArrayList<>();
        allEmployees = new ArrayList<>();
        selectedEmployees = new ArrayList<>();
        interviewerNameView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        setupPrioritySpinner();
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and clears the choice; other positions shift down
                // by one into priorities, e.g. position 2 picks priorities.get(1).
                if (position == 0) selectedPriority = "";
                else if (priorities != null && priorities.size() > 0)
                    selectedPriority = priorities.get(position - 1).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory supplies the TaskRepository the view model needs; getting it through
        // ViewModelProviders ties it to this activity's lifecycle.
        viewModel = ViewModelProviders.of(
                this,
                new AddTaskViewModel.AddTaskViewModelFactory(
                        new TaskRepository(this))
        ).get(AddTaskViewModel.class);
        setContentView(R.layout.activity_add_task);
        // reset and search with an empty query are issued once at creation; their results reach
        // the screen through the observers registered in observeViewModel.
        viewModel.reset();
        viewModel.search("");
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
                        // Copies into the existing list instead of replacing it, so the spinner
                        // listener keeps reading the same object.
                        priorities.clear();
                        priorities.addAll(prioritiesList);
                        setupPrioritySpinner();
                    }
                });
        viewModel.getTasks().observe(this,
                new Observer<ArrayList<Employee>>() {
                    @Override
                    public void onChanged(ArrayList<Employee> employees) {
                        stateHelper.clearState();
                        // Filled in place so the list handed to the picker when it is next opened
                        // is current.
                        allEmployees.clear();
                        allEmployees.addAll(employees);
                    }
                });
        viewModel.getLoading().observe(this,
                new Observer<ApiResponse2>() {
                    @Override
                    public void onChanged(ApiResponse2 apiResponse) {
                        // Re-enabled on every response, success or not, undoing the disable done
                        // before createTask.
                        ViewUtils.enableView(updateButton);
                        if (apiResponse.getStatusCode() == 200) {
                            stateHelper.clearState();
                            // The success dialog's callback leaves the screen through
                            // onBackPressed.
                            DialogUtils.showSuccessDialog(AddTaskActivity.this, false, apiResponse.getMessage(), () -> goBack());
                        } else {
                            stateHelper.resetState();
                            DialogUtils.showErrorDialog(AddTaskActivity.this, apiResponse.getMessage());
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
            case R.id.tv_interviewer_name:
                // Opens the picker over allEmployees.
                SearchInterviewerFragment.newInstance(allEmployees, 1)
                        .show(getSupportFragmentManager(), "Search Interviewer Name");
                break;
            case R.id.btn_update:
                // Text fields are trimmed before use, and hours and minutes are converted through
                // StringUtils.toInt.
                if (validateInputs()) {
                    CreateTaskModel task = new CreateTaskModel();
                    task.setEmployees(selectedEmployees);
                    task.setPriorityId(selectedPriority);
                    task.setHours(StringUtils.toInt(
                            hourInput.getText().toString().trim()));
                    task.setMinutes(StringUtils.toInt(
                            minuteInput.getText().toString().trim()));
                    task.setTaskName(taskNameInput.getText().toString().trim());
                    task.setDescription(descriptionInput.getText().toString().trim());
                    // Progress is shown and the button disabled so a second tap cannot submit
                    // again while waiting for getLoading.
                    stateHelper.showProgress();
                    ViewUtils.disableView(updateButton);
                    viewModel.createTask(task, false);
                }
                break;
        }
    }
}
