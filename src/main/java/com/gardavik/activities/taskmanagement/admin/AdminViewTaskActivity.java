/*
 * Shows one task to an admin and lets them approve, reject or edit it. The task id comes from the
 * intent extra TASK_ID, read in observeViewModel, and loadFile fetches the task in onCreate and
 * again on each restart. Observers bind the task fields, the time-log trail and a list of
 * available actions. The action labels go to showActions, and three click callbacks map to entries
 * 0, 1 and 2 of that list. handleAction branches on the chosen action id, and the getStatus
 * observer reports the result of an approve or reject.
 */
package com.gardavik.activities.taskmanagement.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.reimbursement.RejectReimbursementDialog;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.ApprovalTrail;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.network2.TaskDetailRepository;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.reimbursement.adapter.TrailAdapter;
import com.gardavik.ui.task.FileViewModel;
import com.gardavik.constants.AppConstants;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import kotlin.Unit;

import java.util.ArrayList;

public class AdminViewTaskActivity extends BaseErpActivity {
    private FileViewModel viewModel;
    private ContentStatusController loadingHelper;
    /**
     * Starts empty and is set only by readTaskId.
     */
    private String taskId = "";
    private TaskDetail task;
    private RecyclerView timeLogRecycler;
    private TextView totalTimeLog;
    private TrailAdapter timeLogAdapter;
    /**
     * The same list object the TrailAdapter holds, so it is cleared and refilled in place.
     */
    private ArrayList<ApprovalTrail> timeLogs;
    /**
     * Created in setListeners; holds the actions from getFiles in the order the three click
     * callbacks index into.
     */
    private ArrayList<NextState> comments;

    private void readTaskId() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("TASK_ID");
    }

    /**
     * Returns Unit so it fits the dialog's Kotlin callback. It sends the typed comment with the
     * action id through uploadFile.
     */
    private Unit rejectTask(int id, String comment) {
        loadingHelper.showProgress();
        viewModel.uploadFile(taskId, comment, id);
        return null;
    }

    /**
     * Updated opens the edit screen with the whole task, REJECTED asks for a comment first, and
     * APPROVED asks for confirmation and then sends the fixed comment Approved. Any other id does
     * nothing.
     */
    private void handleAction(int id) {
        if(id == AppConstants.TaskStatus.Updated.getValue()) {
            // task is null until getFileDetail has emitted once.
            startActivity(AdminEditTaskActivity.createIntent(this, task, id));
        } else if(id == AppConstants.TaskStatus.REJECTED.getValue()) {
            Bundle bundle = new Bundle();
            bundle.putString("CALLER_TYPE", "TASK_REJECT");
            RejectReimbursementDialog dialog = new RejectReimbursementDialog(comment -> rejectTask(id, comment));
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "Reject");
        } else if(id == AppConstants.TaskStatus.APPROVED.getValue()) {
            DialogUtils.showConfirmation(this,
                    "Confirmation",
                    "Are you sure you want to approved this task request?",
                    "Yes", new Runnable() {
                        @Override
                        public void run() {
                            loadingHelper.showProgress();
                            viewModel.uploadFile(taskId,"Approved", id);
                        }
                    }, "No", null, false);
        }
    }

    private void observeTaskData() {
        viewModel.getFileDetail().observe(this, new Observer<TaskDetail>() {
            @Override
            public void onChanged(TaskDetail taskDetail) {
                bindTask(taskDetail);
                task = taskDetail;
                loadingHelper.clearState();
            }
        });

        viewModel.getAttachments().observe(this, new Observer<ArrayList<ApprovalTrail>>() {
            @Override
            public void onChanged(ArrayList<ApprovalTrail> plans) {
                timeLogs.clear();
                timeLogs.addAll(plans);
                timeLogAdapter.notifyDataSetChanged();

                // The trail section is only ever made visible here, so once shown it stays shown
                // after a later empty list.
                if(timeLogs.size() > 0)
                    findViewById(R.id.ll_time_log_trail).setVisibility(View.VISIBLE);
            }
        });

        viewModel.getFiles().observe(this, new Observer<ArrayList<NextState>>() {
            @Override
            public void onChanged(ArrayList<NextState> comments) {
                showComments(comments);
                loadingHelper.hideProgress();
            }
        });

        viewModel.getStatus().observe(this, new Observer<ApiResponse2>() {
            private void goBack() {
                onBackPressed();
            }

            @Override
            public void onChanged(ApiResponse2 response) {
                // On 200 the success dialog's callback goes back; on any other code the state is
                // reset and the message is shown as an error.
                if(response.getStatusCode() == 200) {
                    loadingHelper.clearState();
                    DialogUtils.showSuccessDialog(AdminViewTaskActivity.this, false, response.getMessage(), () -> goBack());
                } else {
                    loadingHelper.resetState();
                    DialogUtils.showErrorDialog(AdminViewTaskActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * Only the labels go to showActions; the action ids stay in comments for handleAction.
     */
    private void showComments(ArrayList<NextState> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        ArrayList<String> commentList = new ArrayList<>();
        for (NextState comment : this.comments) {
            commentList.add(comment.getLabel());
        }
        showActions(commentList, false);
    }

    private void bindTask(TaskDetail taskDetail) {
        if (taskDetail != null) {
            ((TextView) findViewById(R.id.tv_task_code)).setText(taskDetail.getTaskCode());
            ((TextView) findViewById(R.id.tv_priority)).setText(StringUtils.sanitize(taskDetail.getPriority()));
            ((TextView) findViewById(R.id.tv_duration)).setText(taskDetail.getHours() + " Hrs " + taskDetail.getMinutes() + " mins");
            ((TextView) findViewById(R.id.tv_task_name)).setText(StringUtils.sanitize(taskDetail.getTaskName()));
            ((TextView) findViewById(R.id.tv_descriptions)).setText(StringUtils.sanitize(taskDetail.getDescription()));
            ((TextView) findViewById(R.id.tv_applied_date)).setText(DateUtils2.formatDate(taskDetail.getAppliedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSz", "dd MMM, yyyy"));
            // Whole seconds are split into hours and leftover minutes: 5430 s gives 5430 / 3600 =
            // 1 hour and (5430 / 60) % 60 = 30 minutes, shown as 1 Hrs 30 mins.
            int hours = taskDetail.getTotalTimeLogSeconds() / (3600);
            int minutes = (taskDetail.getTotalTimeLogSeconds() / 60) % 60;
            totalTimeLog.setText(hours + " Hrs " + minutes + " mins");

        }
    }

    @Override
    public void onEdit(String id) {
        // Needs at least three loaded actions; this callback uses the one at index 2.
        handleAction(comments.get(2).getActionId());
    }

    @Override
    public void initViews() {
        loadingHelper = new ContentStatusController(this.findViewById(R.id.root));
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        timeLogRecycler = (RecyclerView) findViewById(R.id.time_log_recycler_view);
        totalTimeLog = (TextView) findViewById(R.id.tv_total_time_log);

        TextView titleText = (TextView) this.findViewById(R.id.tv_toolbar_title);
        titleText.setText("View Task");
    }

    @Override
    public void setListeners() {
        comments = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, new FileViewModel.FileViewModelFactory(new TaskDetailRepository(this))).get(FileViewModel.class);
        setContentView(R.layout.activity_admin_view_task);
        viewModel.loadFile(taskId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart picks up changes made on a screen opened from here, such as
        // AdminEditTaskActivity.
        viewModel.loadFile(taskId);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onPosted(String taskId) {
        // Needs at least two loaded actions; this callback uses the one at index 1.
        handleAction(comments.get(1).getActionId());
    }

    @Override
    public void observeViewModel() {
        readTaskId();
        observeTaskData();
    }

    @Override
    public void initRecyclerView() {
        timeLogs = new ArrayList<>();
        timeLogRecycler.setLayoutManager(new LinearLayoutManager(this));
        timeLogAdapter = new TrailAdapter(timeLogs);
        timeLogRecycler.setAdapter(timeLogAdapter);
    }

    @Override
    public void onZoom(String taskId) {
        // Needs at least one loaded action; this callback uses the one at index 0.
        handleAction(comments.get(0).getActionId());
    }
}
