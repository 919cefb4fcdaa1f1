/*
 * Renders chat messages in two row layouts, picked per message by isSender: sender messages use
 * row_chat_sender_list and all others row_chat_receiver_list. getItemViewType chooses the type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder writes the text and time
 * into whichever binding that holder carries. The list handed to the constructor is kept and grown
 * in place by addMessage and addMessageList, which append at the end and notify only the inserted
 * range. getLastMessage reads the tail of that same list.
 */
package com.dranorex.driver.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RowChatReceiverListBinding;
import com.dranorex.driver.databinding.RowChatSenderListBinding;
import com.dranorex.driver.ui.models.ChatMessage;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> {

    /**
     * These two view-type values are the only ones getItemViewType returns, and each is tied to
     * one of the holder's two binding fields.
     */
    private static final int SENDER_VIEW_TYPE = 0;
    private static final int RECEIVER_VIEW_TYPE = 1;
    private List<ChatMessage> mChatMessageList;

    public ChatListAdapter(List<ChatMessage> chatMessageList) {
        mChatMessageList = chatMessageList;
    }

    public void addMessageList(List<ChatMessage> messageList) {
        // The old size is the first new index; with 5 messages and 3 added, rows 5 to 7 are
        // announced as start 5, count 3.
        int start = mChatMessageList.size();
        mChatMessageList.addAll(messageList);
        notifyItemRangeInserted(start, messageList.size());
    }

    public void addMessage(ChatMessage message) {
        mChatMessageList.add(message);
        // After the add, the new message sits at size - 1, e.g. index 5 in a list that now holds
        // 6.
        notifyItemInserted(mChatMessageList.size() - 1);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The switch covers every value getItemViewType can return, so each real call returns a
        // holder.
        switch (viewType) {
            case SENDER_VIEW_TYPE:
                RowChatSenderListBinding rowChatSenderListBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_chat_sender_list, parent, false);
                return new MyViewHolder(rowChatSenderListBinding);
            case RECEIVER_VIEW_TYPE:
                RowChatReceiverListBinding rowChatReceiverListBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_chat_receiver_list, parent, false);
                return new MyViewHolder(rowChatReceiverListBinding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        if (mChatMessageList != null && position >= 0 && position < mChatMessageList.size()) {
            ChatMessage message = mChatMessageList.get(position);
            // Only the binding matching this row's type is non-null in the holder, and the holder
            // was created for that same type, so the case picks the field that was set.
            switch (getItemViewType(position)) {
                case SENDER_VIEW_TYPE:
                    holder.rowChatSenderListBinding.rowChatTvMessage.setText(message.getMessage());
                    // "hh:mm aa" gives 12-hour time with an AM/PM marker, for example 02:05 PM.
                    holder.rowChatSenderListBinding.rowChatTvTime.setText(DateTimeUtils.getDateToShow(message.getDate(), "hh:mm aa"));
                    break;
                case RECEIVER_VIEW_TYPE:
                    holder.rowChatReceiverListBinding.rowChatTvMessage.setText(message.getMessage());
                    holder.rowChatReceiverListBinding.rowChatTvTime.setText(DateTimeUtils.getDateToShow(message.getDate(), "hh:mm aa"));
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Decides the layout for each row: true from isSender means the sender layout, false the
        // receiver layout.
        return mChatMessageList.get(position).isSender() ? SENDER_VIEW_TYPE : RECEIVER_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return mChatMessageList == null ? 0 : mChatMessageList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder fills exactly one of these two fields, depending on which constructor built
         * it; the other stays null.
         */
        RowChatSenderListBinding rowChatSenderListBinding;
        RowChatReceiverListBinding rowChatReceiverListBinding;

        MyViewHolder(final RowChatSenderListBinding rowChatSenderListBinding) {
            super(rowChatSenderListBinding.getRoot());
            this.rowChatSenderListBinding = rowChatSenderListBinding;
            this.rowChatSenderListBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        MyViewHolder(final RowChatReceiverListBinding rowChatReceiverListBinding) {
            super(rowChatReceiverListBinding.getRoot());
            this.rowChatReceiverListBinding = rowChatReceiverListBinding;
            this.rowChatReceiverListBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

    }

    /**
     * Goes through getItemCount so a null or empty list yields null rather than an index error.
     */
    public ChatMessage getLastMessage() {
        if (getItemCount() > 0)
            return mChatMessageList.get(getItemCount() - 1);
        else
            return null;
    }
}
