/*
 * Shows a list of holidays as rows, each with a serial number, a reformatted date and a name. The
 * adapter keeps the caller's list and context. onBindViewHolder hands each row's model, the
 * context and the position to the holder's bindHoliday, which fills the views found through
 * ViewIds and tints each row by its position.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.ViewIds;
import com.gardavik.demohrm.R;
import com.gardavik.model.HolidayModel;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;

public final class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.HolidayViewHolder> {

    private final Context context;
    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes to it show up on
     * the next bind and in getItemCount.
     */
    private final ArrayList<HolidayModel> holidays;

    public HolidayAdapter(Context context, ArrayList<HolidayModel> holidayArrayList) {
        this.context = context;
        this.holidays = holidayArrayList;
    }


    @Override

    public void onBindViewHolder(HolidayViewHolder holder, int position) {
        HolidayModel holidayModel = holidays.get(position);
        holder.bindHoliday(context, holidayModel, position);
    }

    @Override
    public HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_holiday_list_new, parent, false);
        return new HolidayViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return holidays.size();
    }

    public static final class HolidayViewHolder extends RecyclerView.ViewHolder {


        public HolidayViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Even positions get the first background color and odd ones the second, so rows 0, 2 and
         * 4 share one tint. The serial number is position plus one, so row 0 shows 1. The date is
         * read with a pattern that has milliseconds and a zone, and it is shown as day/month/year.
         * Any exception is printed and caught, and views not yet set keep what they showed before.
         */
        public final void bindHoliday(Context context, HolidayModel holidayModel, int position) {
            try {
                if (position % 2 == 0)
                    ((LinearLayout) itemView.findViewById(ViewIds.holidayRowLayout)).setBackgroundColor(Color.parseColor("#f7fcff"));
                else
                    ((LinearLayout) itemView.findViewById(ViewIds.holidayRowLayout)).setBackgroundColor(Color.parseColor("#ffffff"));

                ((TextView) itemView.findViewById(ViewIds.serialNumberText)).setText(String.valueOf(position + 1));
                ((TextView)itemView.findViewById(ViewIds.holidayDateText)).setText(DateUtils2.convertDateFormat(holidayModel.getDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"));
                ((TextView)itemView.findViewById(ViewIds.holidayNameText)).setText(holidayModel.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
