/*
 * Shows ten row_hr_notification rows in a RecyclerView. The rows carry no data, so binding does
 * nothing and each row displays only what the inflated layout contains.
 */
package com.gardavik.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
   private Context context;

   public NotificationAdapter(Context context) {
      this.context = context;
   }

   @Override
   public void onBindViewHolder(NotificationAdapter.NotificationViewHolder holder, int i) {
   }

   @Override
   public NotificationAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.row_hr_notification, parent, false);
      return new NotificationAdapter.NotificationViewHolder(view);
   }

   @Override
   public int getItemCount() {
      // The count is fixed because no list backs these rows.
      return 10;
   }

   class NotificationViewHolder extends RecyclerView.ViewHolder {
      public NotificationViewHolder(View view) {
         super(view);
      }
   }
}
