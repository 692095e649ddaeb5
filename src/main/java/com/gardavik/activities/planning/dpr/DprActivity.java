package com.gardavik.activities.planning.dpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters.planning.dpr.ResourceAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.model.site.boq.Boq;
import com.gardavik.model.site.boq.BoqResource;
import com.gardavik.model.site.boq.DprResourceHolder;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The DPR form: a BOQ of the site, the work done and a description, and the resources used,
 * picked in DprAddResourceActivity from the BOQ's resources through DprResourceHolder.
 */
public class DprActivity extends BaseErpActivity {

    public static final String BOQS_URL = "https://api.example:81/api/planning/v1/site_boqs?siteId=";
    public static final String BOQ_DETAILS_URL = "https://api.example:81/api/planning/v1/boq_details?siteId=%d&boqId=%d";
    public static final String SAVE_DPR_URL = "https://api.example:81/api/planning/v1/save_dpr";
    private static final int REQUEST_RESOURCES = 4952;

    private Spinner boqSpinner;
    private EditText quantityInput;
    private EditText descriptionInput;
    private RecyclerView resourceList;
    private ContentStatusController loader;
    private ArrayAdapter<String> boqAdapter;
    private final ArrayList<Boq> boqs = new ArrayList<>();
    private final ArrayList<BoqResource> resources = new ArrayList<>();
    private ResourceAdapter resourceAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, DprActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpr);
    }

    @Override
    public void initViews() {
        boqSpinner = findViewById(R.id.spinner_boq);
        quantityInput = findViewById(R.id.et_quantity);
        descriptionInput = findViewById(R.id.et_description);
        resourceList = findViewById(R.id.recycler_resources);
        loader = new ContentStatusController(findViewById(R.id.root));
    }

    @Override
    public void setListeners() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("New DPR");
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        findViewById(R.id.btn_add_resources).setOnClickListener(this);
        findViewById(R.id.btn_save_dpr).setOnClickListener(this);
        boqAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        boqSpinner.setAdapter(boqAdapter);
        boqSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadBoqDetail(boqs.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void initRecycler() {
        resourceAdapter = new ResourceAdapter(this, resources, new ResourceAdapter.ResourceActionListener() {
            @Override
            public void onResourceSelected(int position) {
            }

            @Override
            public void onResourceRemoved(int position) {
                resources.remove(position);
                resourceAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onQuantityChanged(int position, double qty) {
            }
        }, false);
        resourceList.setAdapter(resourceAdapter);
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void onLoadData() {
        loader.showProgress();
        AppHelper.getApiClient().getJsonObjectWithToken(this, BOQS_URL + AppHelper.getAppSetting(), new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                loader.hideProgress();
                if (response.optJSONArray("data") == null) {
                    showErrorMessage(response.optString("message"));
                    return;
                }
                boqs.clear();
                boqs.addAll(ApiJsonParser.parseBoqList(response));
                boqAdapter.clear();
                for (Boq boq : boqs) {
                    boqAdapter.add(boq.getName());
                }
            }

            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                showErrorMessage(StringUtils.getErrorMessage(error));
            }
        }, false, false, StringUtils.token);
    }

    private void loadBoqDetail(Boq boq) {
        DprResourceHolder.getInstance().clearCreateSource();
        resources.clear();
        resourceAdapter.notifyDataSetChanged();
        String url = String.format(BOQ_DETAILS_URL, AppHelper.getAppSetting(), boq.getId());
        AppHelper.getApiClient().getJsonObjectWithToken(this, url, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optJSONObject("data") != null) {
                    DprResourceHolder.getInstance().setCreateSource(ApiJsonParser.parseBoqDetail(response, true));
                }
            }

            @Override
            public void onError(VolleyError error) {
                showErrorMessage(StringUtils.getErrorMessage(error));
            }
        }, false, false, StringUtils.token);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_resources) {
            if (DprResourceHolder.getInstance().getCreateSource() == null) {
                ViewUtils.showToast(this, "Please select a BOQ!");
                return;
            }
            startActivityForResult(DprAddResourceActivity.createIntent(this, false), REQUEST_RESOURCES);
        } else if (v.getId() == R.id.btn_save_dpr) {
            saveDpr();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESOURCES && resultCode == RESULT_OK) {
            resources.clear();
            resources.addAll(DprResourceHolder.getInstance().getCreateResources());
            resourceAdapter.notifyDataSetChanged();
        }
    }

    private void saveDpr() {
        if (boqs.isEmpty() || quantityInput.getText().toString().trim().isEmpty()) {
            ViewUtils.showToast(this, "Please enter the work done!");
            return;
        }
        if (resources.isEmpty()) {
            ViewUtils.showToast(this, "Please add resources!");
            return;
        }
        JSONObject dpr = new JSONObject();
        try {
            dpr.put("siteId", AppHelper.getAppSetting());
            dpr.put("boqId", boqs.get(boqSpinner.getSelectedItemPosition()).getId());
            dpr.put("quantity", NumberUtils.parseDouble(quantityInput.getText().toString()));
            dpr.put("description", descriptionInput.getText().toString().trim());
            dpr.put("userLoginId", AppHelper.getSiteId());
            JSONArray used = new JSONArray();
            for (BoqResource resource : resources) {
                used.put(new JSONObject()
                        .put("resourceType", resource.getResourceType())
                        .put("siteBoqResourceId", resource.getId())
                        .put("quantity", resource.getQuantity()));
            }
            dpr.put("siteBoqDprResources", used);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loader.showProgress();
        AppHelper.getApiClient().postJsonWithToken(this, SAVE_DPR_URL, StringUtils.token, dpr, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                loader.hideProgress();
                if (response.optInt("status") == 200) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showErrorMessage(response.optString("message"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                showErrorMessage(StringUtils.getErrorMessage(error));
            }
        }, false);
    }
}
