/*
 * Shows a loan's installment schedule as table rows, one per Installment. Each row has a month
 * number, a paid date, the beginning, interest and ending balances, the payment and a paid status.
 * The adapter only hands each item, its position and the context to the holder's bind. bind also
 * reads the stored loan type preference on every call to decide whether the interest cell is
 * shown.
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
import com.gardavik.model.loan.Installment;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public final class LoanTableAdapter extends RecyclerView.Adapter<LoanTableAdapter.LoanTableViewHolder> {
    private Context context;
    private ArrayList<Installment> loanTableViewArrayList;

    public LoanTableAdapter(
            Context context,
            ArrayList<Installment> loanTableViewArrayList
    ) {
        this.context = context;
        this.loanTableViewArrayList = loanTableViewArrayList;
    }

    @Override
    public void onBindViewHolder(LoanTableViewHolder holder, int position) {
        holder.bind(context, loanTableViewArrayList.get(position), position);
    }

    @Override
    public LoanTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loan_table_content, parent, false);
        return new LoanTableViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return loanTableViewArrayList.size();
    }

    public static final class LoanTableViewHolder extends RecyclerView.ViewHolder {

        public LoanTableViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The month number is the list position plus one, so the first row reads "1". The paid
         * date is parsed with the "yyyy-MM-dd'T'HH:mm:ss.SSSZ" pattern and shown as month and day,
         * "MM/dd".
         */
        public final void bind(Context context, Installment loanTableModel, int position) {
            ((TextView) itemView.findViewById(ViewIds.tvMonthNumber)).setText(String.valueOf(position + 1));

            ((TextView) itemView.findViewById(ViewIds.tvCardStartDate)).setText(
                    DateUtils2.formatDate(
                            loanTableModel.getPaidDate(),
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            "MM/dd"
                    ));

            // The comparison is exact and case-sensitive against "ADVANCE". Only the visibility is
            // changed here; the interest text is still set a few lines below.
            if ("ADVANCE".equals(PrefUtils.getString(
                    context,
                    PrefUtils.KEY_LOAN_TYPE
            ))) {
                ((TextView) itemView.findViewById(ViewIds.tvInterestAmount)).setVisibility(View.GONE);
            }

            ((TextView) itemView.findViewById(ViewIds.tvBeginningBalance)).setText(
                    StringUtils.valueOrDash(loanTableModel.getBeginningBalance()));
            ((TextView) itemView.findViewById(ViewIds.tvInterestAmount)).setText(
                    StringUtils.valueOrDash(loanTableModel.getInterestAmount()));

            if (StringUtils.nullToEmpty(loanTableModel.getBeginningBalance()).equals("")) {
                ((TextView) itemView.findViewById(ViewIds.tvEndingBalance)).setText(
                        StringUtils.valueOrDash(loanTableModel.getInterestAmount()));
            } else {
                // ending balance: the beginning balance plus its interest, when there is interest
                if (!StringUtils.nullToEmpty(loanTableModel.getInterestAmount()).equals("")) {
                    ((TextView) itemView.findViewById(ViewIds.tvEndingBalance)).setText(String.valueOf(
                            StringUtils.toDoubleValue(loanTableModel.getBeginningBalance()) + StringUtils.toDoubleValue(loanTableModel.getInterestAmount())));
                } else {
                    ((TextView) itemView.findViewById(ViewIds.tvEndingBalance)).setText(
                            StringUtils.valueOrDash(loanTableModel.getBeginningBalance()));
                }
            }

            ((TextView) itemView.findViewById(ViewIds.tvPayment)).setText(
                    StringUtils.valueOrDash(loanTableModel.getPayment()));

            // The status depends only on whether a paid date is present, not on the payment
            // amount. With a date the row reads "Paid" in green, and without one it reads "Not
            // Paid" in red.
            if (!StringUtils.nullToEmpty(
                    loanTableModel.getPaidDate()
            ).equals("")) {
                ((TextView) itemView.findViewById(ViewIds.tvStatus)).setText("Paid");
                ((TextView) itemView.findViewById(ViewIds.tvStatus)).setTextColor(Color.parseColor("#2DA800"));
            } else {
                ((TextView) itemView.findViewById(ViewIds.tvStatus)).setText("Not Paid");
                ((TextView) itemView.findViewById(ViewIds.tvStatus)).setTextColor(Color.parseColor("#e01b1b"));
            }
        }
    }
}
