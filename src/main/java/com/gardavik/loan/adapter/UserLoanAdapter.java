/*
 * Shows a user's loans or advances as cards built from LoanDetail items. Whether a card is a loan
 * or an advance is fixed by a type string given at construction. That string sets the amount title
 * and whether the rlView block is shown. Each holder receives the click listener once, when it is
 * created, and bind sends taps on the card and on the action icon to it. The whole bind runs in
 * one try block, so an exception part way through leaves the later fields unset.
 */
package com.gardavik.loan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.ViewIds;
import com.gardavik.demohrm.R;
import com.gardavik.model.loan.LoanDetail;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public final class UserLoanAdapter extends RecyclerView.Adapter<UserLoanAdapter.UserLoanViewHolder> {
    private final Context context;
    private final ArrayList<LoanDetail> userLoanList;
    private final UserLoanClickListener cardClickListener;
    /**
     * Compared to "LOAN" ignoring case. Any other value gives the advance layout. A null value
     * throws at the first check, which is caught, so nothing on the card is bound.
     */
    private final String loanOrAdvanceType;

    public UserLoanAdapter(Context context, ArrayList<LoanDetail> userLoanList,
                           UserLoanClickListener cardClickListener, String loanOrAdvanceType) {
        this.context = context;
        this.userLoanList = userLoanList;
        this.cardClickListener = cardClickListener;
        this.loanOrAdvanceType = loanOrAdvanceType;
    }

    @Override
    public void onBindViewHolder(UserLoanViewHolder holder, int position) {
        holder.bind(context, userLoanList.get(position), position, loanOrAdvanceType);
    }

    @Override
    public UserLoanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_loan_main, parent, false);
        // The listener is handed to each holder once, here. bind only reuses it and never replaces
        // it.
        return new UserLoanViewHolder(view, cardClickListener);
    }

    @Override
    public int getItemCount() {
        return userLoanList.size();
    }

    public static final class UserLoanViewHolder extends RecyclerView.ViewHolder {
        private final UserLoanClickListener cardClickListener;

        public UserLoanViewHolder(View itemView, UserLoanClickListener cardClickListener) {
            super(itemView);
            this.cardClickListener = cardClickListener;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        public final void bind(
                Context context,
                LoanDetail userLoanModel,
                int position,
                String loanOrAdvanceType
        ) {

            try {
                // Visibility is set in both branches, so a recycled card that switches type is
                // restored correctly.
                if (loanOrAdvanceType.equalsIgnoreCase("LOAN")) {
                    ((RelativeLayout) itemView.findViewById(ViewIds.rlView)).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(ViewIds.tvCardMoneyTitle)).setText("Loan Amount");
                } else {
                    ((TextView) itemView.findViewById(ViewIds.tvCardMoneyTitle)).setText("Advance Amount");
                    ((RelativeLayout) itemView.findViewById(ViewIds.rlView)).setVisibility(View.GONE);
                }

                // The card's click handler is attached before any step that could throw, so the
                // card stays tappable even when later fields fail to bind.
                itemView.setOnClickListener(view ->
                        cardClickListener.onCardClick(userLoanModel));


                ((TextView) itemView.findViewById(ViewIds.tvCardNameNumber)).setText(
                        "ID : " + userLoanModel.getLoanId());

                // When valueOrDash yields "-" for the start date, formatDate is not called and "-"
                // is shown. Otherwise the ISO-style timestamp is shown as "dd/MM/yyyy".
                if (!"-".equals(StringUtils.valueOrDash(userLoanModel.getStartDate()))) {
                    ((TextView) itemView.findViewById(ViewIds.tvCardStartDate)).setText(
                            DateUtils2.formatDate(
                                    userLoanModel.getStartDate(),
                                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                    "dd/MM/yyyy"
                            ));
                } else {
                    ((TextView) itemView.findViewById(ViewIds.tvCardStartDate)).setText("-");
                }

                // Card Name
                ((TextView) itemView.findViewById(ViewIds.tvCardName)).setText(
                        StringUtils.valueOrDash(userLoanModel.getName()));

                // Card Amount
                ((TextView) itemView.findViewById(ViewIds.tvCardAmount)).setText(
                        StringUtils.valueOrDash(userLoanModel.getAmount()));

                // Card Month.
                ((TextView) itemView.findViewById(ViewIds.tvCardTotalMonth)).setText(
                        StringUtils.valueOrDash(userLoanModel.getTotalMonth()));

                // Card Interest
                ((TextView) itemView.findViewById(ViewIds.tvCardInterest)).setText(
                        StringUtils.valueOrDash(userLoanModel.getInterest()) + "%");

                // Card Interest Type
                ((TextView) itemView.findViewById(ViewIds.tvIntType)).setText(StringUtils.valueOrDash(userLoanModel.getInterestType()) + " (" + StringUtils.valueOrDash(userLoanModel.getInterestMonths()) + " Month)");

                ((TextView) itemView.findViewById(ViewIds.tvEmiType)).setText(
                        StringUtils.valueOrDash(userLoanModel.getEmiType()));

                // Card Status
                ((TextView) itemView.findViewById(ViewIds.tvStatus)).setText(
                        StringUtils.valueOrDash(userLoanModel.getStatus()));

                ((ImageView) itemView.findViewById(ViewIds.ivAction)).setOnClickListener(view ->
                        cardClickListener.onActionClick(userLoanModel));

                // mutate() gives this card its own copy of the drawable state. Without it, the
                // colour filter could tint the same background on every card that shares this
                // drawable.
                Drawable drawableRect =
                        context.getResources().getDrawable(R.drawable.bg_left_curve_pending).mutate();
                // The colour is accepted with or without a '#': "FF9800" becomes "#FF9800", and
                // "#FF9800" is used as is. A null or unparsable colour throws, so the EMI dates
                // after this point are skipped and stay "-".
                ((TextView) itemView.findViewById(ViewIds.tvEndEmi)).setText("-");
                ((TextView) itemView.findViewById(ViewIds.tvStartEmi)).setText("-");
                String statusColor = userLoanModel.getStatusColor().trim();
                drawableRect.setColorFilter(
                        statusColor.contains("#") ? Color.parseColor(
                                statusColor
                        ) : Color.parseColor("#" + statusColor), PorterDuff.Mode.SRC_ATOP
                );
                ((TextView) itemView.findViewById(ViewIds.tvStatus)).setBackground(drawableRect);


                // Both EMI dates use the "MMMM yyyy" pattern, which gives the full month name and
                // the year. A missing date leaves the "-" that was set before the colour step.
                if (!"-".equals(StringUtils.valueOrDash(userLoanModel.getEndEmiDate()))) {
                    ((TextView) itemView.findViewById(ViewIds.tvEndEmi)).setText(
                            DateUtils2.formatDate(
                                    userLoanModel.getEndEmiDate(),
                                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                    "MMMM yyyy"
                            ));
                }

                if (!"-".equals(StringUtils.valueOrDash(userLoanModel.getStartEmiDate()))) {
                    ((TextView) itemView.findViewById(ViewIds.tvStartEmi)).setText(
                            DateUtils2.formatDate(
                                    userLoanModel.getStartEmiDate(),
                                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                    "MMMM yyyy"
                            ));

                }
            } catch (Exception e) {

                // Exceptions are only printed; the card keeps every field set before the failure.
                e.printStackTrace();
            }
        }
    }

    /**
     * Both callbacks pass the LoanDetail itself rather than a position. onCardClick fires for a
     * tap on the whole card, and onActionClick fires only for the action icon.
     */
    public interface UserLoanClickListener {

        void onCardClick(LoanDetail userLoanModel);

        void onActionClick(LoanDetail userLoanModel);
    }
}
