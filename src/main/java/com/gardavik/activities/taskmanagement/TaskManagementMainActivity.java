/*
 * Menu screen for task management where four cards each open a list screen. Admin tasks go to
 * AdminTaskListActivity and projects to ProjectListActivity. The user and follow-up cards both
 * open UserTaskListActivity and differ only in the "USER" or "FOLLOWER" string they pass. The
 * toolbar's navigation icon works as the back button.
 */
package com.gardavik.activities.taskmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.activities.taskmanagement.admin.AdminTaskListActivity;
import com.gardavik.activities.taskmanagement.user.UserTaskListActivity;
import com.gardavik.demohrm.R;

public class TaskManagementMainActivity extends BaseErpActivity {

    private Toolbar toolbar;
    private CardView adminTaskCard, userTaskCard, projectCard, followUpTaskCard;

    public static Intent createIntent(Context context) {
        return new Intent(context, TaskManagementMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_mgmt_main);

    }

    @Override
    public void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_);
        // The toolbar becomes the action bar, and its navigation icon calls onBackPressed.
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {
        adminTaskCard = (CardView) findViewById(R.id.card_admin_task_mgmt);
        userTaskCard = (CardView) findViewById(R.id.card_user_task_mgmt);
        projectCard = (CardView) findViewById(R.id.card_project_mgmt);
        followUpTaskCard = (CardView) findViewById(R.id.card_follow_up_task_mgmt);
    }

    @Override
    public void setListeners() {
        adminTaskCard.setOnClickListener(this);
        userTaskCard.setOnClickListener(this);
        projectCard.setOnClickListener(this);
        followUpTaskCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the four cards leaves the intent null, so no screen is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.card_admin_task_mgmt:
                intent = AdminTaskListActivity.createIntent(this);
                break;
            case R.id.card_follow_up_task_mgmt:
                intent = UserTaskListActivity.newIntent(this, "FOLLOWER");
                break;
            case R.id.card_project_mgmt:
                intent = ProjectListActivity.createIntent(this);
                break;
            case R.id.card_user_task_mgmt:
                intent = UserTaskListActivity.newIntent(this, "USER");
                break;
        }

        if (intent != null)
            startActivity(intent);
    }
}
