/*
 * Feeds a hand-built Firebase messaging intent to the messaging service, then checks the
 * notification it posts and follows its tap. The content intent opens the splash screen; its
 * extras, handed to the notification router and opened from a main activity, lead to the chatbot
 * screen. The type extra is what carries the destination from the push through the notification to
 * the router.
 */
package com.norvazo.beenlovememory.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norvazo.beenlovememory.chatbot.ChatBotActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NotificationRouter;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushBecomesANotificationWhoseTapRoutesToItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The gcm.n.title and gcm.n.body extras are the notification-payload keys the Firebase SDK
        // reads. The type extra travels as data and reaches the tap intent's extras.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/news")
                .putExtra("gcm.n.title", "Luvy")
                .putExtra("gcm.n.body", "Ask me anything")
                .putExtra("type", NotificationRouter.TYPE_CHATBOT);
        // startCommand delivers the intent to the created service the way an incoming push would.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1234 is the id the service's notification is looked up under.
        Notification n = shadowOf(nm).getNotification(1234);
        assertEquals("Luvy", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // as the launcher hands a notification launch to the router, and the main screen opens it
        NotificationRouter.setPending(app, tap.getExtras());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationRouter.openPending(main);
        assertEquals(ChatBotActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
