/*
 * Runs a chat screen that streams replies from an OpenAI-backed service into a growing message
 * list. onCreate binds views, builds the service, sets up the message list, the suggested prompts
 * and the input bar, then tries to show an app-open ad. Typed text and tapped prompts both go
 * through sendMessage, which adds the user row and an empty reply row, then fills that reply chunk
 * by chunk. streamingMessageIndex is the shared state: -1 means idle, and any other value is the
 * row receiving text. While it is set, new sends are blocked until the stream completes or fails.
 */
package com.norvazo.beenlovememory.chatbot;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppOpenAdManager;
import unnamed.Analytics;
import unnamed.ChatMessage;
import unnamed.PromptLoader;
import unnamed.RemoteConfig;

public class ChatBotActivity extends AbstractActivityWithToolbar {

    private static final int RANDOM_PROMPT_COUNT = 10;

    @BindView(R.id.rvMessages) RecyclerView rvMessages;
    @BindView(R.id.rvPrompts) RecyclerView rvPrompts;
    @BindView(R.id.etMessage) EditText etMessage;
    @BindView(R.id.btnSend) ImageButton btnSend;

    private final List<ChatMessage> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    /**
     * Stream and loader callbacks post here, so the message list and adapter are changed on the
     * main thread whatever thread the callbacks arrive on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, used to load prompts. onDestroy shuts it down.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private OpenAiChatService openAIChatService;
    private int streamingMessageIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        String apiKey = FirebaseRemoteConfig.getInstance().getString("open_ai_api_key");
        openAIChatService = new OpenAiChatService(apiKey);

        setupMessagesList();
        setupPrompts();
        setupInputBar();
        showAppOpenAd();

        Analytics.logEvent(this, "click_open_luvy_chatbot_native");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundExecutor.shutdownNow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_bot;
    }

    private void setupMessagesList() {
        // The greeting is the first row, so it is sent to the model as part of every later
        // context.
        messages.add(ChatMessage.model(getString(R.string.chat_greeting)));
        chatAdapter = new ChatAdapter(messages, this::showMessageActionsSheet);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation anchored at the bottom, next to the
        // input bar.
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        rvMessages.setAdapter(chatAdapter);
    }

    private void setupPrompts() {
        rvPrompts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Prompts are loaded off the main thread, and the adapter is only set once they arrive, so
        // the row stays empty until then. A tapped prompt is sent directly and skips the input
        // field.
        backgroundExecutor.execute(() -> {
            List<String> prompts = PromptLoader.loadRandomPrompts(this, RANDOM_PROMPT_COUNT);
            mainHandler.post(() -> rvPrompts.setAdapter(new PromptAdapter(prompts, prompt -> {
                Analytics.logEvent(this, "click_prompt_message");
                sendMessage(prompt);
            })));
        });
    }

    private void setupInputBar() {
        btnSend.setOnClickListener(v -> {
            // Input is trimmed. Blank input, or input while a reply still streams, sends nothing
            // and leaves the field as it is.
            String text = etMessage.getText().toString().trim();
            if (TextUtils.isEmpty(text) || streamingMessageIndex >= 0) return;
            Analytics.logEvent(this, "click_send_message_chatbot");
            etMessage.setText("");
            sendMessage(text);
        });
    }

    private void sendMessage(String userInput) {
        // One reply streams at a time, as every chunk goes to the row at streamingMessageIndex.
        if (TextUtils.isEmpty(userInput) || streamingMessageIndex >= 0) return;

        messages.add(ChatMessage.user(userInput));
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();

        messages.add(ChatMessage.model(""));
        // Set before the service is called, so from this point on any second send is refused.
        streamingMessageIndex = messages.size() - 1;
        chatAdapter.notifyItemInserted(streamingMessageIndex);
        scrollToBottom();

        // The context is every row except the empty reply row. Example: a greeting plus one
        // question gives three rows, with the reply at index 2 and a context made of the first
        // two.
        List<ChatMessage> context = new ArrayList<>(messages.subList(0, messages.size() - 1));

        openAIChatService.sendMessageStream(
                getString(R.string.chat_system_role),
                context,
                new OpenAiChatService.ChatStreamListener() {
                    @Override
                    public void onDelta(String chunk) {
                        mainHandler.post(() -> {
                            // The bounds check skips chunks that arrive after the stream has been
                            // closed out and the index reset to -1.
                            if (streamingMessageIndex >= 0 && streamingMessageIndex < messages.size()) {
                                messages.get(streamingMessageIndex).appendText(chunk);
                                chatAdapter.notifyItemChanged(streamingMessageIndex);
                                scrollToBottom();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        // Posted in the same way as the chunks. If the service reports completion
                        // after its last chunk, the reset therefore runs after that chunk is
                        // shown.
                        mainHandler.post(() -> streamingMessageIndex = -1);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mainHandler.post(() -> {
                            // Only an empty reply row is removed, and a reply that already
                            // received some text stays as partial text. The retry resends the same
                            // input through sendMessage, which adds a new user row.
                            if (streamingMessageIndex >= 0 && streamingMessageIndex < messages.size()
                                    && TextUtils.isEmpty(messages.get(streamingMessageIndex).getText())) {
                                messages.remove(streamingMessageIndex);
                                chatAdapter.notifyItemRemoved(streamingMessageIndex);
                            }
                            streamingMessageIndex = -1;
                            showRetrySnackbar(userInput, error);
                        });
                    }
                });
    }

    private void scrollToBottom() {
        // The scroll is queued on the view, after the insert or change just notified, and it reads
        // the list size when it runs.
        rvMessages.post(() -> rvMessages.scrollToPosition(messages.size() - 1));
    }

    private void showMessageActionsSheet(ChatMessage message) {
        BottomSheetDialog bsDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bs_share_copy, null);
        View btnShare = view.findViewById(R.id.btnShare);
        View btnCopy = view.findViewById(R.id.btnCopy);
        View btnChange = view.findViewById(R.id.btnChange);
        // The shared sheet layout also has a change button, which this screen hides.
        btnChange.setVisibility(View.GONE);

        btnCopy.setOnClickListener(v -> {
            Analytics.logEvent(this, "copy_text_chatbot");
            ClipboardManager clipboard =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the message's raw text, so a bot reply keeps its markdown syntax.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", message.getText()));
            Toast.makeText(ChatBotActivity.this, R.string.copied, Toast.LENGTH_SHORT).show();
            bsDialog.dismiss();
        });

        btnShare.setOnClickListener(v -> {
            Analytics.logEvent(this, "share_text_chatbot");
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message.getText());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.title_menu_share)));
            bsDialog.dismiss();
        });

        bsDialog.setContentView(view);
        bsDialog.show();
    }

    private void showRetrySnackbar(String userInput, Throwable error) {
        // A null error is allowed, and in that case only the log line is skipped.
        if (error != null) Log.e("ChatBotActivity", "OpenAI error", error);
        Snackbar.make(rvMessages, R.string.chat_error, Snackbar.LENGTH_LONG)
                .setAction(R.string.chat_try_again, v -> sendMessage(userInput))
                .show();
    }

    private void showAppOpenAd() {
        // Both callbacks are empty, so the screen behaves the same whether the ad shows or fails.
        new AppOpenAdManager().loadAdAndShow(this, RemoteConfig.APP_OPEN_LUVY_CHAT_UNIT_ID(),
                new AppOpenAdManager.Listener() {
                    @Override
                    public void onShowAdComplete() {
                    }

                    @Override
                    public void onShowAdFail() {
                    }
                });
    }
}
