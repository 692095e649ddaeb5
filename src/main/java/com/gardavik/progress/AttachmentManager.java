/*
 * Manages file attachments for a screen. It launches the camera, an image picker or a document
 * chooser, turns their results into Attachment objects kept in a map keyed by path, and lists them
 * in a dialog. The constructor builds the dialog, and attachView must run next, since it wires the
 * two buttons and creates the map and the LiveData whose observer keeps the button labels in step
 * with the map. Results are fed back by calling handleResult or addCapturedFile. When a
 * DownloadListener is set, dialog, open, remove and capture events go to it instead of the
 * built-in handling.
 */
package com.gardavik.progress;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.adapters.FilesAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.DownloadListener;
import com.gardavik.listeners.StateListener;
import com.gardavik.model.Attachment;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AttachmentManager implements StateListener{
    public static final String TAG = "AttachmentManager";

    private AlertDialog filesDialog;
    private View rootView;

    private File captureDirectory;
    /**
     * Set by startNamedCapture and never cleared, so a later plain openCamera reuses the last
     * name.
     */
    private String captureName;
    /**
     * Absolute path of the last image file created for the camera; addFile falls back to it when
     * given a null path.
     */
    private String capturedPath;
    /**
     * The same list object is handed to FilesAdapter in setupDialog, so clearing or filling it
     * here changes what the dialog shows once notifyDataSetChanged runs.
     */
    private ArrayList<String> filePaths;
    private FilesAdapter filesAdapter;
    /**
     * Keyed by file path, which keeps the same file from being added twice; it is null until
     * attachView runs.
     */
    private HashMap<String, Attachment> chosenFiles;
    private MutableLiveData<HashMap<String, Attachment>> filesLiveData;

    private MaterialButton viewFilesButton;
    private MaterialButton addFilesButton;
    private AppCompatActivity activity;
    /**
     * When non-null, it takes over the add-file button and the opening and removing of list items,
     * and it is told of each newly created camera file.
     */
    private DownloadListener listener;
    private String folderPath;
    private boolean cameraFirst;
    private String emptyLabel;
    private boolean showAddButton;

    public AttachmentManager(AppCompatActivity activity, DownloadListener listener) {
        this(activity, "", listener);
    }

    public AttachmentManager(AppCompatActivity activity, String folderPath) {
        this(activity, folderPath, null);
    }

    /**
     * Builds the dialog at once, but the buttons, rootView and chosenFiles stay null until
     * attachView is called.
     */
    public AttachmentManager(AppCompatActivity activity, String folderPath, DownloadListener listener) {
        this.activity = activity;
        this.folderPath = folderPath;
        this.listener = listener;
        captureDirectory = null;
        showAddButton = true;
        setupDialog();
    }

    private void onViewFilesClick(View view) {
        loadFilesDialogAsync();
    }

    private void onAddFilesClick(View view) {
        // With cameraFirst the options sheet is skipped and the rear camera opens directly.
        if (cameraFirst) {
            openCamera();
        } else {
            showAttachSheetModal();
        }
    }

    // region UI

    private void updateButtons(HashMap<String, Attachment> files) {
        // For example, two entries give "2 files attached." and the attach-more label. With none,
        // the view button is disabled and blank, and the add button keeps its current text unless
        // emptyLabel is set.
        if (files.size() > 0) {
            viewFilesButton.setEnabled(true);
            viewFilesButton.setText(
                    String.format(Locale.getDefault(), "%d files attached.", files.size()));
            addFilesButton.setText(activity.getString(R.string.attach_more));
        } else {
            viewFilesButton.setEnabled(false);
            viewFilesButton.setText("");
            if (emptyLabel != null) {
                addFilesButton.setText(emptyLabel);
            }
        }
    }

    private void onAddFileDialogClick(DialogInterface di, int id) {
        // With a listener the dialog is left open and only onDownloadCancel is called; otherwise
        // the dialog closes and the options sheet opens.
        if (listener != null) {
            listener.onDownloadCancel();
        } else {
            di.dismiss();
            showAttachSheetModal();
        }
    }

    private void showDefaultDialog() {
        // The same flag decides both whether items can be selected and whether the Add File button
        // appears.
        showDialog(activity, null, showAddButton, showAddButton);
    }

    /**
     * Called on a background thread. On the main thread it rebuilds the dialog list from each
     * attachment's own path, not from the map key, then shows the dialog.
     */
    private void prepareFilesDialog() {
        AppExecutors.getInstance().runOnMainThread(() -> {
            filePaths.clear();
            for (String path : this.chosenFiles.keySet()) {
                Log.i(TAG, "showFilesListDialog: p:/- " + path);
                Log.i(TAG, "showFilesListDialog: n:/- " + chosenFiles.get(path).getName());
                filePaths.add(chosenFiles.get(path).getPath());
            }
            showDefaultDialog();
        });
    }

    private void removeFileInBackground(String filePath) {
        // Runs off the main thread; removeFile reports the change with postValue, which LiveData
        // allows from any thread.
        AppHelper.runInBackground(() -> removeFile(filePath));
    }

    private void showDialog(Context context, ArrayList<String> attachments,
                            boolean selectable, boolean showAddButton) {
        filesAdapter.setSelectionMode(selectable);
        // A null list keeps filePaths as prepareFilesDialog left it.
        if (attachments != null) {
            this.filePaths.clear();
            this.filePaths.addAll(attachments);
        }
        filesAdapter.notifyDataSetChanged();
        if (showAddButton) {
            // setButton replaces any earlier positive button, so repeated calls do not stack
            // handlers; when the flag is false, a button set by an earlier call stays.
            filesDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Add File",
                    (di, i) -> AttachmentManager.this.onAddFileDialogClick(di, i)
            );
        }
        filesDialog.show();
        // Styled after show(), once the dialog's buttons and views exist.
        DialogUtils.styleDialog(context, filesDialog);
    }

    private void loadFilesDialogAsync() {
        AppHelper.runInBackground(AttachmentManager.this::prepareFilesDialog);
    }

    // endregion

    // region Intents

    @SuppressLint("InlinedApi")
    private void startCameraCapture(boolean frontFacing) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (frontFacing) {
            // These extras are read by some camera apps to pick the front lens.
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING",
                    Camera.CameraInfo.CAMERA_FACING_FRONT);
        }

        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If this throws IOException, photoFile stays null, capturedPath keeps its
                // previous value and nothing is launched, with no error shown.
                photoFile = FileUtils.createImageFile(activity, captureDirectory, captureName);
                capturedPath = photoFile.getAbsolutePath();

                // The listener hears of the new file before the camera has written to it.
                if (listener != null) {
                    listener.onDownloadComplete(capturedPath, photoFile);
                }
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority has to match a FileProvider declared in the manifest, otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(activity,
                        "com.gardavik.demohrm.provider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Only without frontFacing: it overwrote the front camera asked for above
                if (!frontFacing)
                    cameraIntent.putExtra("android.intent.extras.CAMERA_FACING",
                            Camera.CameraInfo.CAMERA_FACING_BACK);
                // Request codes 13 here, 14 for the image picker and 15 for the file chooser let a
                // result handler tell the three results apart.
                activity.startActivityForResult(cameraIntent, 13);
            }
        } else {
            DialogUtils.showErrorDialog(activity, activity.getString(R.string.camera_error));
        }
    }

    private void startFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Single selection is asked for; handleResult still reads ClipData should a chooser return
        // several items.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setType("*/*");
        activity.startActivityForResult(intent, 15);
    }

    private void startImagePicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Ensure that there's an activity to pick images
        if (photoPickerIntent.resolveActivity(activity.getPackageManager()) != null) {
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            photoPickerIntent.setType("image/*");

            activity.startActivityForResult(photoPickerIntent, 14);
        } else {
            DialogUtils.showErrorDialog(activity, activity.getString(R.string.camera_error));
        }
    }

    // endregion

    // region File Handling

    private void addFile(String filePath, boolean showExists) {
        // A null path means a camera result, so the path saved in startCameraCapture is used; if
        // there is none, the call only logs an error.
        if (filePath == null) {
            if (capturedPath == null) {
                LogUtils.logError(TAG, "addFile: File path not found!");
                return;
            } else {
                filePath = capturedPath;
            }
        }

        // Posting the same map instance still notifies the observer, which recounts the map in
        // updateButtons. A duplicate shows a toast only when showExists is true, so multi-item
        // results skip duplicates silently.
        if (!chosenFiles.containsKey(filePath)) {
            chosenFiles.put(filePath, FileUtils.attachmentFromPath(filePath));
            filesLiveData.postValue(chosenFiles);
        } else if(showExists){
            Toast.makeText(activity, "File already chosen.", Toast.LENGTH_SHORT).show();
        }
    }

    // endregion

    private void setupDialog() {
        filePaths = new ArrayList<>();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.MaterialDialog);
        dialogBuilder.setTitle("Files");
        dialogBuilder.setCancelable(true);

        View promptsView = LayoutInflater.from(activity).inflate(R.layout.layout_files_dialog, null);
        dialogBuilder.setView(promptsView);

        RecyclerView filesRecycler = promptsView.findViewById(R.id.recycler_files);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        filesRecycler.setLayoutManager(linearLayoutManager);

        // Item taps go to openFileAt and remove taps go to confirmRemoveFile.
        filesAdapter = new FilesAdapter(
                activity,
                filePaths,
                (position, filePosition) -> openFileAt(position, filePosition),
                this::confirmRemoveFile
        );
        filesRecycler.setAdapter(filesAdapter);

        filesDialog = dialogBuilder.create();
    }

    private void openFileAt(int position, int filePosition) {
        // With a listener only the list index is passed on. Otherwise a view intent for that path
        // is started, and any failure, for example no app to open it, is printed and dropped.
        if (listener != null){
            listener.onDownloadProgress(filePosition);
        }else {
            try {
                LogUtils.debug(TAG + ".initialiseViewerDialog: ", "filePath = " + filePaths.get(filePosition) + "\nfileName = " + FileUtils.getFileName(filePaths.get(filePosition)));
                activity.startActivity(FileUtils.getViewIntent(activity, folderPath,
                        FileUtils.getFileName(filePaths.get(filePosition)), filePaths.get(filePosition))
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void removeFileAt(int file) {
        // The index is resolved against filePaths only now, after the delete was confirmed.
        removeFileInBackground(filePaths.get(file));
    }

    private void confirmRemoveFile(int itemIndex) {
        if (listener != null){
            listener.onDownloadStart(itemIndex);
        }else {
            // The list dialog is closed before the delete prompt and reopens only when the view
            // button is tapped again.
            filesDialog.dismiss();
            DialogUtils.confirmDelete(activity, () -> removeFileAt(itemIndex));
        }
    }

    private void removeFile(String filePath) {
        String foundPath = null;
        // When no key matches, foundPath stays null and remove(null) leaves the map unchanged, but
        // the LiveData is still posted.
        for (String path : chosenFiles.keySet()) {
            if (path.equals(filePath)) {
                foundPath = path;
                break;
            }
        }
        chosenFiles.remove(foundPath);
        filesLiveData.postValue(chosenFiles);
    }

    public void setEmptyLabel(String emptyLabel) {
        this.emptyLabel = emptyLabel;
    }

    public void setCameraFirst(boolean cameraFirst) {
        this.cameraFirst = cameraFirst;
    }

    // region Data

    public void setAttachedFiles(boolean viewOnly, ArrayList<Attachment> files) {
        // Visibility is applied even when files is null. This needs attachView to have run, since
        // it uses addFilesButton and rootView.
        ViewUtils.setVisible(!viewOnly,
                addFilesButton, rootView.findViewById(R.id.sep_file_actions));
        if (files == null) {
            return;
        }
        // A non-null list replaces the current map rather than merging with it, keyed by each
        // attachment's own path.
        chosenFiles.clear();
        for (int i = 0; i < files.size(); i++) {
            chosenFiles.put(files.get(i).getPath(), files.get(i));
        }
        filesLiveData.postValue(chosenFiles);
    }

    public void attachDefaultView(View contentView) {
        attachView(contentView, true);
    }

    public void attachView(View contentView, boolean showAddButton){
        this.rootView = contentView;
        this.showAddButton = showAddButton;

        viewFilesButton = contentView.findViewById(R.id.btn_view_files);
        viewFilesButton.setOnClickListener(this::onViewFilesClick);

        addFilesButton = contentView.findViewById(R.id.btn_add_files);
        addFilesButton.setOnClickListener(this::onAddFilesClick);

        // Each call starts a fresh empty map and LiveData, so attachments chosen before are
        // dropped.
        chosenFiles = new HashMap<>();
        filesLiveData = new MutableLiveData<>();
        // The first posted empty map disables the view button through updateButtons.
        filesLiveData.postValue(chosenFiles);

        // Bound to the activity's lifecycle, so updates are delivered only while the activity is
        // started.
        filesLiveData.observe(activity, files -> {
            updateButtons(files);
        });
    }

    public void showAttachSheet() {
        // Passes this manager as the StateListener, whose callbacks below open the picker, camera
        // or chooser.
        DialogUtils.showAttachOptions(activity, this, false);
    }

    public void showAttachSheetModal() {
        DialogUtils.showAttachOptions(activity, this, true);
    }

    public void showFilesView() {
        try {
            // Any failure, such as rootView still being null before attachView, is ignored.
            ViewUtils.show(rootView.findViewById(R.id.mcv_files_view));
        }catch (Exception ignore){}
    }

    // endregion

    @Override
    public void onEnabled() {
        // onEnabled opens the image picker, onDisabled the camera and onReset the file chooser.
        openImagePicker();
    }

    @Override
    public void onDisabled() {
        openCamera();
    }

    @Override
    public void onReset() {
        openFileChooser();
    }

    public interface ItemActionListener {
        void onItemAction(int filePos);
    }

    public void setButtonsEnabled(boolean enabled) {
        // The null checks cover calls made before attachView.
        if (viewFilesButton != null) {
            viewFilesButton.setEnabled(enabled);
        }
        if (addFilesButton != null) {
            addFilesButton.setEnabled(enabled);
        }
    }

    public void addCapturedFile() {
        addFile(null, true);
    }

    public void handleResult(Intent data) {
        try {
            // A single result arrives in getData; several come as ClipData, where duplicates are
            // skipped without a toast. Any exception, such as a null data intent, is printed and
            // ignored.
            if (data.getData() != null) {
                String filePath = getDataPath(data);
                if (!StringUtils.isEmpty(filePath))
                    addFile(filePath, true);
            } else if (data.getClipData() != null) {
                String[] filePaths = getClipDataPaths(data);
                if (filePaths != null) {
                    for (String path : filePaths) {
                        if (!StringUtils.isEmpty(path)) {
                            addFile(path, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean dismissIfShowing() {
        // Returns true only when it closed a visible dialog.
        if (filesDialog != null && filesDialog.isShowing()) {
            filesDialog.dismiss();
            return true;
        }
        return false;
    }

    public String[] getClipDataPaths(Intent data) {
        try {
            if (data.getClipData() != null) {
                // There is one slot per item. Items whose path cannot be resolved stay null after
                // a message dialog, so callers must skip empty entries.
                String[] paths = new String[data.getClipData().getItemCount()];
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    ClipData.Item item = data.getClipData().getItemAt(i);
                    Uri uri = item.getUri();

                    String path = FileUtils.getPathFromUri(activity, uri);
                    if (path == null)
                        DialogUtils.showMessageDialog(
                                activity,
                                "Unable to fetch file from SDCard.\nMove the file into Device Memory and try again."
                        );
                    else
                        paths[i] = path;
                }
                return paths;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDataPath(Intent data) {
        try {
            if (data.getData() != null) {
                String path = FileUtils.getPathFromUri(activity, data.getData());
                // When the direct lookup fails, a fallback lookup is tried if FileUtils allows it.
                // If both fail, the user is told and null is returned.
                if (path == null){
                    if(FileUtils.canUseFallbackPath(activity))
                        path = FileUtils.getFallbackPathFromUri(activity, data.getData());
                    if (path == null)
                        DialogUtils.showMessageDialog(
                            activity,
                            "Unable to fetch file from SDCard.\nMove the file into Device Memory and try again."
                    );else return path;
                }
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a new list in HashMap iteration order, which is not the order the files were added.
     */
    public ArrayList<Attachment> getAttachedFiles() {
        ArrayList<Attachment> files = new ArrayList<>();
        for (String key : chosenFiles.keySet()){
            files.add(chosenFiles.get(key));
        }
        return files;
    }

    public void openCamera() {
        launchCamera(false);
    }

    public void openNamedCamera(String name) {
        startNamedCapture(name, false);
    }

    public void startNamedCapture(String name, boolean frontFacing) {
        this.captureName = name;
        launchCamera(frontFacing);
    }

    public void launchCamera(boolean frontFacing) {
        // Before API 23 permissions are granted at install time, so no runtime check is made.
        // Otherwise the camera starts only if checkPermission, called with code 10, returns true.
        if (Build.VERSION.SDK_INT < 23 || AppHelper.checkPermission(activity, 10)) {
            startCameraCapture(frontFacing);
        }
    }

    public void openFileChooser() {
        // 12, not the image picker's 11, so the permission result tells the two apart
        if (Build.VERSION.SDK_INT < 23 || AppHelper.checkPermission(activity, 12)) {
            startFileChooser();
        }
    }

    public void openImagePicker() {
        if (Build.VERSION.SDK_INT < 23 || AppHelper.checkPermission(activity, 11)) {
            startImagePicker();
        }
    }

    public boolean hasAttachments() {
        // Requires attachView, since chosenFiles is null before it runs.
        return chosenFiles.size() != 0;
    }

    public void hideFilesView() {
        try {
            ViewUtils.hide(rootView.findViewById(R.id.mcv_files_view));
        }catch (Exception ignore){}
    }
}
