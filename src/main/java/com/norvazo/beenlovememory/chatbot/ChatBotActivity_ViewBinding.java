/*
 * Connects the chat screen's four views to its fields and disconnects them again. The one-argument
 * constructor searches the window's decor view, so the ids may sit anywhere in the activity's
 * window. Each lookup is required and checked against the field's view type. unbind clears all
 * four fields and the target, and a second call throws IllegalStateException.
 */
package com.norvazo.beenlovememory.chatbot;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ChatBotActivity_ViewBinding implements Unbinder {
    private ChatBotActivity target;

    public ChatBotActivity_ViewBinding(ChatBotActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public void unbind() {
        ChatBotActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMessages = null;
        target.rvPrompts = null;
        target.etMessage = null;
        target.btnSend = null;
    }

    public ChatBotActivity_ViewBinding(ChatBotActivity target, View source) {
        this.target = target;

        target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rvMessages, "field 'rvMessages'", RecyclerView.class);
        target.rvPrompts = Utils.findRequiredViewAsType(source, R.id.rvPrompts, "field 'rvPrompts'", RecyclerView.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", ImageButton.class);
    }
}
