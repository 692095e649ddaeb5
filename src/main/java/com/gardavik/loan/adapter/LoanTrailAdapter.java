/*
 * Shows a loan's history trail as numbered rows built from LoanTrail items. Each row shows the
 * item's status, coloured from a colour string the item supplies, along with a detail line and a
 * date in "dd/MM/yyyy" form. The adapter passes each item, its position and the context to the
 * holder's bind. All the field setting there sits in a single try block.
 */
package com.gardavik.loan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.ViewIds;
import com.gardavik.demohrm.R;
import com.gardavik.models.loan.LoanTrail;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;

public final class LoanTrailAdapter extends RecyclerView.Adapter<LoanTrailAdapter.LoanTrailViewHolder> {
    /**
     * The context is passed through to bind, but bind never reads it.
     */
    private final Context context;
    private final ArrayList<LoanTrail> loanTrailList;

    public LoanTrailAdapter(Context context, ArrayList<LoanTrail> loanTrailList) {
        this.context = context;
        this.loanTrailList = loanTrailList;
    }

    @Override
    public void onBindViewHolder(LoanTrailViewHolder holder, int position) {
        holder.bind(loanTrailList.get(position), position, context);
    }

    @Override
    public LoanTrailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loan_trail, parent, false);
        return new LoanTrailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return loanTrailList.size();
    }

    public static final class LoanTrailViewHolder extends RecyclerView.ViewHolder {

        public LoanTrailViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The order of the steps matters. Color.parseColor throws on a null or malformed string,
         * and it needs a leading '#', which is not added here. When it throws, the serial number
         * and status text are already set, but the detail and date are skipped. Those two cells
         * then keep whatever a recycled view last showed.
         */
        public final void bind(LoanTrail loanTrailModel, int position, Context context) {
            try {

                ((TextView) itemView.findViewById(ViewIds.tvSerialNumber)).setText(String.valueOf(position + 1));

                ((TextView) itemView.findViewById(ViewIds.tvStatus)).setText(loanTrailModel.getStatus());
                ((TextView) itemView.findViewById(ViewIds.tvStatus))
                        .setTextColor(Color.parseColor(loanTrailModel.getStatusColor()));

                ((TextView) itemView.findViewById(ViewIds.tvTrailDetail)).setText(loanTrailModel.getDetail());

                ((TextView) itemView.findViewById(ViewIds.tvCardStartDate)).setText(
                        DateUtils2.formatDate(
                                loanTrailModel.getDate(),
                                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                "dd/MM/yyyy"
                        ));

            } catch (Exception e) {
                // Any exception is only printed; the row stays on screen partly bound.
                e.printStackTrace();
            }
        }
    }
}
