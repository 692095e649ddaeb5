package com.gardavik.activities.mess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.model.mess.MessItem;
import com.gardavik.models.UserSession;
import com.gardavik.viewmodel2.MainViewModel;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's own mess QR code: the JSON that MessAdminActivity scans (empId, messId, companyId,
 * siteId) for the mess chosen among the user's approved messes.
 */
public class MessUserActivity extends BaseErpActivity {

    private TextView toolbarTitle;
    private ImageView backIcon;
    private Spinner messSpinner;
    private ImageView qrCodeView;
    private ArrayAdapter<String> spinnerAdapter;
    private final ArrayList<MessItem> messList = new ArrayList<>();
    private MainViewModel viewModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, MessUserActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_user);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        viewModel.getOfflineItems().observe(this, messes -> {
            messList.clear();
            messList.addAll(messes);
            spinnerAdapter.clear();
            for (MessItem mess : messes) {
                spinnerAdapter.add(mess.getName());
            }
            showQrCode(messList.isEmpty() ? null : messList.get(0));
        });
        viewModel.initialize(this);
    }

    @Override
    public void initViews() {
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        messSpinner = findViewById(R.id.spinner_mess_type);
        qrCodeView = findViewById(R.id.iv_qr_code);
    }

    @Override
    public void setListeners() {
        toolbarTitle.setText("Mess");
        backIcon.setOnClickListener(this);
        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        messSpinner.setAdapter(spinnerAdapter);
        messSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showQrCode(messList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void setupToolbar() {
    }

    private void showQrCode(MessItem mess) {
        if (mess == null) {
            qrCodeView.setImageDrawable(null);
            showInfoMessage("You are not a member of any mess.");
            return;
        }
        UserSession session = getSession();
        try {
            JSONObject code = new JSONObject();
            code.put("empId", String.valueOf(session.getEmployeeId()));
            code.put("messId", mess.getId());
            code.put("companyId", String.valueOf(session.getCompanyId()));
            code.put("siteId", session.getSiteId());
            qrCodeView.setImageBitmap(new BarcodeEncoder().encodeBitmap(code.toString(), BarcodeFormat.QR_CODE, 480, 480));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
