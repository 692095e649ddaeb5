package com.gardavik.activities.store.trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.inventory.mrn.MrnTrip;
import com.gardavik.model.store.po.Mrn;
import com.gardavik.trip.material.MrnTripCreator;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.ViewUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Scan Trip QR (dashboard tile 5): scans a supplier trip's QR code (JSON: the purchase order line
 * and the trip's fields), shows it and adds the trip through MrnTripCreator, as a trip added by
 * hand is added (ADD_MATERIAL_TRIP_FOR_SUPPLIER).
 */
public class AddQRTripActivity extends BaseErpActivity {

    private TextView tripText;
    private View submit;

    public static Intent createIntent(Context context) {
        return new Intent(context, AddQRTripActivity.class);
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle("Scan Trip QR", true);
    }

    @Override
    public void initViews() {
        // the screen shows what it has at once: no loading or empty state over it
        new ContentStatusController(findViewById(R.id.root)).showContent();
        tripText = findViewById(R.id.tv_trip);
        submit = findViewById(R.id.btn_submit);
        ViewUtils.hide(submit);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_scan).setOnClickListener(v -> {
            IntentIntegrator scan = new IntentIntegrator(this);
            scan.setOrientationLocked(false);
            scan.setPrompt("Scan the trip's QR code");
            scan.setBeepEnabled(false);
            scan.initiateScan();
        });
        submit.setOnClickListener(v -> addTrip());
    }

    private void onScanned(String code) {
        try {
            JSONObject json = new JSONObject(code);
            if (!json.has("po_id") || !json.has("item_id")) throw new JSONException("not a trip");
            MrnTripCreator.createInstance(new Mrn(json));
            MrnTrip trip = new MrnTrip(json);
            MrnTripCreator.getInstance().setTrip(trip);
            MrnTripCreator.getInstance().getResult().observe(this, this::onTripResult);
            tripText.setText(MrnTripCreator.getInstance().getMrn().getPoNo() + " · " + trip.getItemName() + " - "
                    + trip.getQuantity() + " · truck " + trip.getTruckNo());
            ViewUtils.show(submit);
        } catch (JSONException e) {
            showToastMessage("This is not a trip QR code");
        }
    }

    private void addTrip() {
        MrnTripCreator creator = MrnTripCreator.getInstance();
        try {
            JSONObject json = new JSONObject(creator.getTrip().toJson().toString());
            json.put("REQUEST_TYPE_SENT", "ADD_MATERIAL_TRIP_FOR_SUPPLIER");
            json.put("site_id", AppHelper.getAppSetting());
            json.put("emp_id", AppHelper.getSiteId());
            double[] location = PrefUtils.getLastLocation(this);
            json.put("latitude", location[0]);
            json.put("longitude", location[1]);
            json.put("actual_timestamp", DateUtils2.getCurrentTimestamp());
            submit.setEnabled(false);
            creator.addTrip(json, new ArrayList<>());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 161 (or 162, photos failed) when the trip is added; 165 refused. */
    private void onTripResult(ApiResponse2 result) {
        if (result == null || result.getCode() == 164) return;
        showToastMessage(result.getMessage());
        if (result.getCode() == 165) {
            submit.setEnabled(true);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) onScanned(result.getContents());
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_qr_trip);
    }
}
