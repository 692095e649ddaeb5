/*
 * Hub screen that sends the user either to marking their own attendance or, when the starting
 * intent allows it, to the supervisor attendance screen. Permissions are checked on creation and
 * again before the user flow opens. The supervisor card is made visible only when the
 * IS_SUPERVISOR_PERMISSION extra is true, which Companion.createIntent sets.
 */
package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.util.DialogUtils;

public final class AttendanceMainActivity extends BaseErpActivity {
    public static final AttendanceMainActivity.Companion Companion = new AttendanceMainActivity.Companion();

    private Toolbar toolbar;
    private CardView userCard;
    private CardView supervisorCard;
  /**
   * Copied from the intent extra in onCreate; false when the extra is absent.
   */
  private boolean isSupervisor;

    private static final void onToolbarNavigationClick(AttendanceMainActivity activity, View view) {
        activity.onBackPressed();
    }

    @Override
  public void initViews() {
        this.userCard =
                (CardView) this.findViewById(R.id.card_user);
        this.supervisorCard = (CardView) this.findViewById(R.id.card_supervisor);
    }

    @Override
  public void setListeners() {
        // CardView is a FrameLayout, so one local variable serves both cards; the null checks skip
        // any card not found in the layout.
        FrameLayout card = this.userCard;
        if (card != null) {
            card.setOnClickListener(this);
        }

        card = this.supervisorCard;
        if (card != null) {
            card.setOnClickListener(this);
        }

    }

    @Override
  public void onClick(@Nullable View view) {
        // Base handling runs first; a null view maps to a null id and matches neither card.
        super.onClick(view);
        Integer viewId;
        if (view == null) {
            viewId = null;
        } else {
            viewId = view.getId();
        }

        if (viewId != null && viewId == R.id.card_user) {
            // Without permissions, the dialog is shown instead of opening attendance marking, so
            // the user is asked again on each tap.
            if (DialogUtils.hasPermissions(this)) {
                this.startActivity(MarkAttendanceActivity.Companion.createIntent(this));
            } else {
                DialogUtils.showPermissionDialog(this);
            }

        } else if (viewId != null && viewId == R.id.card_supervisor) {
            this.startActivity(SupervisorAttendanceActivity.Companion.createIntent(this));
        }

    }

    @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_attendance_main);
        if (!DialogUtils.hasPermissions(this)) {
            DialogUtils.showPermissionDialog(this);
        }

        this.isSupervisor = this.getIntent().getBooleanExtra("IS_SUPERVISOR_PERMISSION", false);
        if (this.isSupervisor) {
            // If the card has not been looked up yet, it keeps the visibility defined in the
            // layout.
            FrameLayout supervisorCard = this.supervisorCard;
            if (supervisorCard != null) {
                supervisorCard.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
  public void setupToolbar() {
        this.toolbar =
                (Toolbar) this.findViewById(R.id.toolbar_);
        this.setSupportActionBar(this.toolbar);
        Toolbar currentToolbar = this.toolbar;
        if (currentToolbar != null) {
            AttendanceMainActivity activity = this;
            // Captures this activity so the navigation icon acts like the back button.
            currentToolbar.setNavigationOnClickListener(view -> onToolbarNavigationClick(activity, view));
        }

    }

    public static final class Companion {
      private Companion() {
      }

        /**
         * The extra key must match the one onCreate reads.
         */
        public final Intent createIntent(Context context, boolean isSupervisor) {
            Intent intent = new Intent(context, AttendanceMainActivity.class);
            intent.putExtra("IS_SUPERVISOR_PERMISSION", isSupervisor);
            return intent;
        }
    }
}
