/*
 * Shows a list of loan files as chip rows, with a file name and a detail line in each, and passes
 * two kinds of tap to a listener. onCreateViewHolder inflates the chip layout against the
 * RecyclerView. onBindViewHolder fills both texts and attaches one handler to the action icon and
 * another to the whole row. Each handler passes the LoanFile and its position. The adapter keeps
 * the list it was given and reads from it on every bind and every count.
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

public final class FileActionAdapter extends RecyclerView.Adapter<FileActionAdapter.FileActionViewHolder> {
    private final ArrayList<LoanFile> fileList;
    private final OnFileActionListener itemClickListener;

    /**
     * The context parameter is accepted but not stored or used.
     */
    public FileActionAdapter(
            Context context,
            ArrayList<LoanFile> fileList,
            OnFileActionListener itemClickListener
    ) {
        this.fileList = fileList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The handlers are replaced on every bind, so a recycled row reports the item it was last
     * bound to. Each handler looks up the file in the list at click time, using the bound
     * position.
     */
    @Override
    public void onBindViewHolder(FileActionViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(ViewIds.tvFileName)).setText(fileList.get(position).getFileName());
        ((TextView) holder.itemView.findViewById(ViewIds.tvFileDetail)).setText(fileList.get(position).getFileDetail());
        ((ImageView) holder.itemView.findViewById(ViewIds.ivFileAction)).setOnClickListener(view ->
                itemClickListener.onActionClick(fileList.get(position), position));
        holder.itemView.setOnClickListener(view ->
                itemClickListener.onItemClick(fileList.get(position), position));
    }

    @Override
    public FileActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_loan_chip_layout, parent, false);
        return new FileActionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    public static final class FileActionViewHolder extends RecyclerView.ViewHolder {
        public FileActionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * onItemClick fires for a tap anywhere on the row, and onActionClick fires only for the action
     * icon.
     */
    public interface OnFileActionListener {
        void onItemClick(LoanFile file, int position);

        void onActionClick(LoanFile file, int position);
    }
}
