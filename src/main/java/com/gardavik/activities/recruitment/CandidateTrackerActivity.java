package com.gardavik.activities.recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The candidates of the site's openings with their status; a candidate opens its details, where
 * interviews are scheduled.
 */
public class CandidateTrackerActivity extends BaseErpActivity {

    public static final String CANDIDATES_URL = "https://api.example:81/api/recruitment/candidates?companyId=%d&siteId=%d";

    private ListView candidateList;
    private ArrayAdapter<String> candidateAdapter;
    private final ArrayList<String> candidateIds = new ArrayList<>();
    private ContentStatusController loader;

    public static Intent createIntent(Context context) {
        return new Intent(context, CandidateTrackerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_tracker);
    }

    @Override
    public void initViews() {
        candidateList = findViewById(R.id.lv_candidates);
        loader = new ContentStatusController(findViewById(R.id.root));
    }

    @Override
    public void setListeners() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Candidates");
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        candidateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        candidateList.setAdapter(candidateAdapter);
        candidateList.setOnItemClickListener((parent, view, position, id) ->
                startActivity(CandidateDetailsActivity.createIntent(this, candidateIds.get(position))));
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void onLoadData() {
        loader.showProgress();
        String url = String.format(CANDIDATES_URL, AppHelper.getUserId(), AppHelper.getAppSetting());
        AppHelper.getApiClient().getJsonObjectWithToken(this, url, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                loader.hideProgress();
                JSONArray data = response.optJSONArray("data");
                candidateIds.clear();
                candidateAdapter.clear();
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject candidate = data.optJSONObject(i);
                    candidateIds.add(candidate.optString("id"));
                    candidateAdapter.add(candidate.optString("name") + " - " + candidate.optString("opening")
                            + " (" + candidate.optString("status") + ")");
                }
                if (candidateIds.isEmpty()) loader.setStatusText("No candidates");
            }

            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                showErrorMessage(StringUtils.getErrorMessage(error));
            }
        }, false, false, StringUtils.token);
    }
}
