package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapter.hr2.ApproverRequestAdapter;
import com.gardavik.attendance.viewmodel.MissedAttendanceApproverViewModel;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.attendance.ApprovalDialogFragment;
import com.gardavik.model.Attachment;
import com.gardavik.model.attendance.Account;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.attendance.ContactViewModel;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Missed-attendance requests waiting for the signed-in approver, this month so far. Each pending
 * row can be approved, partially approved (hours given) or rejected through ApprovalDialogFragment,
 * which hands the decision back to submitApproval.
 */
public class ApproverPendingAttendanceActivity extends BaseErpActivity {

    private static final int PAGE_SIZE = 30;

    private ContentStatusController progressHelper;
    private RecyclerView recyclerView;
    private ApproverRequestAdapter adapter;
    private final ArrayList<Account> items = new ArrayList<>();
    private ContactViewModel viewModel;
    private String fromDate;
    private String toDate;

    public static Intent createIntent(Context context) {
        return new Intent(context, ApproverPendingAttendanceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, new ContactViewModel.ContactViewModelFactory(
                new MissedAttendanceApproverViewModel(this))).get(ContactViewModel.class);
        setContentView(R.layout.activity_user_pending_attendance);
        loadRequests();
    }

    @Override
    public void initViews() {
        progressHelper = new ContentStatusController(findViewById(R.id.root));
        recyclerView = findViewById(R.id.rv_hr_request_list);
        findViewById(R.id.search_view).setVisibility(View.GONE);
        findViewById(R.id.btn_apply).setVisibility(View.GONE);
        findViewById(R.id.iv_menu).setVisibility(View.GONE);
        setToolbarTitle("AR Requests", false);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        toDate = format.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        fromDate = format.format(calendar.getTime());
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApproverRequestAdapter(this, items, new ApproverRequestAdapter.ApproverActionListener() {
            @Override
            public void onShowApprovers(ArrayList<Attachment> approvers) {
            }

            @Override
            public void onInfoClick(String requestId) {
            }

            @Override
            public void onRejectClick(Account requestItem) {
                showApprovalDialog(requestItem, 3);
            }

            @Override
            public void onApproveClick(Account requestItem) {
                showApprovalDialog(requestItem, 1);
            }

            @Override
            public void onPartialApproveClick(Account requestItem) {
                showApprovalDialog(requestItem, 2);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initObservers() {
        viewModel.getMissedAttendanceList().observe(this, requests -> {
            progressHelper.hideProgress();
            items.clear();
            items.addAll(requests);
            adapter.notifyDataSetChanged();
            progressHelper.setContentVisible(!items.isEmpty());
        });
        viewModel.getErrorMessage().observe(this, message -> {
            progressHelper.hideProgress();
            DialogUtils.showMessage(this, message);
        });
    }

    private void loadRequests() {
        progressHelper.showProgress();
        viewModel.loadPendingAttendance(this, 1, PAGE_SIZE, fromDate, toDate, "", "", "");
    }

    private void showApprovalDialog(Account request, int type) {
        ApprovalDialogFragment dialog = ApprovalDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("CALLER_TYPE", type);
        args.putParcelable("DATA", request);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "Approval");
    }

    /**
     * Sends the approver's decision on one request (type 1 approve, 2 partial, 3 reject), then
     * reloads the list.
     */
    public void submitApproval(String id, String remark, String status, String dayCount, int type) {
        progressHelper.showProgress();
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("remarks", remark);
            params.put("statusId", status);
            params.put("approveDuration", dayCount);
            params.put("userId", AppHelper.getSiteId());
            params.put("companyId", AppHelper.getUserId());
            params.put("siteId", AppHelper.getAppSetting());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(this,
                "https://api.example:81/api/payroll/missed_attendance/approveMissAtt", StringUtils.token, params,
                new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        progressHelper.hideProgress();
                        DialogUtils.showMessage(ApproverPendingAttendanceActivity.this, response.optString("message"));
                        loadRequests();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        progressHelper.hideProgress();
                        DialogUtils.showMessage(ApproverPendingAttendanceActivity.this, StringUtils.getErrorMessage(error));
                    }
                }, false);
    }
}
