package com.gardavik.activities.recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.interview.ScheduleInterviewFragment;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One candidate: opening, status and the interviews scheduled so far; "Schedule interview" opens
 * ScheduleInterviewFragment, which calls refreshCandidateDetails once the interview is saved.
 */
public class CandidateDetailsActivity extends BaseErpActivity {

    public static final String EXTRA_CANDIDATE_ID = "candidate_id";
    public static final String DETAILS_URL = "https://api.example:81/api/recruitment/candidate_details?candidateId=";

    private TextView nameView;
    private TextView openingView;
    private TextView statusView;
    private ListView interviewList;
    private ArrayAdapter<String> interviewAdapter;
    private ContentStatusController loader;
    private String candidateId;
    private JSONObject candidate;

    public static Intent createIntent(Context context, String candidateId) {
        return new Intent(context, CandidateDetailsActivity.class).putExtra(EXTRA_CANDIDATE_ID, candidateId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_details);
    }

    @Override
    public void initViews() {
        nameView = findViewById(R.id.tv_candidate_name);
        openingView = findViewById(R.id.tv_opening);
        statusView = findViewById(R.id.tv_status);
        interviewList = findViewById(R.id.lv_interviews);
        loader = new ContentStatusController(findViewById(R.id.root));
    }

    @Override
    public void setListeners() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Candidate");
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        findViewById(R.id.btn_schedule_interview).setOnClickListener(this);
        interviewAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        interviewList.setAdapter(interviewAdapter);
    }

    @Override
    public void initExtras() {
        candidateId = getIntent().getStringExtra(EXTRA_CANDIDATE_ID);
        refreshCandidateDetails();
    }

    @Override
    public void setupToolbar() {
    }

    public void refreshCandidateDetails() {
        loader.showProgress();
        AppHelper.getApiClient().getJsonObjectWithToken(this, DETAILS_URL + candidateId, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                loader.hideProgress();
                candidate = response.optJSONObject("data");
                if (candidate == null) {
                    showErrorMessage(response.optString("message"));
                    return;
                }
                nameView.setText(candidate.optString("name"));
                openingView.setText(candidate.optString("opening"));
                statusView.setText(candidate.optString("status"));
                interviewAdapter.clear();
                JSONArray interviews = candidate.optJSONArray("interviewTrack");
                for (int i = 0; interviews != null && i < interviews.length(); i++) {
                    JSONObject interview = interviews.optJSONObject(i);
                    interviewAdapter.add(interview.optString("interviewDate") + " "
                            + interview.optJSONObject("interviewType").optString("name") + " with "
                            + interview.optJSONObject("interviewer").optString("name"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                showErrorMessage(StringUtils.getErrorMessage(error));
            }
        }, false, false, StringUtils.token);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_schedule_interview) {
            if (candidate == null) return;
            ScheduleInterviewFragment.newInstance(candidateId, candidate.optString("trackId"),
                    candidate.optString("openingId"), candidate.optString("statusId"))
                    .show(getSupportFragmentManager(), "Schedule Interview");
        } else {
            super.onClick(v);
        }
    }
}
