/*
 * Starts the Flutter host activity with a notification_type extra and queries it over the method
 * channel on the engine's binary messenger. The first query must return the type, a repeat query
 * must return null, and an unknown method must be reported as not implemented. The channel name
 * must match the one the activity registers, or no handler answers.
 */
package com.norvazo.beenlovememory.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlutterHostActivityTest {

    /**
     * Invokes a channel method with no arguments and collects whatever reaches the Result
     * callback. Error and not-implemented outcomes are turned into strings, so all three kinds
     * land in one list. Callers read the list right after the call, so they rely on the answer
     * arriving synchronously.
     */
    private static List<Object> call(MethodChannel channel, String method) {
        List<Object> answers = new ArrayList<>();
        channel.invokeMethod(method, null, new MethodChannel.Result() {
            @Override public void success(Object result) { answers.add(result); }
            @Override public void error(String code, String message, Object details) { answers.add("error " + code); }
            @Override public void notImplemented() { answers.add("not implemented"); }
        });
        return answers;
    }

    @Test
    public void channelAnswersTheNotificationTypeOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterHostActivity.class)
                .putExtra("notification_type", "bridge_love");
        FlutterHostActivity activity = Robolectric.buildActivity(FlutterHostActivity.class, intent).setup().get();
        MethodChannel channel = new MethodChannel(
                activity.getFlutterEngine().getDartExecutor().getBinaryMessenger(), "com.example.notification");

        assertEquals("bridge_love", call(channel, "getNotificationType").get(0));
        // The second query still gets exactly one answer, but it is null, so the type is handed
        // out once and then consumed.
        List<Object> second = call(channel, "getNotificationType");
        assertEquals(1, second.size());
        assertNull(second.get(0));
        assertTrue(call(channel, "other").contains("not implemented"));
    }
}
