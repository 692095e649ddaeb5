package com.gardavik.activities.store.requisition;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters.store.requisition.DraftItemAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.requisition2.CivilRequisitionFragment;
import com.gardavik.fragments.requisition2.CreateDieselRequisitionFragment;
import com.gardavik.fragments.requisition2.CreateEquipmentRequisitionFragment;
import com.gardavik.fragments.requisition2.CreateHeaderRequisitionFragment;
import com.gardavik.fragments.requisition2.CreateLubricantRequisitionFragment;
import com.gardavik.fragments.requisition2.MechanicalRequisitionCreateFragment;
import com.gardavik.fragments.requisition2.RequisitionFormFragment;
import com.gardavik.fragments.requisition2.SearchMaterialFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.category.Category;
import com.gardavik.model.requisition.create.selection.ProjectSelection;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.requisition2.RequisitionCreator;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.requisition.create.RequisitionViewModel2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * A new requisition for the department in EXTRA_CATEGORY: the project whose head approves it,
 * items added one at a time through the department's form, files attached, then Submit
 * (RequisitionCreator).
 * Ends with RESULT_OK once the requisition is created.
 */
public class RequisitionAddActivity extends BaseErpActivity {

    public static final String TAG = RequisitionAddActivity.class.getCanonicalName();
    public static final String EXTRA_CATEGORY = TAG + ".extra_category";
    private static final int REQUEST_FILE = 15;

    private Category category;
    private RequisitionCreator creator;
    private RequisitionViewModel2 viewModel;
    private RequisitionFormFragment form;
    private DraftItemAdapter adapter;
    private ContentStatusController status;
    private final ArrayList<Attachment> attachments = new ArrayList<>();

    @Override
    public void setupToolbar() {
        setToolbarTextOnly("New requisition", category.getName());
    }

    @Override
    public void initViews() {
        status = new ContentStatusController(findViewById(R.id.root));
        RecyclerView items = findViewById(R.id.rv_items);
        items.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DraftItemAdapter(this, category.getName(), (viewId, position) -> confirmRemove(position));
        items.setAdapter(adapter);
        showForm();
        status.showContent();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_find_project).setOnClickListener(this);
        findViewById(R.id.btn_attach_file).setOnClickListener(this);
        findViewById(R.id.btn_add_item).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        viewModel.getRequisitionHost().getProject().observe(this, this::onProjectPicked);
        creator.getItemList().observe(this, adapter::setItems);
        creator.getResult().observe(this, this::onResult);
    }

    /** The form of the department (1 Civil to 6 Lubricant). */
    private static RequisitionFormFragment createForm(int departmentId) {
        switch (departmentId) {
            case 2:
                return new MechanicalRequisitionCreateFragment();
            case 3:
                return new CreateHeaderRequisitionFragment();
            case 4:
                return new CreateDieselRequisitionFragment();
            case 5:
                return new CreateEquipmentRequisitionFragment();
            case 6:
                return new CreateLubricantRequisitionFragment();
            default:
                return new CivilRequisitionFragment();
        }
    }

    /** A fresh form of the department for the next item. */
    private void showForm() {
        viewModel.getRequisitionHost().clearSelections();
        form = createForm(category.getId());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_form, form).commitNow();
        form.getResultLiveData().observe(this, this::onFormResult);
    }

    private void onFormResult(ApiResponse2 result) {
        if (result != null && result.getCode() == 161) {
            showToastMessage("Item added");
            showForm();
        }
    }

    private void onProjectPicked(ProjectSelection project) {
        creator.setApprover(project);
        StringUtils.setText(findViewById(R.id.tv_project), project.getName() + " (" + project.getHodName() + ")");
    }

    private void confirmRemove(int position) {
        new AlertDialog.Builder(this)
                .setMessage("Remove this item?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> creator.removeItem(position))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> adapter.resetSelection())
                .show();
    }

    private void submit() {
        if (!creator.hasApprover()) {
            showToastMessage("Please select the project.");
        } else if (!creator.hasItems()) {
            showToastMessage("Please add at least one item.");
        } else if (!creator.isSubmitting()) {
            creator.setSubmitting(true);
            creator.submit(attachments);
        }
    }

    private void onResult(ApiResponse2 result) {
        if (result == null) return;
        if (result.getCode() == 164) {
            status.showLoadingWithMessage(result.getMessage());
            return;
        }
        creator.setSubmitting(false);
        status.showContent();
        if (result.getCode() == 161) {
            showToastMessage(result.getMessage());
            setResult(RESULT_OK);
            finish();
        } else {
            DialogUtils.showErrorDialog(this, result.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_find_project) {
            viewModel.getRequisitionHost().setSearchType(18);
            new SearchMaterialFragment().show(getSupportFragmentManager(), SearchMaterialFragment.class.getCanonicalName());
        } else if (v.getId() == R.id.btn_attach_file) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE);
        } else if (v.getId() == R.id.btn_add_item) {
            form.onSubmit();
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        } else {
            super.onClick(v);
        }
    }

    /** A chosen file is copied into the app's cache and attached under its own name. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (RuntimeException e) {
            // not a content uri: the path's last segment names it
        }
        File copy = new File(getCacheDir(), new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            DialogUtils.showErrorDialog(this, "The file could not be read.");
            return;
        }
        attachments.add(FileUtils.attachmentFromPath(copy.getPath()));
        List<String> names = new ArrayList<>();
        for (Attachment attachment : attachments) names.add(attachment.getName());
        StringUtils.setText(findViewById(R.id.tv_files), "Files: " + TextUtils.join(", ", names));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) RequisitionCreator.clearInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        creator = new RequisitionCreator(this);
        creator.setCategory(category);
        viewModel = ViewModelProviders.of(this).get(RequisitionViewModel2.class);
        setContentView(R.layout.activity_requisition_add);
    }
}
