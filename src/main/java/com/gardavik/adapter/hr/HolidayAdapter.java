/*
 * Fills a RecyclerView with twelve row_hr_holiday rows that have no backing data. Each row only
 * shows its own one-based position as text, so both the count and the label come straight from the
 * position.
 */
package com.gardavik.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.HolidayViewHolder> {
   private Context context;

   public HolidayAdapter(Context context) {
      this.context = context;
   }

   @Override
   public void onBindViewHolder(HolidayAdapter.HolidayViewHolder holder, int i) {
      TextView textView = holder.numberView;
      StringBuilder builder = new StringBuilder();
      // Positions start at zero, so the first row shows 1 and the last of the twelve shows 12.
      builder.append(i + 1);
      builder.append("");
      textView.setText(builder.toString());
   }

   @Override
   public HolidayAdapter.HolidayViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.row_hr_holiday, parent, false);
      return new HolidayAdapter.HolidayViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return 12;
   }

   class HolidayViewHolder extends RecyclerView.ViewHolder {
      TextView numberView;

      public HolidayViewHolder(View view) {
         super(view);
         this.numberView = view.findViewById(R.id.tv_number);
      }
   }
}
