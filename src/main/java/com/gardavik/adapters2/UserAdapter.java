/*
 * Lists chat conversations from a caller-supplied list in a RecyclerView, with one row_user row
 * per Conversation. Each view holder binds its own row: the sanitized last message and name, the
 * employee code when an employee id is set, an unread badge, a 12-hour time, and an avatar. The
 * avatar is loaded with Picasso, or a default icon is chosen by chat type. Tapping a row passes
 * the conversation's type, employee id, name, code and image URL to UserListener.
 */
package com.gardavik.adapters2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.task.Conversation;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {
   private ArrayList<Conversation> users;
   private Context context;
   private UserListener listener;

   public UserAdapter(Context context, UserListener listener, ArrayList<Conversation> arrayList) {
      this.context = context;
      this.listener = listener;
      this.users = arrayList;
   }

   @Override
   public void onBindViewHolder(UserAdapter.UserViewHolder user_viewholder2, int i) {
      user_viewholder2.bindItem(this.context, (Conversation)this.users.get(i), i);
   }

   @Override
   public UserAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.row_user, parent, false);
      return new UserAdapter.UserViewHolder(view);
   }

   @Override
   public int getItemCount() {
      // Logs the size on every call, and RecyclerView calls this often.
      Log.d("UserRecyclerAdapter", String.valueOf(this.users.size()));
      return this.users.size();
   }

   class UserViewHolder extends RecyclerView.ViewHolder {
      private CircleImageView avatarView;
      private TextView nameView;
      private TextView messageView;
      private TextView dateView;
      private TextView unreadView;

      public UserViewHolder(View view) {
         super(view);
         this.avatarView = view.findViewById(R.id.iv_user_profile);
         this.nameView = view.findViewById(R.id.tv_name);
         this.messageView = view.findViewById(R.id.tv_message);
         this.dateView = view.findViewById(R.id.tv_date);
         this.unreadView = view.findViewById(R.id.tv_unread);
      }

      private void bindItem(Context context, Conversation conversation, int i) {
         String patter = StringUtils.sanitize(conversation.getMessage());
         this.messageView.setText(patter);
         patter = StringUtils.sanitize(conversation.getName());

         TextView name = this.nameView;
         // The code is appended only for a non-zero employee id. For example, code 'E7' shows
         // 'Name(E7)', with no space.
         if (!StringUtils.sanitize(conversation.getEmployeeId() + "").trim().isEmpty() && conversation.getEmployeeId() != 0) {
            patter = patter + "(" + conversation.getEmployeeCode() + ")";
         }

         name.setText(patter);
         int unreadCount = conversation.getUnreadCount();
         // A count of 0 hides the badge; any other count is shown as a number.
         if (String.valueOf(unreadCount) != null && unreadCount != 0) {
            this.unreadView.setVisibility(View.VISIBLE);
            this.unreadView.setText(unreadCount +"");
         } else {
            this.unreadView.setVisibility(View.GONE);
         }

         String avatar = conversation.getImageUrl();
         // A literal 'null' string is treated like a missing URL. Chat type 0 uses the single-user
         // icon and any other type uses the group icon, both as Picasso's placeholder and error
         // image and as the direct fallback below.
         if (avatar != null && !avatar.isEmpty() && !avatar.equalsIgnoreCase("null")) {
            RequestCreator request = Picasso.get().load(avatar);
            request.placeholder(conversation.getChatType() == 0 ? R.drawable.user_60 : R.drawable.group_60);
            request.error(conversation.getChatType() == 0 ? R.drawable.user_60 : R.drawable.group_60);
            request.into(this.avatarView);
         } else if (conversation.getChatType() == 0) {
            this.avatarView.setImageResource(R.drawable.user_60);
         } else {
            this.avatarView.setImageResource(R.drawable.group_60);
         }

         // Shows the time as hh:mm a, so a 14:05 timestamp reads 02:05 PM.
         this.dateView.setText(DateUtils2.formatDate(conversation.getDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "hh:mm a"));
         // The listener is replaced on every bind, so the lambda captures the conversation now
         // shown rather than the one a recycled row showed before.
         this.itemView.setOnClickListener((View clickedView) -> {
            this.onItemClick(conversation, clickedView);
         });
      }

      private void onItemClick(Conversation conversation, View view) {
         // Passes the conversation's raw name, not the sanitized text shown in the row.
         UserAdapter.this.listener.onUserClick(conversation.getChatType(), conversation.getEmployeeId(), conversation.getName(), conversation.getEmployeeCode(), conversation.getImageUrl());
      }
   }

   public interface UserListener {
      void onUserClick(int chatType, int employeeId, String name, String employeeCode, String imageUrl);
   }
}
