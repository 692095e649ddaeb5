package com.gardavik.activities.store.diesel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.Diesel;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.requisition.RequisitionViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rejects the diesel requisition given in EXTRA_REQUISITION with a reason
 * (REJECT_DAILY_REQUISITION); once the server closes it, the day's list is fetched again and the
 * screen ends with RESULT_OK.
 */
public class DieselRejectActivity extends BaseErpActivity {

    public static final String EXTRA_REQUISITION = DieselRejectActivity.class.getCanonicalName() + ".extra_requisition";

    private Diesel requisition;
    private EditText reasonInput;
    private View submitButton;
    private ContentStatusController contentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diesel_reject);
    }

    @Override
    public void initExtras() {
        requisition = getIntent().getParcelableExtra(EXTRA_REQUISITION);
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle(getString(R.string.title_diesel_reject), true);
    }

    @Override
    public void initViews() {
        contentStatus = new ContentStatusController(findViewById(R.id.root));
        reasonInput = findViewById(R.id.et_reason);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    public void setListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) reject();
        else super.onClick(v);
    }

    private void reject() {
        String reason = reasonInput.getText().toString().trim();
        if (reason.isEmpty()) {
            showWarning(getString(R.string.error_reject_reason));
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("REQUEST_TYPE_SENT", "REJECT_DAILY_REQUISITION");
            request.put("requisition_id", requisition.getId());
            request.put("site_id", AppHelper.getAppSetting());
            request.put("emp_id", AppHelper.getSiteId());
            request.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitButton.setEnabled(false);
        contentStatus.showProgress();
        AppHelper.getApiClient().postToServicesFromApp(request, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                contentStatus.hideProgress();
                submitButton.setEnabled(true);
                if (NetworkUtils.isSuccess(response)) {
                    RequisitionViewModel.getInstance().fetchDailyRequisitions();
                    showToastMessage(response.optString("response_msg"));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showErrorMessage(response.optString("response_msg"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                contentStatus.hideProgress();
                submitButton.setEnabled(true);
                showErrorMessage(StringUtils.getErrorMessage(error));
            }
        }, false);
    }
}
