/*
 * Renders a chat conversation in a RecyclerView from a caller-owned list of ChatMessage items,
 * using one of three row layouts per item. getItemViewType sorts each item into header, own
 * message (sender id equals AppHelper.getSiteId()) or someone else's message. onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder fills either a message row or a header
 * row. The isGroupChat flag is fixed at construction and changes how sender names and the
 * read-status icon are shown.
 */
package com.gardavik.adapters2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.diesel.ChatMessage;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's later edits reach the adapter only after the
     * caller notifies it.
     */
    private ArrayList<ChatMessage> messages;
    /**
     * In a group chat, other senders' names get their designation appended and the status icon is
     * hidden.
     */
    private boolean isGroupChat = false;

    public ChatAdapter(Context context, ArrayList<ChatMessage> messages, boolean isGroupChat) {
        this.context = context;
        this.messages = messages;
        this.isGroupChat = isGroupChat;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    // 1: own message, 2: message from someone else, 3: header
    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so a header item is type 3 whatever its sender id is.
        if (messages.get(position).isHeader()) {
            return 3;
        } else if (messages.get(position).getSenderId() == AppHelper.getSiteId()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types 1 and 2 both create a MessageViewHolder, so own and other rows share this binding
        // and differ only in their inflated layout.
        if (holder instanceof MessageViewHolder) {
            Log.d("Message Id->", messages.get(position).getId() + "");
            // Only other people's messages in a group chat get the designation, written as the
            // name followed by the designation in parentheses with no space between them.
            if (isGroupChat && messages.get(position).getSenderId() != AppHelper.getSiteId()) {
                ((MessageViewHolder) holder).nameView.setText(messages.get(position).getSenderName() + "(" + messages.get(position).getDesignation() + ")");
            } else {
                ((MessageViewHolder) holder).nameView.setText(messages.get(position).getSenderName());
            }
            ((MessageViewHolder) holder).messageView.setText(messages.get(position).getMessage());
            ((MessageViewHolder) holder).timeView.setText(DateUtils2.formatDate(messages.get(position).getTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a"));
            // The time above is converted from a seconds-precision timestamp to a 12-hour clock,
            // so a time part of 14:05:00 shows as 02:05 PM. Group chats hide the status icon, and
            // one-to-one chats show it.
            if (isGroupChat) {
                ((MessageViewHolder) holder).statusView.setVisibility(View.GONE);
            } else {
                // A status of 1 shows the seen icon, and any other value, including 0, shows the
                // received icon.
                int status = messages.get(position).getStatus();
                ((MessageViewHolder) holder).statusView.setImageResource(status == 1 ? R.drawable.seen : R.drawable.received);
            }
        } else if (holder instanceof ChatHeaderViewHolder) {
            ((ChatHeaderViewHolder) holder).nameView.setText(messages.get(position).getHeaderName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 or 2 falls through to the header layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_own_chat, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_other_chat, parent, false);
            return new MessageViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.row_chat_header, parent, false);
        return new ChatHeaderViewHolder(view);
    }

    /**
     * Serves both the own and the other layout, so both layouts must define tv_name, tv_message,
     * tv_time and iv_seen_status.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView messageView;
        TextView timeView;
        ImageView statusView;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            messageView = itemView.findViewById(R.id.tv_message);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.iv_seen_status);
        }
    }

    /**
     * Used for view type 3. It holds only the header label.
     */
    class ChatHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ChatHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_header_name);
        }
    }
}
