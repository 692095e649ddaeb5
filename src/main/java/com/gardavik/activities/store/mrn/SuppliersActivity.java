package com.gardavik.activities.store.mrn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.FilterParams;
import com.gardavik.network.ApiError;
import com.gardavik.trip.material.MaterialTripAdder;
import com.gardavik.trip.material.SupplierPoViewModel;
import com.gardavik.util.DateUtils;
import com.gardavik.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Add Trip (dashboard tile 5): a supplier, one of its purchase orders and a line of it
 * (SupplierPoViewModel), then the trip's government trip no., truck, transporter, quantity,
 * challan, remarks and photos, added through MaterialTripAdder (the trip, then its photos).
 */
public class SuppliersActivity extends BaseErpActivity implements AdapterView.OnItemSelectedListener {

    private static final int PICK_PHOTO = 14;

    private SupplierPoViewModel viewModel;
    private Spinner suppliers, purchaseOrders, items;
    private EditText governmentTripNo, truckNo, transportNo, quantity, challanNo, remarks;
    private TextView photos;
    private View submit;
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    private int supplierIndex = -1, poIndex = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, SuppliersActivity.class);
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle("Add Trip", true);
    }

    @Override
    public void initViews() {
        // the screen shows what it has at once: no loading or empty state over it
        new ContentStatusController(findViewById(R.id.root)).showContent();
        suppliers = findViewById(R.id.sp_supplier);
        purchaseOrders = findViewById(R.id.sp_po);
        items = findViewById(R.id.sp_item);
        governmentTripNo = findViewById(R.id.et_government_trip_no);
        truckNo = findViewById(R.id.et_truck_no);
        transportNo = findViewById(R.id.et_transport_no);
        quantity = findViewById(R.id.et_quantity);
        challanNo = findViewById(R.id.et_challan_no);
        remarks = findViewById(R.id.et_remarks);
        photos = findViewById(R.id.tv_photos);
        submit = findViewById(R.id.btn_submit);
    }

    @Override
    public void setListeners() {
        suppliers.setOnItemSelectedListener(this);
        purchaseOrders.setOnItemSelectedListener(this);
        findViewById(R.id.btn_add_photo).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
        submit.setOnClickListener(v -> addTrip());
    }

    @Override
    public void onLoadData() {
        viewModel.getSuppliersLiveData().observe(this, list -> {
            show(suppliers, list);
            supplierIndex = -1;
            if (!list.isEmpty()) onItemSelected(suppliers, null, suppliers.getSelectedItemPosition(), 0);
        });
        viewModel.getPurchaseOrdersLiveData().observe(this, list -> {
            show(purchaseOrders, list);
            poIndex = -1;
            if (!list.isEmpty()) onItemSelected(purchaseOrders, null, purchaseOrders.getSelectedItemPosition(), 0);
        });
        viewModel.getItemsLiveData().observe(this, list -> show(items, list));
        viewModel.getErrorMessage().observe(this, this::onError);
        viewModel.loadSuppliers(new FilterParams.Builder().build());
    }

    private void show(Spinner spinner, List<?> list) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>(list));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == suppliers && position != supplierIndex) {
            supplierIndex = position;
            viewModel.loadPurchaseOrders(position);
        } else if (parent == purchaseOrders && position != poIndex) {
            poIndex = position;
            viewModel.loadItems(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void onError(ApiError error) {
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) showToastMessage(error.getMessage());
    }

    private void addTrip() {
        if (items.getSelectedItemPosition() < 0) {
            showToastMessage("Choose a PO item");
            return;
        }
        viewModel.selectItem(poIndex, items.getSelectedItemPosition());
        MaterialTripAdder adder = MaterialTripAdder.getInstance();
        adder.getResult().observe(this, this::onTripResult);
        submit.setEnabled(false);
        adder.addTrip(governmentTripNo.getText().toString().trim(), truckNo.getText().toString().trim(),
                transportNo.getText().toString().trim(), quantity.getText().toString().trim(),
                challanNo.getText().toString().trim(), remarks.getText().toString().trim(), attachments);
    }

    /** 164 while the photos upload; 161 (or 162, photos failed) when the trip is added; 165 refused. */
    private void onTripResult(ApiResponse2 result) {
        if (result == null) return;
        showToastMessage(result.getMessage());
        if (result.getCode() == 161 || result.getCode() == 162) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (result.getCode() == 165) {
            submit.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            attachments.add(FileUtils.attachmentFromPath(DateUtils.getImagePath(data.getData(), this)));
            photos.setText(attachments.size() + " photo(s)");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new SupplierPoViewModel();
        setContentView(R.layout.activity_suppliers);
    }
}
