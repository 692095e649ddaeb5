/*
 * Lists task comments, and each row shows the author, the formatted creation time, the comment
 * text and a button named after its first attachment. The current user id is read once from
 * AppHelper.getSiteId() at construction and compared with each comment's user id, so the current
 * user's own comments are labelled "You". Tapping the button hands the comment's whole attachment
 * list to the OnCommentFilesClickListener the caller supplied, if there is one. The comment list
 * belongs to the caller and is shared by reference.
 */
package com.gardavik.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;
import com.gardavik.model.task.CommentItem;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;

public final class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private final ArrayList<CommentItem> comments;
    /**
     * Captured once in the constructor, so a later change to the site id is not seen until a new
     * adapter is created.
     */
    private final int currentUserId;
    /**
     * May be null, and then taps on the download button do nothing.
     */
    private final OnCommentFilesClickListener fileClickListener;

    /**
     * Receives every attachment of the tapped comment, not only the first file named on the
     * button.
     */
    public interface OnCommentFilesClickListener {
        void onFilesSelected(ArrayList<Attachment> arrayList);
    }

    public CommentAdapter(ArrayList<CommentItem> commentList, OnCommentFilesClickListener onFileClickLister) {
        this.comments = commentList;
        this.fileClickListener = onFileClickLister;
        this.currentUserId = AppHelper.getSiteId();
    }

    /**
     * Static helper that the per-row lambda calls. It takes the adapter explicitly and checks the
     * listener for null before passing on the attachments.
     */
    private static void onDownloadClick(CommentAdapter commentAdapter, CommentItem commentItem, View view) {
        OnCommentFilesClickListener onCommentFilesClickListener = commentAdapter.fileClickListener;
        if (onCommentFilesClickListener != null) {
            onCommentFilesClickListener.onFilesSelected(commentItem.getAttachments());
        }
    }

    public void onBindViewHolder(@NonNull CommentViewHolder commentViewHolder, int position) {
        TextView textView;
        String name;
        CommentItem commentItem = this.comments.get(position);
        // When the ids match, the stored user name is replaced by "You", so the current user's own
        // name never shows on their comments.
        if (this.currentUserId == commentItem.getUserId()) {
            textView = commentViewHolder.getUserNameView();
            name = "You";
        } else {
            textView = commentViewHolder.getUserNameView();
            name = commentItem.getUserName();
        }
        textView.setText(name);
        // The input pattern expects milliseconds and a numeric zone offset. The output is
        // day/month/year with a 24-hour time that includes seconds.
        commentViewHolder.getDateView().setText(DateUtils2.formatDate(commentItem.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy, HH:mm:ss"));
        commentViewHolder.getCommentView().setText(commentItem.getComment());
        // getAttachments() must not be null. Both branches set it so a recycled row never shows a
        // stale button.
        if (commentItem.getAttachments().size() > 0) {
            commentViewHolder.getDownloadButton().setVisibility(View.VISIBLE);
            // Only the first attachment's file name is shown, even when the comment has several.
            commentViewHolder.getDownloadButton().setText(commentItem.getAttachments().get(0).getFileName());
        } else {
            commentViewHolder.getDownloadButton().setVisibility(View.GONE);
        }
        // Set again on every bind so a recycled row always passes this comment's attachments, not
        // those of the comment it showed before.
        commentViewHolder.getDownloadButton().setOnClickListener(view -> onDownloadClick(this, commentItem, view));
    }

    @NonNull
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task_comment, parent, false);
        return new CommentViewHolder(view);
    }

    public int getItemCount() {
        return this.comments.size();
    }

    /**
     * Caches the row's views once per inflated row so binding does not repeat the lookups.
     */
    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        private final TextView commentView;
        private final TextView dateView;
        private final MaterialButton downloadButton;
        private final TextView userNameView;

        public CommentViewHolder(View view) {
            super(view);
            view.findViewById(R.id.iv_user);
            this.userNameView = (TextView) view.findViewById(R.id.tv_user_name);
            this.dateView = (TextView) view.findViewById(R.id.tv_date_time);
            this.commentView = (TextView) view.findViewById(R.id.tv_comment);
            this.downloadButton = (MaterialButton) view.findViewById(R.id.btn_download_file);
        }

        public final MaterialButton getDownloadButton() {
            return this.downloadButton;
        }

        public final TextView getCommentView() {
            return this.commentView;
        }

        public final TextView getDateView() {
            return this.dateView;
        }

        public final TextView getUserNameView() {
            return this.userNameView;
        }
    }
}
