/*
 * Shows a list of suggestion strings as tappable chips in a RecyclerView and reports the tapped
 * string to a listener. Each row inflates the chip layout and shows the string at its position. A
 * tap passes that same string to the listener, if one was given.
 */
package com.norvazo.beenlovememory.chatbot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import java.util.List;

/**
 * Adapter cho các chip prompt gợi ý.
 */
public class PromptAdapter extends RecyclerView.Adapter<PromptAdapter.PromptViewHolder> {

    public interface OnPromptClickListener {
        void onPromptClick(String prompt);
    }

    public static class PromptViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPrompt;

        public PromptViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPrompt = itemView.findViewById(R.id.tvPrompt);
        }
    }

    /**
     * The list is used as given and not copied, so any change to it must be followed by an adapter
     * notify call before the RecyclerView shows it.
     */
    private final List<String> prompts;
    private final OnPromptClickListener listener;

    public PromptAdapter(List<String> prompts, OnPromptClickListener listener) {
        this.prompts = prompts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PromptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_prompt_chip, parent, false);
        return new PromptViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PromptViewHolder holder, int position) {
        String prompt = prompts.get(position);
        holder.tvPrompt.setText(prompt);
        // The lambda captures the string bound at this moment, so a recycled holder reports the
        // prompt it now shows. With a null listener, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPromptClick(prompt);
            }
        });
    }

    @Override
    public int getItemCount() {
        return prompts.size();
    }
}
