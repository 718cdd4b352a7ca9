/*
 * Sends a chat history to the Chat Completions endpoint as one streaming POST and passes the reply
 * back piece by piece through a listener. sendMessageStream builds the JSON body with
 * buildRequestBody and enqueues the call on the OkHttp client. On a successful response it hands
 * the body's source to readSseStream, which groups server-sent-event data lines into events.
 * dispatchEvent then pulls the text out of each event with extractText and passes it to onDelta.
 * After the stream ends, onComplete is called; request-building errors, network failures,
 * non-success statuses and read errors go to onError, and all but the first arrive on OkHttp's
 * callback thread.
 */
package com.norvazo.beenlovememory.chatbot;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import unnamed.ChatMessage;
import unnamed.ServerConfig;

/**
 * Gọi OpenAI Chat Completions API (gpt-4o-mini) theo kiểu streaming.
 * Dùng SSE (server-sent events): mỗi delta token đẩy ra callback.
 */
public class OpenAiChatService {

    private static final String TAG = "OpenAIChatService";
    private static final String URL = "https://api.openai.com/v1/chat/completions";
    private static final String MODEL = "gpt-4o-mini";
    /**
     * Payload of the event that ends the stream; dispatchEvent skips it instead of parsing it as
     * JSON.
     */
    private static final String DONE_SENTINEL = "[DONE]";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final String apiKey;

    public OpenAiChatService(String apiKey) {
        this.apiKey = apiKey;
        // OkHttp's read timeout applies to each read, not to the whole response, so a long reply
        // streams fine as long as chunks keep arriving within 60 seconds of each other.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Builds a body with streaming on and replies capped at 2048 tokens. The messages array starts
     * with the system prompt, then holds each history entry in list order, with its role set by
     * isUser(). An empty history gives just the system message.
     */
    private String buildRequestBody(String systemPrompt, List<ChatMessage> history) {
        JsonObject root = new JsonObject();
        root.addProperty("model", MODEL);
        root.addProperty("stream", true);
        root.addProperty("max_tokens", 2048);

        JsonArray messages = new JsonArray();

        JsonObject sys = new JsonObject();
        sys.addProperty("role", "system");
        sys.addProperty("content", systemPrompt);
        messages.add(sys);

        for (ChatMessage m : history) {
            JsonObject msg = new JsonObject();
            msg.addProperty("role", m.isUser() ? "user" : "assistant");
            msg.addProperty("content", m.getText());
            messages.add(msg);
        }
        root.add("messages", messages);
        return root.toString();
    }

    /**
     * Flushes one buffered event. The buffer is cleared before parsing so a bad event never leaks
     * into the next one. Parse failures are logged and swallowed, so one malformed event does not
     * end the stream.
     */
    private void dispatchEvent(StringBuilder dataBuf, ChatStreamListener listener) {
        if (dataBuf.length() == 0) {
            return;
        }
        String data = dataBuf.toString();
        dataBuf.setLength(0);
        if (DONE_SENTINEL.equals(data)) {
            return;
        }
        try {
            String delta = extractText(data);
            if (delta != null && !delta.isEmpty()) {
                listener.onDelta(delta);
            }
        } catch (Exception ignored) {
            Log.w(TAG, "Bỏ qua 1 event SSE không parse được: " + ignored.getMessage());
        }
    }

    /**
     * Trích nội dung delta text từ 1 SSE event JSON.
     * Format Chat Completions tương thích OpenAI:
     * {"choices":[{"delta":{"content":"TEXT"}}]}
     * Trả về null nếu delta trống (vd event {"delta":{"role":"assistant"}} đầu stream).
     */
    private String extractText(String json) {
        JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
        JsonArray choices = obj.getAsJsonArray("choices");
        if (choices == null || choices.size() == 0) {
            return null;
        }
        // Only the first choice is read; a choice or delta that is not a JSON object throws here,
        // and dispatchEvent catches it.
        JsonObject delta = choices.get(0).getAsJsonObject().getAsJsonObject("delta");
        if (delta == null) {
            return null;
        }
        JsonElement content = delta.get("content");
        // A JSON null content counts as missing, so {"delta":{"content":null}} also yields null
        // and no delta is sent.
        return content == null || content.isJsonNull() ? null : content.getAsString();
    }

    /**
     * Reads line by line until the stream ends. A blank line closes an event, and each "data:"
     * line adds its value, minus one leading space, to the buffer. Several data lines in one event
     * are joined with newlines, and any other line is ignored. Example: "data: {\"x\":1}" followed
     * by "" dispatches {"x":1}.
     */
    private void readSseStream(BufferedSource source, ChatStreamListener listener) throws IOException {
        String line;
        StringBuilder dataBuf = new StringBuilder();
        while ((line = source.readUtf8Line()) != null) {
            if (line.isEmpty()) {
                dispatchEvent(dataBuf, listener);
            } else if (line.startsWith("data:")) {
                String data = line.substring(5);
                if (data.startsWith(" ")) {
                    data = data.substring(1);
                }
                if (dataBuf.length() > 0) {
                    dataBuf.append('\n');
                }
                dataBuf.append(data);
            }
        }
        // Sends a last event that was not followed by a blank line before the stream ended.
        dispatchEvent(dataBuf, listener);
    }

    /**
     * Returns at once; the reply and any failure reach the caller only through the listener.
     */
    public void sendMessageStream(String systemPrompt, List<ChatMessage> history,
                                  ChatStreamListener listener) {
        Request request;
        // Building the request can throw, for example on a URL the builder rejects. That failure
        // is reported through onError on the caller's thread instead of being thrown to the
        // caller.
        try {
            request = new Request.Builder()
                    .url(ServerConfig.rewrite(URL))
                    .addHeader("Authorization", "Bearer " + apiKey)
                    .post(RequestBody.create(JSON, buildRequestBody(systemPrompt, history)))
                    .build();
        } catch (Exception e) {
            listener.onError(e);
            return;
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response body on every path, including early
                // returns and exceptions.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // The error body text is added to the message, e.g. "HTTP 401: {...}"; an
                        // absent body leaves the part after the colon empty.
                        String err = body != null ? body.string() : "";
                        listener.onError(new IOException("HTTP " + response.code() + ": " + err));
                        return;
                    }
                    readSseStream(body.source(), listener);
                    // Reached only after the whole stream was read without throwing; a read
                    // failure skips this and goes to onError.
                    listener.onComplete();
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Receives the streamed reply: onDelta for each non-empty text fragment in arrival order, then
     * onComplete or onError.
     */
    public interface ChatStreamListener {
        void onDelta(String text);

        void onComplete();

        void onError(Throwable throwable);
    }
}
