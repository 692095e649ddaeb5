/*
 * Shows loan files in the same chip layout as FileActionAdapter, but as a plain list that can be
 * picked from. The action icon is hidden and only taps on the whole row reach the listener. The
 * listener gets the LoanFile and its position, read from the list it was given at construction.
 * The item count is that list's size.
 */
package com.gardavik.loan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.ViewIds;
import com.gardavik.demohrm.R;
import com.gardavik.model.loan.LoanFile;

import java.util.ArrayList;

public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    private final ArrayList<LoanFile> fileList;
    private final OnFileClickListener itemClickListener;

    /**
     * The context parameter is accepted but not stored or used.
     */
    public FileListAdapter(Context context, ArrayList<LoanFile> fileList, OnFileClickListener itemClickListener) {
        this.fileList = fileList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The shared chip layout always includes the action icon, so every bind hides it. Without
     * this, this list would show an icon that does nothing.
     */
    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(ViewIds.tvFileName)).setText(fileList.get(position).getFileName());
        ((TextView) holder.itemView.findViewById(ViewIds.tvFileDetail)).setText(fileList.get(position).getFileDetail());
        ((ImageView) holder.itemView.findViewById(ViewIds.ivFileAction)).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(view ->
                itemClickListener.onFileClick(fileList.get(position), position));
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null root, so the layout's root layout attributes are not
        // resolved against the RecyclerView, unlike in FileActionAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_loan_chip_layout, null, false);
        return new FileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public FileViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnFileClickListener {

        void onFileClick(LoanFile file, int position);
    }
}
