package unnamed;

/**
 * One chat row: sent by the user or by the model. A model reply grows as streamed chunks arrive.
 */
public class ChatMessage {
    private final boolean user;
    private boolean typing;
    private final StringBuilder text;

    private ChatMessage(boolean user, String text) {
        this.user = user;
        this.text = new StringBuilder(text == null ? "" : text);
    }

    public static ChatMessage user(String text) {
        return new ChatMessage(true, text);
    }

    public static ChatMessage model(String text) {
        return new ChatMessage(false, text);
    }

    public boolean isUser() {
        return user;
    }

    public boolean isTyping() {
        return typing;
    }

    public String getText() {
        return text.toString();
    }

    public void appendText(String chunk) {
        text.append(chunk);
    }
}
