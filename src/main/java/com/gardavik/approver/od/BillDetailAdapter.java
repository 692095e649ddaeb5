/*
 * Shows a read-only list of bills, one row per bill, with type, description, amount, approved
 * amount and an image of the latest attachment. Taps are forwarded to the listener given at
 * construction. A row tap sends its bound position and bill, and a photo tap sends the bill's
 * attachment list when it has entries.
 */
package com.gardavik.approver.od;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;
import com.gardavik.model.BillModel;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public final class BillDetailAdapter extends RecyclerView.Adapter<BillDetailAdapter.DetailViewHolder> {
   private final ArrayList<BillModel> bills;
   private final BillDetailAdapter.OnBillClickListener listener;

   public final BillDetailAdapter.OnBillClickListener getListener() {
      return this.listener;
   }

   public BillDetailAdapter(ArrayList<BillModel> billList, BillDetailAdapter.OnBillClickListener onItemClickLister) {
      super();
      this.bills = billList;
      this.listener = onItemClickLister;
   }

   @Override
   public void onBindViewHolder(DetailViewHolder holder, int position) {
      // Any exception thrown while binding is caught and its stack trace printed. The row then
      // keeps whatever was set before the failure and may have no click listeners.
      try {
         holder.getExpenseTypeView().setText(this.bills.get(position).getExpenseType());
         holder.getDescriptionView().setText(this.bills.get(position).getDescription());
         // The amount is joined without formatting, so 1234.5 shows as "INR 1234.5". This differs
         // from the one-decimal format used on approval rows.
         holder.getAmountView().setText("INR " + this.bills.get(position).getAmount());
         // The approved value is turned into text and sanitized. When that gives an empty string,
         // the row shows a zero amount instead.
         if (StringUtils.sanitize(String.valueOf(this.bills.get(position).getApprovedAmount())).equals("")) {
            holder.getApprovedView().setText("Approved INR 0.0");
         } else {
            holder.getApprovedView().setText("Approved INR " + this.bills.get(position).getApprovedAmount());
         }
         ArrayList<Attachment> attachments = this.bills.get(position).getAttachments();
         // When attachments is null or empty, the photo view is hidden.
         holder.getBillPhotoView().setVisibility(View.GONE);
         if (attachments != null) {
            if (attachments.size() > 0) {
               holder.getBillPhotoView().setVisibility(View.VISIBLE);
               // The latest attachment is shown
               String imagePath = attachments.get(attachments.size() - 1).getFilePath();
               // Same loading rule as the approval rows: "http" paths go through Picasso with a
               // placeholder, and any other path is opened as a local file.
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
         // The list is read again at click time, so attachments added after binding are included.
         holder.getBillPhotoView().setOnClickListener(view -> {
            ArrayList<Attachment> list = this.bills.get(position).getAttachments();
            if (list != null && list.size() > 0) {
               list.get(list.size() - 1).getFilePath();
               getListener().onAttachmentsRequested(list);
            }
         });
         // Passes the position captured at bind time, not the adapter position at click time.
         holder.itemView.setOnClickListener(view ->
               this.listener.onItemClicked(position, this.bills.get(position)));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_od_expense, parent, false);
      return new DetailViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.bills.size();
   }

   /**
    * Holds the five row views, found once when the holder is created.
    */
   public static final class DetailViewHolder extends RecyclerView.ViewHolder {
      private final TextView expenseTypeView;
      private final TextView descriptionView;
      private final TextView amountView;
      private final ImageView billPhotoView;
      private final TextView approvedView;

      public final ImageView getBillPhotoView() {
         return this.billPhotoView;
      }

      public final TextView getAmountView() {
         return this.amountView;
      }

      public final TextView getApprovedView() {
         return this.approvedView;
      }

      public final TextView getDescriptionView() {
         return this.descriptionView;
      }

      public final TextView getExpenseTypeView() {
         return this.expenseTypeView;
      }

      public DetailViewHolder(View itemView) {
         super(itemView);
         this.expenseTypeView = (TextView)itemView.findViewById(R.id.tv_expense_type);
         this.descriptionView = (TextView)itemView.findViewById(R.id.tv_descriptions);
         this.amountView = (TextView)itemView.findViewById(R.id.tv_amount);
         this.billPhotoView = (ImageView)itemView.findViewById(R.id.bill_photo);
         this.approvedView = (TextView)itemView.findViewById(R.id.tv_approved_amount);
      }
   }

   /**
    * Implemented by the host to open a bill's attachments or to react when a row is tapped.
    */
   public interface OnBillClickListener {
      void onAttachmentsRequested(ArrayList<Attachment> attachments);

      void onItemClicked(int position, BillModel bill);
   }
}
