/*
 * Shows the comment thread for one record of one module and lets the user post text comments,
 * optionally with one attached file. The module and record ids come from the intent extras. An
 * ItemViewModel loads the list on start, on pull-to-refresh and page by page through
 * LoadMoreListener, and publishes it to setComments, which replaces the adapter's items. Results
 * of posting arrive through a separate upload-status stream observed in loadData. A chosen file's
 * path is held in pendingFilePath from the picker result until the send tap. setListeners must run
 * before setupRecyclerView, because it creates the layout manager that the recycler view and
 * LoadMoreListener share.
 */
package com.gardavik.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.adapters.CommentsAdapter;
import com.gardavik.attendance2.RequestRepository;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.DownloadListener;
import com.gardavik.listeners.ModelListener;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.Comment;
import com.gardavik.progress.AttachmentManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.ItemViewModel;

import java.io.File;
import java.util.List;

public class CommentsActivity extends BaseErpActivity implements
        SwipeRefreshLayout.OnRefreshListener, DownloadListener {

    private static final String CLASS_NAME = CommentsActivity.class.getCanonicalName();

    /**
     * Callers put the module and record ids under these keys; the canonical class name prefix
     * keeps them apart from other activities' extras.
     */
    public static final String EXTRA_MODULE = CLASS_NAME + ".extra_module";
    public static final String EXTRA_ID = CLASS_NAME + ".extra_id";

    /**
     * Path sent with the next comment; null means a text-only comment. A download completion or a
     * picker result sets it, and remove, send or an unsuccessful result clear it.
     */
    private String pendingFilePath;

    ItemViewModel viewModel;
    int moduleId, recordId;
    /**
     * Stops duplicate page requests: LoadMoreListener sets it before asking for the next page, and
     * setComments clears it when any list arrives.
     */
    boolean loadingMore = false;
    // views
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton filesButton, removeButton, sendButton;
    private TextView fileNameView;
    private EditText messageInput;
    private ContentStatusController emptyStateView;
    private LinearLayoutManager layoutManager;
    private CommentsAdapter adapter;
    private AttachmentManager mediaPicker;

    private RecyclerView.AdapterDataObserver dataObserver;

    /**
     * Called for each upload result observed in loadData; the adapter decides how the result
     * changes the shown comments.
     */
    private void onCommentAdded(ApiResponse2 response) {
        adapter.addResponse(response);
    }

    /**
     * Replaces the whole list, whether it came from a refresh or a next-page load, and re-allows
     * paging.
     */
    private void setComments(List<Comment> data) {
        loadingMore = false;
        adapter.setItems(data);
    }

    @Override
    public void onDownloadStart(int id) {

    }

    @Override
    public void onDownloadProgress(int progress) {

    }

    @Override
    public void onDownloadCancel() {

    }

    @Override
    public void onDownloadComplete(String fileId, File file) {
        // The id string, not the File, is kept as the pending path; request code 13 in
        // onActivityResult later reads it back.
        pendingFilePath = fileId;
    }

    @Override
    public void initViews() {
        emptyStateView = new ContentStatusController(findViewById(R.id.root));
        mediaPicker = new AttachmentManager(this, this);
        swipeRefreshLayout = findViewById(R.id.srl_comments);
        filesButton = findViewById(R.id.fab_files);
        removeButton = findViewById(R.id.fab_remove);
        // Hidden until a file is attached, so there is nothing to remove at start.
        removeButton.hide();
        sendButton = findViewById(R.id.fab_send);
        fileNameView = findViewById(R.id.tv_file_name);
        messageInput = findViewById(R.id.et_message);
    }

    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        filesButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Created here, not in setupRecyclerView, and used there both as the recycler's layout
        // manager and by LoadMoreListener.
        layoutManager = new LinearLayoutManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result sets an attachment; a failed or cancelled result for any
        // request code drops the pending file and clears its label.
        if (resultCode == RESULT_OK) {
            String path;
            String filename;

            switch (requestCode) {
                // the file path was already stored before this result arrived
                case 13:
                    path = pendingFilePath;
                    break;
                // the file path is read from the returned data
                case 14:
                case 15:
                    path = mediaPicker.getDataPath(data);
                    pendingFilePath = path;
                    break;
                // A successful result with any other request code leaves the current attachment as
                // it was.
                default:
                    return;
            }

            filename = FileUtils.getFileName(path);
            StringUtils.setText(fileNameView, filename);

            // The remove button appears only when a non-empty file name could be taken from the
            // path.
            ViewUtils.setVisible(!StringUtils.isEmpty(filename), removeButton);
            hideKeyboard();
        } else {
            pendingFilePath = null;
            StringUtils.setText(fileNameView, "");
            removeButton.hide();
        }
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        switch (id) {
            case R.id.fab_files:
                mediaPicker.showAttachSheetModal();
                break;
            case R.id.fab_remove:
                pendingFilePath = null;

                StringUtils.setText(fileNameView, "");
                removeButton.hide();
                break;
            case R.id.fab_send:
                // An empty or whitespace-only message is never sent, even with a file attached,
                // and then nothing is reset.
                if (StringUtils.isEmpty(messageInput.getText().toString().trim())) {
                    return;
                }

                // The view model call returns the new comment, which goes straight into the
                // adapter. When a file is pending, the attachment is built from its path. The
                // message text is trimmed in each place it is read.
                adapter.addComment(
                        pendingFilePath != null
                                ? viewModel.addCommentWithAttachment(moduleId, recordId, messageInput.getText().toString().trim(), FileUtils.attachmentFromPath(pendingFilePath))
                                : viewModel.addComment(moduleId, recordId, messageInput.getText().toString().trim())
                );

                // Attachment state and input are reset only after the comment was handed to the
                // adapter, so the next comment starts as text-only.
                pendingFilePath = null;
                messageInput.setText("");

                removeButton.hide();
                StringUtils.setText(fileNameView, "");

                hideKeyboard();
                break;
            default:
                // Ids not handled here go to the base activity.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(
                this,
                new ItemViewModel.Factory(new RequestRepository(this))
        ).get(ItemViewModel.class);

        // Missing extras fall back to 0 for both ids.
        moduleId = getIntent().getIntExtra(EXTRA_MODULE, 0);
        recordId = getIntent().getIntExtra(EXTRA_ID, 0);
        setContentView(R.layout.activity_comments);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupRecyclerView, so the observer no longer refers to
        // this activity's views after destruction.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; once it is granted, request codes 10, 11 and 12
        // reopen the camera, the image picker and the file chooser respectively.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 10) {
                mediaPicker.openCamera();
            } else if (requestCode == 11) {
                mediaPicker.openImagePicker();
            } else if (requestCode == 12) {
                mediaPicker.openFileChooser();
            }
        }
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle("Comments", true);
    }

    @Override
    public void onRefresh() {
        // The third argument is false here and in setupRecyclerView, and true only from
        // LoadMoreListener.
        viewModel.loadComments(moduleId, recordId, false);
    }

    @Override
    public void loadData() {
        // Posting results reach the adapter through onCommentAdded, including re-sends started
        // from the adapter's listener.
        viewModel.getUploadStatus().observe(this, this::onCommentAdded);
    }

    @Override
    public void setupRecyclerView() {
        final RecyclerView recyclerView = findViewById(R.id.rv_comments);

        recyclerView.setLayoutManager(layoutManager);
        // First callback opens a tapped attachment in a viewer; second re-posts a comment through
        // the view model.
        adapter = new CommentsAdapter(this, new ModelListener() {
            @Override
            public void onFirstModel(Attachment data) {
                startActivity(
                        FileUtils.getViewIntent(
                                CommentsActivity.this,
                                "COMMENTS",
                                data
                        )
                );
            }

            @Override
            public void onSecondModel(Comment data) {
                // The re-post's return value is not added to the adapter; its result shows up only
                // through the upload-status observer.
                if (data.hasAttachment()) {
                    viewModel.addCommentWithAttachment(
                            moduleId,
                            recordId,
                            data.getMessage(),
                            FileUtils.attachmentFromPath(data.getFilePath())
                    );
                } else {
                    viewModel.addComment(
                            moduleId,
                            recordId,
                            data.getMessage()
                    );
                }
            }
        });

        // Kept in a field so onDestroy can unregister the same instance.
        adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                swipeRefreshLayout.setRefreshing(false);
                emptyStateView.setContentVisible(adapter.getItemCount() != 0);

                // Jumps to the last position so the newest comment is visible after each load or
                // insert.
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                swipeRefreshLayout.setRefreshing(false);
                emptyStateView.setContentVisible(adapter.getItemCount() != 0);

                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
        // Observed before the first loadComments call below, so the first list already reaches
        // setComments.
        viewModel.getComments().observe(this, this::setComments);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreListener(this, layoutManager));
        viewModel.loadComments(moduleId, recordId, false);
    }
}
