package com.gardavik.activities.pnm.state;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.machine.MachineDetailsFragment;
import com.gardavik.fragments.machine.PlantDetailsFragment;
import com.gardavik.fragments.pnm.StatePickerSheet;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.equipment.State;
import com.gardavik.models.pnm.Item;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.servicedetail.ServiceDetailViewModel;
import com.gardavik.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * One machine or plant (chosen in StatesActivity through EquipmentStateManager): its details, and
 * a new state picked from the states sheet, saved with a remark and the files added. Answers
 * RESULT_OK once the state is saved.
 */
public class StateDetailsActivity extends BaseErpActivity implements StatePickerSheet.OnStateSelectedListener {

    private static final int REQUEST_FILE = 15;

    private ServiceDetailViewModel viewModel;
    private ContentStatusController statusView;
    private EditText remarkField;
    private TextView filesView;
    private final ArrayList<Attachment> attachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(ServiceDetailViewModel.class);
        setContentView(R.layout.activity_state_details);
    }

    @Override
    public void setupToolbar() {
        Item item = viewModel.getServiceDetail();
        setToolbarTextOnly(item.getName(), item.getState());
    }

    @Override
    public void initViews() {
        statusView = new ContentStatusController(findViewById(R.id.root));
        statusView.hideAll();
        remarkField = findViewById(R.id.et_remark);
        filesView = findViewById(R.id.tv_files);

        Item item = viewModel.getServiceDetail();
        Fragment details = viewModel.isReady() ? new PlantDetailsFragment() : new MachineDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(viewModel.isReady() ? PlantDetailsFragment.EXTRA_MACHINE_MODEL
                : MachineDetailsFragment.EXTRA_MACHINE_MODEL, item);
        details.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_details, details).commit();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_change_state).setOnClickListener(this);
        findViewById(R.id.btn_add_file).setOnClickListener(this);
    }

    @Override
    public void onPrepare() {
        viewModel.getEvents().observe(this, this::onStateSaved);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_change_state) {
            viewModel.startService();
            StatePickerSheet sheet = new StatePickerSheet();
            sheet.setListener(this);
            sheet.show(getSupportFragmentManager(), TAG);
        } else if (v.getId() == R.id.btn_add_file) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onSelected(State state) {
        statusView.showLoadingWithMessage("Updating state...");
        viewModel.submitService(viewModel.getServiceDetail().getId(), state,
                remarkField.getText().toString(), attachments);
    }

    private void onStateSaved(ApiResponse2 response) {
        if (response == null) return;
        statusView.hideAll();
        if (response.getCode() == 161) {
            showToastMessage("State updated");
            setResult(RESULT_OK);
            finish();
        } else {
            showErrorMessage(response.getMessage());
        }
    }

    /**
     * A chosen file is copied into the app's files, as the upload reads it from there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        File copy = new File(getFilesDir(), new File(uri.getLastPathSegment()).getName());
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            attachments.add(FileUtils.attachmentFromPath(copy.getPath()));
            filesView.setText(getResources().getQuantityString(R.plurals.pnm_files, attachments.size(), attachments.size()));
        } catch (Exception e) {
            showErrorMessage("Could not read the file.");
        }
    }
}
