/*
 * Renders a chat conversation from a shared message list that the owner changes and then notifies
 * about. Each message maps to one of three row types, a typing indicator, a user bubble or a bot
 * bubble, and each has its own layout. User text is set as plain text, while bot text goes through
 * a Markwon renderer. A long press on a non-blank message is passed to the listener.
 */
package com.norvazo.beenlovememory.chatbot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import java.util.List;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import unnamed.ChatMessage;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_USER = 1;
    private static final int TYPE_BOT = 2;
    private static final int TYPE_TYPING = 3;

    public interface OnMessageLongClickListener {
        void onMessageLongClick(ChatMessage message);
    }

    private final List<ChatMessage> messages;
    private final OnMessageLongClickListener longClickListener;
    /**
     * Built once, lazily, from the first parent's context. Every bind follows a create, so the
     * renderer is set before any bot text is rendered.
     */
    private Markwon markdown;

    public ChatAdapter(List<ChatMessage> messages, OnMessageLongClickListener longClickListener) {
        this.messages = messages;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = messages.get(position);
        // The typing check wins over the user flag. Any message that is neither typing nor from
        // the user is treated as a bot row.
        if (msg.isTyping()) return TYPE_TYPING;
        return msg.isUser() ? TYPE_USER : TYPE_BOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (markdown == null) {
            markdown = Markwon.builder(parent.getContext())
                    .usePlugin(CorePlugin.create())
                    .build();
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_USER) {
            View view = inflater.inflate(R.layout.item_chat_message_user, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == TYPE_TYPING) {
            View view = inflater.inflate(R.layout.item_chat_typing, parent, false);
            return new TypingViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_chat_message_bot, parent, false);
            return new MessageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Typing rows show a fixed layout and take no data or long-click listener.
        if (holder instanceof TypingViewHolder) {
            return;
        }
        ChatMessage message = messages.get(position);
        MessageViewHolder mh = (MessageViewHolder) holder;
        if (message.isUser()) {
            mh.tvMessage.setText(message.getText());
        } else {
            markdown.setMarkdown(mh.tvMessage, message.getText());
        }
        // The listener is replaced on every bind, so a recycled row acts on the message it now
        // shows. The press is always consumed, even when the text is blank and nothing happens.
        mh.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null && message.getText() != null
                    && !message.getText().trim().isEmpty()) {
                longClickListener.onMessageLongClick(message);
            }
            return true;
        });
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMessage;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
        }
    }

    public static class TypingViewHolder extends RecyclerView.ViewHolder {
        public TypingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
