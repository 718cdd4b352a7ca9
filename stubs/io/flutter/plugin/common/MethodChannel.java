// Stand-in for Flutter's MethodChannel (Flutter is not on Maven Central): calls and replies travel over the messenger
// as JSON ({"method","args"}; a reply is [result] or [code, message, details], none for not implemented).
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            try {
                JSONObject call = new JSONObject(decode(message));
                handler.onMethodCall(new MethodCall(call.getString("method"), call.opt("args")), new Result() {
                    @Override public void success(Object result) {
                        reply.reply(encode(new JSONArray().put(JSONObject.wrap(result)).toString()));
                    }

                    @Override public void error(String code, String msg, Object details) {
                        reply.reply(encode(new JSONArray().put(code).put(msg).put(JSONObject.wrap(details)).toString()));
                    }

                    @Override public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (JSONException e) {
                reply.reply(encode(new JSONArray().put("error").put(e.getMessage()).put(JSONObject.NULL).toString()));
            }
        });
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        String call;
        try {
            call = new JSONObject().put("method", method).put("args", JSONObject.wrap(arguments)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        messenger.send(name, encode(call), reply -> {
            if (callback == null) return;
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            try {
                JSONArray envelope = new JSONArray(decode(reply));
                if (envelope.length() == 1) {
                    Object value = envelope.get(0);
                    callback.success(value == JSONObject.NULL ? null : value);
                } else {
                    callback.error(envelope.optString(0), envelope.optString(1), envelope.opt(2));
                }
            } catch (JSONException e) {
                callback.error("error", e.getMessage(), null);
            }
        });
    }

    private static ByteBuffer encode(String s) {
        return ByteBuffer.wrap(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(ByteBuffer b) {
        byte[] bytes = new byte[b.remaining()];
        b.duplicate().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
