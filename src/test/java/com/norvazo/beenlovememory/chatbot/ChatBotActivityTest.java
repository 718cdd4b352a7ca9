/*
 * Exercises ChatBotActivity against a local server from LocalServerRule. The tests cover a
 * streamed reply growing in place, a second message held back until the first reply finishes, a
 * key obtained through SplashActivity's Remote Config fetch, the error snackbar and its retry,
 * refusal of blank input, and Markdown rendering in ChatAdapter. The API key is planted or removed
 * by reflection on FirebaseRemoteConfig's defaults and activated maps, and the activity's private
 * messages list and streamingMessageIndex are read the same way. setUp and tearDown clear the key,
 * so each test is keyless unless it sets one. waitFor polls while idling the main looper so
 * background replies can reach the UI.
 */
package com.norvazo.beenlovememory.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServerRule;
import unnamed.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatBotActivityTest {

    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private ChatBotActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the key before server.start keeps a key set in an earlier test from carrying
        // over through the singleton's maps.
        setApiKey(null);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        setApiKey(null);
    }

    /** The Remote Config stand-in's in-app defaults, where the key would come from. */
    @SuppressWarnings("unchecked")
    private static void setApiKey(String key) throws Exception {
        // Reflection reaches the private defaults map of the FirebaseRemoteConfig singleton, so a
        // test can plant a key without any fetch.
        Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        Map<String, String> map = (Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance());
        // Locking on the map itself coordinates with any other code that synchronizes on the same
        // map.
        synchronized (map) {
            if (key == null) map.remove("open_ai_api_key");
            else map.put("open_ai_api_key", key);
        }
        // Only removal clears activated, so values an earlier fetch activated cannot keep
        // supplying a key. Setting a key leaves activated as it is.
        if (key == null) {
            // and the values a start's fetch activated
            Field activated = FirebaseRemoteConfig.class.getDeclaredField("activated");
            activated.setAccessible(true);
            ((Map<String, String>) activated.get(FirebaseRemoteConfig.getInstance())).clear();
        }
    }

    @SuppressWarnings("unchecked")
    private List<ChatMessage> messages() throws Exception {
        // messages is a private field of ChatBotActivity and is read by reflection. The same list
        // object is returned, so later reads see the rows the activity adds.
        Field field = ChatBotActivity.class.getDeclaredField("messages");
        field.setAccessible(true);
        return (List<ChatMessage>) field.get(activity);
    }

    /**
     * Polls up to 500 times at 10 ms intervals, about 5 seconds, idling the main looper after each
     * sleep so posted replies are applied. The final assertTrue fails the test if the condition
     * never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Typing into etMessage and clicking btnSend follows the user's path. The click listener runs
     * at once, but any network reply arrives later.
     */
    private void send(String text) {
        ((EditText) activity.findViewById(R.id.etMessage)).setText(text);
        activity.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void replyStreamsBackInPieces() throws Exception {
        setApiKey("sk-test-local");
        activity = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMessages);
        // A one-element array lets the anonymous observer increment a count that the test reads
        // afterwards.
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changes[0]++;
            }
        });
        send("Where should we go this weekend?");
        List<ChatMessage> messages = messages();
        // Greeting, the user's message and the reply growing in place.
        assertEquals(3, messages.size());
        // The reply row is recognised by containing words from the sent message.
        waitFor(() -> messages.get(2).getText().contains("this weekend"));
        // streamingMessageIndex returning to -1 marks the end of streaming, so this waits for the
        // whole reply and not just its first chunk.
        waitFor(() -> {
            try {
                Field index = ChatBotActivity.class.getDeclaredField("streamingMessageIndex");
                index.setAccessible(true);
                return index.getInt(activity) == -1;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // More than one range change on the adapter shows the reply arrived in several pieces
        // rather than in a single update.
        assertTrue("chunks: " + changes[0], changes[0] > 1);
        assertTrue(messages.get(1).isUser());
        assertTrue(!messages.get(2).isUser());
        // A message that was sent clears the input field.
        assertEquals("", ((EditText) activity.findViewById(R.id.etMessage)).getText().toString());
    }

    @Test
    public void aMessageSentWhileAReplyStreamsWaitsForIt() throws Exception {
        setApiKey("sk-test-local");
        activity = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
        // Both sends happen before any idle, so the first reply is still streaming when the second
        // is attempted.
        send("Where should we go this weekend?");
        send("And what shall we eat?");
        List<ChatMessage> messages = messages();
        // The second message stays in the field while the first reply streams.
        assertEquals(3, messages.size());
        assertEquals("And what shall we eat?", ((EditText) activity.findViewById(R.id.etMessage)).getText().toString());
        waitFor(() -> messages.get(2).getText().contains("this weekend"));

        // The click sits inside the poll so the send is retried until the activity accepts it,
        // which shows up as the list growing to 5 rows.
        waitFor(() -> {
            activity.findViewById(R.id.btnSend).performClick();
            return messages.size() == 5;
        });
        waitFor(() -> messages.get(4).getText().contains("shall we eat"));
        // The second reply gets its own row and does not alter the first reply's text.
        assertTrue(!messages.get(2).getText().contains("shall we eat"));
    }

    @Test
    public void aStartWithTheServerSetGetsAReply() throws Exception {
        // SplashActivity is built only to trigger its Remote Config fetch. setUp removed any key,
        // so the key checked next can only come from that fetch.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the start's Remote Config fetch answers in the background
        waitFor(() -> !FirebaseRemoteConfig.getInstance().getString("open_ai_api_key").isEmpty());
        activity = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
        send("Shall we cook tonight?");
        List<ChatMessage> messages = messages();
        waitFor(() -> messages.size() == 3 && messages.get(2).getText().contains("cook tonight"));
    }

    @Test
    public void serverErrorShowsRetry() throws Exception {
        // Without a key the server answers 401.
        activity = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
        send("Hello");
        // The snackbar's action view appearing is the sign that the request failed.
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        List<ChatMessage> messages = messages();
        // The empty reply row is taken away again.
        assertEquals(2, messages.size());
        TextView text = (TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.chat_error), text.getText().toString());

        // Retry sends the same text again.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Retry adds two rows again: the repeated user message at index 2 and a new reply row at
        // index 3.
        assertEquals(4, messages.size());
        assertTrue(messages.get(2).isUser());
        assertEquals("Hello", messages.get(2).getText());
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        activity = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
        // Whitespace-only text is refused. Only the greeting row remains, and the field keeps its
        // text.
        send("   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages().size());
        assertEquals("   ", ((EditText) activity.findViewById(R.id.etMessage)).getText().toString());
    }

    @Test
    public void modelReplyIsRenderedAsMarkdown() {
        // The adapter is built directly around a single model message, with null as its second
        // argument and no activity involved.
        ChatAdapter adapter = new ChatAdapter(java.util.Arrays.asList(ChatMessage.model("**Picnic** by the *lake*")), null);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // The ** and * markers are consumed by the Markdown rendering, leaving only the plain
        // words in the text view.
        assertEquals("Picnic by the lake", ((ChatAdapter.MessageViewHolder) holder).tvMessage.getText().toString());
    }
}
