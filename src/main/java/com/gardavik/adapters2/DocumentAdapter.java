/*
 * Shows task documents, and each row has the document name, a summary of who can see it, a button
 * that opens it and a delete button. Opening goes through FileUtils: a MIME type is taken from the
 * document name, an intent is built, and the activity is started from the tapped view's context.
 * Deleting removes the item straight from the caller's list and refreshes every row with
 * notifyDataSetChanged. The visibility summary shows the first employee's name and, when there are
 * more, a coloured "+N more" suffix rendered from HTML.
 */
package com.gardavik.adapters2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.text.HtmlCompat;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.task.TaskDocument;
import com.gardavik.util.FileUtils;

import java.util.ArrayList;

public final class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    /**
     * The caller's own list, so deletions made here also change it.
     */
    private final ArrayList<TaskDocument> documents;

    public DocumentAdapter(ArrayList<TaskDocument> documentList) {
        this.documents = documentList;
    }

    // Opens the document when it has a non-empty url
    private static void onDocumentClick(TaskDocument taskDocument, View view) {
        // A null or zero-length url makes the tap do nothing. The MIME type comes from the
        // document name, not from the url.
        if (taskDocument.getUrl() != null) {
            CharSequence url = taskDocument.getUrl();
            boolean hasUrl = true;
            if (url.length() <= 0) {
                hasUrl = false;
            }
            if (hasUrl) {
                Context context = view.getContext();
                Intent createIntent = FileUtils.createIntent(view.getContext(), "View", FileUtils.getMimeType(taskDocument.getName()), taskDocument.getUrl());
                context.startActivity(createIntent);
            }
        }
    }

    /**
     * The position was captured when the row was bound. notifyDataSetChanged rebinds every row,
     * which gives each delete listener a fresh position after the removal.
     */
    private static void onDeleteClick(DocumentAdapter documentAdapter, int position, View view) {
        documentAdapter.documents.remove(position);
        documentAdapter.notifyDataSetChanged();
    }

    public void onBindViewHolder(@NonNull DocumentViewHolder documentViewHolder, int position) {
        TaskDocument taskDocument = this.documents.get(position);
        documentViewHolder.getNameView().setText(taskDocument.getName());
        ArrayList<Employee> visibleTo = taskDocument.getVisibleTo();
        // There are three cases. No employees clears the text, so a recycled row shows no stale
        // name. One employee shows that name alone. More than one shows the first name plus a
        // count.
        if (visibleTo.size() > 0) {
            if (visibleTo.size() == 1) {
                TextView visibleToView = documentViewHolder.getVisibleToView();
                visibleToView.setText(visibleTo.get(0).getName());
            } else {
                // With three employees, this builds the first name followed by " +2 more" inside a
                // font colour tag. HtmlCompat flag 0 is the legacy parsing mode.
                String nameString = visibleTo.get(0).getName() + "<font color='#0A8BFA'> +" + (visibleTo.size() - 1) + " more</font>";
                TextView visibleToView2 = documentViewHolder.getVisibleToView();
                CharSequence names = HtmlCompat.fromHtml(nameString, 0);
                visibleToView2.setText(names);
            }
        } else {
            documentViewHolder.getVisibleToView().setText("");
        }
        // The open button is labelled with the same document name shown above it.
        documentViewHolder.getRequiredFileButton().setText(taskDocument.getName());
        documentViewHolder.getRequiredFileButton().setOnClickListener(view -> onDocumentClick(taskDocument, view));
        // Passes the position as it stood at bind time, which stays correct because every delete
        // rebinds all rows.
        documentViewHolder.getDeleteButton().setOnClickListener(view -> onDeleteClick(this, position, view));
    }

    @NonNull
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task_document, parent, false);
        return new DocumentViewHolder(view);
    }

    public int getItemCount() {
        return this.documents.size();
    }

    /**
     * Caches the four row views looked up from row_task_document.
     */
    public static final class DocumentViewHolder extends RecyclerView.ViewHolder {
        private final MaterialButton deleteButton;
        private final TextView nameView;
        private final MaterialButton requiredFileButton;
        private final TextView visibleToView;

        public DocumentViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_document_name);
            this.visibleToView = (TextView) view.findViewById(R.id.tv_auto_complete_visible_to);
            this.requiredFileButton = (MaterialButton) view.findViewById(R.id.btn_required_file);
            this.deleteButton = (MaterialButton) view.findViewById(R.id.btn_delete);
        }

        public final MaterialButton getDeleteButton() {
            return this.deleteButton;
        }

        public final MaterialButton getRequiredFileButton() {
            return this.requiredFileButton;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getVisibleToView() {
            return this.visibleToView;
        }
    }
}
