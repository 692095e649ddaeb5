package com.gardavik.activities.planning.dpr;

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
import com.gardavik.model.site.boq.SiteBoq;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The site's daily progress reports (DPRs), newest last; "New DPR" opens the DPR form and the
 * list reloads when a DPR is saved.
 */
public class DprsActivity extends BaseErpActivity {

    public static final String DPRS_URL = "https://api.example:81/api/planning/v1/site_dprs?siteId=";
    private static final int REQUEST_NEW_DPR = 4951;

    private ListView dprList;
    private ArrayAdapter<String> dprAdapter;
    private ContentStatusController loader;

    public static Intent createIntent(Context context) {
        return new Intent(context, DprsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dprs);
    }

    @Override
    public void initViews() {
        dprList = findViewById(R.id.lv_dprs);
        loader = new ContentStatusController(findViewById(R.id.root));
    }

    @Override
    public void setListeners() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("DPR");
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        findViewById(R.id.btn_new_dpr).setOnClickListener(this);
        dprAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        dprList.setAdapter(dprAdapter);
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void onLoadData() {
        loader.showProgress();
        AppHelper.getApiClient().getJsonObjectWithToken(this, DPRS_URL + AppHelper.getAppSetting(), new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                loader.hideProgress();
                JSONArray data = response.optJSONArray("data");
                dprAdapter.clear();
                for (SiteBoq dpr : ApiJsonParser.parseSiteBoqDprStrings(data == null ? new JSONArray() : data)) {
                    dprAdapter.add(dpr.getBoqName() + ": " + dpr.getQuantity() + " " + dpr.getUnit() + " - " + dpr.getDescription());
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
        if (v.getId() == R.id.btn_new_dpr) {
            startActivityForResult(DprActivity.createIntent(this), REQUEST_NEW_DPR);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_DPR && resultCode == RESULT_OK) {
            onLoadData();
        }
    }
}
