package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.ModelListener;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.Comment;
import com.gardavik.util.FileUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a record, oldest first, then those still being sent. A tap on an attachment
 * opens it; a tap on a failed comment sends it again.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    private final Context context;
    private final ModelListener listener;
    private final ArrayList<Comment> comments = new ArrayList<>();
    private final ArrayList<Comment> outgoing = new ArrayList<>();

    public CommentsAdapter(Context context, ModelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private Comment get(int position) {
        return position < comments.size() ? comments.get(position) : outgoing.get(position - comments.size());
    }

    /**
     * The comments the server holds; comments not sent yet stay after them.
     */
    public void setItems(List<Comment> items) {
        // those sent are in the server's list now
        outgoing.removeIf(comment -> comment.getState() == Comment.STATE_SENT);
        comments.clear();
        if (items != null) comments.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A comment just submitted; null (nothing was submitted) is ignored.
     */
    public void addComment(Comment comment) {
        if (comment == null) return;
        outgoing.add(comment);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The server's answer to the oldest comment being sent: 161 sent, anything else failed.
     */
    public void addResponse(ApiResponse2 response) {
        for (int i = 0; i < outgoing.size(); i++) {
            Comment comment = outgoing.get(i);
            if (comment.getState() == Comment.STATE_PENDING) {
                comment.setState(response.getCode() == 161 ? Comment.STATE_SENT : Comment.STATE_FAILED);
                notifyItemChanged(comments.size() + i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.row_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        Comment comment = get(position);
        holder.authorView.setText(comment.getCreatedBy());
        holder.messageView.setText(comment.getMessage());
        holder.timeView.setText(comment.getState() == Comment.STATE_PENDING ? "Sending…"
                : comment.getState() == Comment.STATE_FAILED ? "Not sent. Tap to retry." : comment.getCreatedOn());
        holder.fileView.setText(comment.getFileName());
        ViewUtils.setVisible(comment.hasAttachment(), holder.fileView);
    }

    @Override
    public int getItemCount() {
        return comments.size() + outgoing.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView authorView;
        TextView messageView;
        TextView timeView;
        TextView fileView;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            authorView = itemView.findViewById(R.id.tv_comment_author);
            messageView = itemView.findViewById(R.id.tv_comment_message);
            timeView = itemView.findViewById(R.id.tv_comment_time);
            fileView = itemView.findViewById(R.id.tv_comment_file);
            fileView.setOnClickListener(v -> {
                Comment comment = get(getAdapterPosition());
                Attachment attachment = FileUtils.createAttachment(comment.getFileName(), comment.getFilePath(), "");
                listener.onFirstModel(attachment);
            });
            itemView.setOnClickListener(v -> {
                Comment comment = get(getAdapterPosition());
                if (comment.getState() == Comment.STATE_FAILED) {
                    comment.setState(Comment.STATE_PENDING);
                    notifyItemChanged(getAdapterPosition());
                    listener.onSecondModel(comment);
                }
            });
        }
    }
}
