/*
 * Hosts a four-step add-task wizard in which each step's fragment is swapped into frame_container,
 * with the toolbar title showing the step number. The fragments share data through this activity's
 * getters. formState collects the task being built, while buttonList, taskData, headerId and
 * subHeaderId come from the launching Intent read in onCreate. showStep moves forward by pushing a
 * tagged back-stack entry, and onBackPressed pops one and restores the matching title from its
 * tag. IntentLauncher builds the Intent with the extra keys that onCreate reads.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.addtask.AddTaskAssigneeFragment;
import com.gardavik.fragments.addtask.AddTaskFragment;
import com.gardavik.fragments.addtask.AddTaskFragment2;
import com.gardavik.fragments.addtask.AddTaskFragment3;
import com.gardavik.model.task.CreateTaskModel;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.TaskDetail;

import java.util.ArrayList;

public final class AdminAddTaskActivity extends BaseErpActivity {

    /**
     * A single shared launcher; its private constructor keeps this the only instance.
     */
    public static final IntentLauncher Companion = new IntentLauncher();

    private TextView titleView;
    /**
     * Back-stack names for each step; onBackPressed maps them back to titles, so they must stay
     * distinct.
     */
    private final String stepOneTag = "add_task_1_tag";
    private final String stepTwoTag = "add_task_2_tag";
    private final String stepThreeTag = "add_task_3_tag";
    private final String stepFourTag = "add_task_4_tag";

    public final String getSubHeaderId() {
        return subHeaderId;
    }

    private String subHeaderId;

    public final String getHeaderId() {
        return headerId;
    }

    private String headerId;

    public final boolean isEditable() {
        return isEditable;
    }

    private boolean isEditable;

    public final ArrayList<NextState> getButtonList() {
        return this.buttonList;
    }

    public final TaskDetail getTaskData() {
        return taskData;
    }

    private  TaskDetail taskData;


    /**
     * Final so fragments holding it keep a valid reference; onCreate refills it rather than
     * replacing it.
     */
    private final ArrayList<NextState> buttonList = new ArrayList<NextState>();


    public final CreateTaskModel getFormState() {
        return this.formState;
    }

    /**
     * Accumulates the form across all four steps; this one instance serves the whole activity.
     */
    private final CreateTaskModel formState = new CreateTaskModel();

    /**
     * Replaces the shown fragment with step 1 to 4 and records it on the back stack under that
     * step's tag, e.g. showStep(3) shows AddTaskAssigneeFragment under add_task_3_tag and titles
     * the bar 3/4. Any other number returns before a transaction is begun.
     */
    public final void showStep(int step) {
        FragmentTransaction transaction;
        String tag;
        switch (step) {
            case 2:
                AddTaskFragment2 fragment2 = new AddTaskFragment2();
                if (titleView != null)
                    titleView.setText(
                            HtmlCompat.fromHtml("Add Task (2/<font color=#00cde8>4</font>)", 0));
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment2);
                tag = stepTwoTag;
                break;
            case 3:
                AddTaskAssigneeFragment fragment3 =
                        new AddTaskAssigneeFragment();
                if (titleView != null)
                    titleView.setText(
                            HtmlCompat.fromHtml("Add Task (3/<font color=#00cde8>4</font>)", 0));
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment3);

                tag = stepThreeTag;
                break;
            case 4:
                AddTaskFragment3 fragment = new AddTaskFragment3();
                if (titleView != null)
                    titleView.setText(
                            HtmlCompat.fromHtml("Add Task (4/<font color=#00cde8>4</font>)", 0));
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment);
                tag = stepFourTag;
                break;
            case 1:
                AddTaskFragment fragment1 = new AddTaskFragment();
                if (titleView != null)
                    titleView.setText(
                            HtmlCompat.fromHtml("Add Task (1/<font color=#00cde8>4</font>)", 0));
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment1);
                tag = stepOneTag;
                break;
            default:
                return;
        }
        // Adding to the back stack is what lets onBackPressed return to the previous step.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_toolbar_title);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onBackPressed() {
        // More than one entry means an earlier step exists; with only step 1 left, the activity
        // finishes instead of popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            // popBackStack is asynchronous, so the count still includes the entry being popped and
            // index count - 2 is the step about to show, e.g. a stack of steps 1, 2, 3 reads index
            // 1 and retitles to 2/4.
            String tag = getSupportFragmentManager()
                    .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
            System.out.println("FragmentStack Tag->" + tag);
            // Step 1's title is the starting value; the later branches overwrite it.
            String title = "Add Task (1/<font color=#00cde8>4</font>)";
            if (tag.contains(stepOneTag)) {
                if (titleView != null)
                    titleView.setText(HtmlCompat.fromHtml(title, 0));
            } else if (tag.contains(stepTwoTag)) {
                title = "Add Task (2/<font color=#00cde8>4</font>)";
                if (titleView != null)
                    titleView.setText(HtmlCompat.fromHtml(title, 0));
            } else if (tag.contains(stepThreeTag)) {
                title = "Add Task (3/<font color=#00cde8>4</font>)";
                if (titleView != null)
                    titleView.setText(HtmlCompat.fromHtml(title, 0));
            } else if (tag.contains(stepFourTag)) {
                title = "Add Task (4/<font color=#00cde8>4</font>)";
                if (titleView != null)
                    titleView.setText(HtmlCompat.fromHtml(title, 0));
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_admin_add_task);
        // Extras are read with the same keys IntentLauncher writes.
        ArrayList<NextState> buttons = getIntent().getParcelableArrayListExtra("BUTTON_STATE");
        isEditable = getIntent().getBooleanExtra("IS_EDITABLE", false);
        // Task data is read only in edit mode; its assignee seeds formState, and a missing task
        // leaves the assignee null.
        if(isEditable) {
            taskData = getIntent().getParcelableExtra("TASK_DATA");
            formState.setAssigneeId(taskData == null ? null : taskData.getAssigneeId());
        }
        if (buttons != null) {
            getButtonList().clear();
            getButtonList().addAll(buttons);
        }
        // String.valueOf turns a missing extra into the text "null" rather than a null reference.
        headerId = String.valueOf(getIntent().getStringExtra("HEADER_ID"));
        subHeaderId = String.valueOf(getIntent().getStringExtra("SUB_HEADER_ID"));
    }

    @Override
    public void observeViewModel() {
        // Places the first step.
        showStep(1);
    }

    @Override
    public void setupToolbar() {
        // Plain title until a step sets the numbered one.
        if (titleView != null)
            titleView.setText("Add Task");
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
    }



    public static final class IntentLauncher {
        private IntentLauncher() {
        }

        /**
         * Packs the arguments under the keys onCreate reads; taskData is written even when
         * isEditable is false, but it is only read back when isEditable is true.
         */
        public final Intent createIntent(
                Context context,
                ArrayList<NextState> buttonList,
                TaskDetail taskData,
                boolean isEditable,
                String headerId, String subHeaderId) {
            Intent resultIntent;
            resultIntent = new Intent(context, AdminAddTaskActivity.class);
            resultIntent.putParcelableArrayListExtra("BUTTON_STATE", buttonList);
            resultIntent.putExtra("TASK_DATA", taskData);
            resultIntent.putExtra("IS_EDITABLE", isEditable);
            resultIntent.putExtra("HEADER_ID", headerId);
            resultIntent.putExtra("SUB_HEADER_ID", subHeaderId);

            return resultIntent;
        }
    }
}
