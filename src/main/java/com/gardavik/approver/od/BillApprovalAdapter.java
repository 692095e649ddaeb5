/*
 * Shows a list of bills for approval, one row per bill, each with an editable approve amount.
 * onBindViewHolder fills a row from the shared bill list and attaches listeners. Typing in the
 * amount field writes the parsed value back into that bill, then computeTotal sums every approve
 * amount and passes the sum to the listener. An entry above the bill's amount is rejected by
 * resetting the field to the bill amount. The listener also gets action-icon clicks and requests
 * to view a bill's attachments.
 */
package com.gardavik.approver.od;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.ViewIds;
import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;
import com.gardavik.model.BillModel;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class BillApprovalAdapter extends RecyclerView.Adapter<BillApprovalAdapter.ApprovalViewHolder> {
   /**
    * Kept by reference, not copied, so approve amounts set here are seen by whoever passed the
    * list in, and getBills returns this same instance.
    */
   private ArrayList<BillModel> bills;
   private BillApprovalAdapter.OnApprovalChangeListener listener;

   public final ArrayList<BillModel> getBills() {
      return this.bills;
   }

   public final BillApprovalAdapter.OnApprovalChangeListener getListener() {
      return this.listener;
   }

   public BillApprovalAdapter(ArrayList<BillModel> billList, BillApprovalAdapter.OnApprovalChangeListener onItemChangeListener) {
      super();
      this.bills = billList;
      this.listener = onItemChangeListener;
   }

   // Sums the approve amounts of all bills and reports the total
   private final void computeTotal() {
      // Bills with no approve amount add nothing: approve amounts 100.0, null and 50.0 give a
      // total of 150.0.
      double total = 0.0D;

      for(Iterator<BillModel> iterator = this.bills.iterator(); iterator.hasNext(); ) {
         BillModel bill = iterator.next();
         if (bill.getApproveAmount() != null) {
            Double approveAmount = bill.getApproveAmount();
            total += approveAmount;
         }
      }

      this.listener.onTotalChanged(total);
   }

   @Override
   public void onBindViewHolder(ApprovalViewHolder holder, int position) {
      // Marks the holder not recyclable, so RecyclerView does not reuse it for another position
      // while the listeners below still capture this position.
      holder.setIsRecyclable(false);
      holder.getBillNumberView().setText("Bill No. : " + this.bills.get(position).getBillNumber());
      holder.getExpenseTypeView().setText(String.valueOf(this.bills.get(position).getExpenseType()));
      holder.getDescriptionView().setText(String.valueOf(this.bills.get(position).getDescription()));
      // One decimal in the default locale, so an amount of 1234.56 shows as "INR 1234.6".
      String amount = String.format("%.1f", this.bills.get(position).getAmount());
      holder.getAmountView().setText("INR " + amount);
      Double approveValue = this.bills.get(position).getApproveAmount();
      // A bill with no approve amount yet gets an empty field rather than "0.0".
      String approveAmount = approveValue == null ? "" : String.format("%.1f", approveValue);
      holder.getApprovedAmountEdit().setText(approveAmount);
      ((ImageView) holder.itemView.findViewById(ViewIds.actionIcon)).setOnClickListener(view ->
            this.listener.onApprovedAmountChanged(this.bills.get(position), holder.getAdapterPosition()));
      // The first attachment is shown. A null list leaves the photo view's visibility as it was,
      // and an empty list hides it.
      ArrayList<Attachment> attachments = this.bills.get(position).getAttachments();
      if (attachments != null) {
         if (attachments.size() > 0) {
            holder.getBillPhotoView().setVisibility(View.VISIBLE);
            String imagePath = attachments.get(0).getFilePath();
            // Paths beginning with "http" are fetched with Picasso, which shows the placeholder
            // until the image loads. Any other path is read as a local file.
            if (imagePath.startsWith("http")) {
               RequestCreator request = Picasso.get().load(imagePath);
               request.placeholder(R.drawable.profile_pic);
               request.into(holder.getBillPhotoView());
            } else {
               Uri uri = Uri.fromFile(new File(imagePath));
               holder.getBillPhotoView().setImageURI(uri);
            }
         } else {
            holder.getBillPhotoView().setVisibility(View.GONE);
         }
      }
      // The attachment list is read again at click time, and the listener is called only when the
      // list has at least one entry.
      holder.getBillPhotoView().setOnClickListener(view -> {
         ArrayList<Attachment> list = this.bills.get(position).getAttachments();
         if (list != null && list.size() > 0) {
            getListener().onAttachmentsRequested(list);
         }
      });
      holder.getApprovedAmountEdit().addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
            // The whole field text is parsed on each change, so typing "1", "12", "120" stores 1,
            // 12 and 120 in turn and recomputes the total each time.
            double entered = StringUtils.toDoubleValue(String.valueOf(text));
            Double billAmount = getBills().get(position).getAmount();
            // The approve amount may not exceed the bill amount
            if (Double.compare(billAmount, entered) >= 0) {
               // Reached when the bill amount is at least the entry: a bill of 200.0 with an entry
               // of 150.0 compares positive, and an entry of 200.0 compares as 0, so both are
               // stored.
               getBills().get(position).setApproveAmount(entered);
               computeTotal();
            } else {
               // This setText fires this watcher again with the bill amount's text, so the capped
               // value reaches the bill through the accepting branch on that second pass.
               holder.getApprovedAmountEdit().setText(String.valueOf(getBills().get(position).getAmount()));
               Toast.makeText(holder.getApprovedAmountEdit().getContext(), "Approve amount can't be greater than bill amount!", Toast.LENGTH_SHORT).show();
            }
         }
      });
   }

   @Override
   public ApprovalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_approve_expense, parent, false);
      return new ApprovalViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.bills.size();
   }

   /**
    * Looks up its six row views by id once, when the holder is created.
    */
   public static final class ApprovalViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
      private final TextView billNumberView;
      private final TextView expenseTypeView;
      private final TextView descriptionView;
      private final TextView amountView;
      private final EditText approvedAmountEdit;
      private final ImageView billPhotoView;

      public final TextView getBillNumberView() {
         return this.billNumberView;
      }

      public final TextView getExpenseTypeView() {
         return this.expenseTypeView;
      }

      public final TextView getDescriptionView() {
         return this.descriptionView;
      }

      public final TextView getAmountView() {
         return this.amountView;
      }

      public final EditText getApprovedAmountEdit() {
         return this.approvedAmountEdit;
      }

      public final ImageView getBillPhotoView() {
         return this.billPhotoView;
      }

      public ApprovalViewHolder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.tv_bill_number);
         this.billNumberView = (TextView)view;
         view = itemView.findViewById(R.id.tv_expense_type);
         this.expenseTypeView = (TextView)view;
         view = itemView.findViewById(R.id.tv_descriptions);
         this.descriptionView = (TextView)view;
         view = itemView.findViewById(R.id.tv_amount);
         this.amountView = (TextView)view;
         view = itemView.findViewById(R.id.et_approved_amount);
         this.approvedAmountEdit = (EditText)view;
         view = itemView.findViewById(R.id.bill_photo);
         this.billPhotoView = (ImageView)view;
      }
   }

   /**
    * Implemented by the host to receive the new total after each accepted entry, action-icon
    * clicks with the bill and its adapter position at click time, and attachment lists that have
    * at least one entry.
    */
   public interface OnApprovalChangeListener {
      void onTotalChanged(double total);

      void onApprovedAmountChanged(BillModel bill, int position);

      void onAttachmentsRequested(ArrayList<Attachment> attachments);
   }
}
