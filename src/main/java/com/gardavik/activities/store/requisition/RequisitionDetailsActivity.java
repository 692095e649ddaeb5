package com.gardavik.activities.store.requisition;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters.store.requisition.RequisitionItemAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.requisition.EditValueFragment;
import com.gardavik.fragments.requisition.RequisitionViewFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.RequisitionItem;
import com.gardavik.models.store.requisition.RequisitionDetails;
import com.gardavik.models.store.requisition.RequisitionHeader;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.requisition2.RequisitionApprover;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * One requisition, loaded by the list into RequisitionApprover: its header and items (a tap
 * shows the item; while it waits for the user's approval an item's quantity can be changed or
 * the item removed), approve or reject with a comment, force close with a reason. A change made
 * here ends the screen with RESULT_OK so the list reloads.
 */
public class RequisitionDetailsActivity extends BaseErpActivity {

    private static final int PENDING = 1, APPROVED = 2;

    private RequisitionApprover approver;
    private RequisitionDetails details;
    private ContentStatusController status;
    private RequisitionItemAdapter adapter;
    private boolean approving;

    @Override
    public void setupToolbar() {
        setToolbarTitle("Requisition", true);
    }

    @Override
    public void initViews() {
        status = new ContentStatusController(findViewById(R.id.root));
        RequisitionHeader header = details.getDetailsHeader();
        StringUtils.setText(findViewById(R.id.tv_requisition_no), header.getRequisitionNo());
        StringUtils.setText(findViewById(R.id.tv_department), header.getDepartmentName() + " · " + header.getDate());
        StringUtils.setText(findViewById(R.id.tv_prepared_by), "Prepared by " + header.getPreparedBy());
        StringUtils.setText(findViewById(R.id.tv_hod), "Approver " + header.getHodName());
        StringUtils.setText(findViewById(R.id.tv_comment), header.getComment());
        StringUtils.setText(findViewById(R.id.tv_status), header.getStatusName());
        List<String> files = new ArrayList<>();
        for (Attachment attachment : approver.getAttachments()) files.add(attachment.getFileName());
        StringUtils.setText(findViewById(R.id.tv_files), files.isEmpty() ? "" : "Files: " + TextUtils.join(", ", files));

        int me = AppHelper.getSiteId();
        approving = details.getStatus() == PENDING && header.getHodId() == me;
        boolean closable = (details.getStatus() == PENDING || details.getStatus() == APPROVED)
                && (header.getEmpId() == me || header.getHodId() == me);
        ViewUtils.setVisible(approving, findViewById(R.id.btn_approve), findViewById(R.id.btn_reject));
        ViewUtils.setVisible(closable, findViewById(R.id.btn_force_close));

        RecyclerView items = findViewById(R.id.rv_items);
        items.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RequisitionItemAdapter(this, (viewId, position) -> onItemClicked(position));
        items.setAdapter(adapter);
        ViewUtils.decorateList(this, items);
        adapter.setItems(approver.getItems());
        status.showContent();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_approve).setOnClickListener(this);
        findViewById(R.id.btn_reject).setOnClickListener(this);
        findViewById(R.id.btn_force_close).setOnClickListener(this);
        approver.getResult().observe(this, this::onResult);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_approve) {
            askText("Approve requisition", "Comment", comment -> send(() -> approver.approve(true, comment)));
        } else if (v.getId() == R.id.btn_reject) {
            askText("Reject requisition", "Reason for rejection", comment -> send(() -> approver.approve(false, comment)));
        } else if (v.getId() == R.id.btn_force_close) {
            askText("Force close requisition", "Reason", reason -> send(() -> approver.forceClose(reason)));
        } else {
            super.onClick(v);
        }
    }

    private void send(Runnable request) {
        status.showLoadingWithMessage("Please wait...");
        request.run();
    }

    private void onResult(ApiResponse2 result) {
        if (result == null) return;
        status.showContent();
        if (result.getCode() == 161) {
            showToastMessage(result.getMessage());
            setResult(RESULT_OK);
            finish();
        } else {
            DialogUtils.showErrorDialog(this, result.getMessage());
        }
    }

    private void onItemClicked(int position) {
        adapter.resetSelection();
        if (!approving) {
            showItem(position);
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"View item", "Change quantity", "Remove item"}, (dialog, which) -> {
                    if (which == 0) showItem(position);
                    else if (which == 1) changeQuantity(position);
                    else if (approver.markRemoved(position)) adapter.setItems(approver.getItems());
                })
                .show();
    }

    private void showItem(int position) {
        RequisitionViewFragment sheet = new RequisitionViewFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(RequisitionViewFragment.EXTRA_MODULE_ID, 1);
        arguments.putInt(RequisitionViewFragment.EXTRA_DEPARTMENT_ID, details.getDepartmentId());
        arguments.putParcelable(RequisitionViewFragment.EXTRA_ITEM_MODEL, approver.getItems().get(position).getRequisitionItem());
        sheet.setArguments(arguments);
        sheet.show(getSupportFragmentManager(), RequisitionViewFragment.TAG);
    }

    private void changeQuantity(int position) {
        RequisitionItem<?> item = approver.getItems().get(position).getRequisitionItem();
        EditValueFragment sheet = new EditValueFragment();
        sheet.setValues(getString(R.string.change_quantity), null,
                StringUtils.formatQuantity(item.isUpdated() ? item.getNewQuantity() : item.getRequestedQuantity()));
        sheet.setValueListener(value -> {
            if (approver.updateQuantity(position, value)) adapter.setItems(approver.getItems());
        });
        sheet.show(getSupportFragmentManager(), EditValueFragment.TAG);
    }

    private void askText(String title, String hint, Consumer<String> onText) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onText.accept(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        approver = RequisitionApprover.getInstance();
        details = approver.getDetails();
        setContentView(R.layout.activity_requisition_details);
    }
}
