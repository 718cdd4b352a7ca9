/*
 * Robolectric test for LoveSMSActivity's message list, covering the first category shown, a switch
 * of category from the navigation drawer, and sharing a message by tapping its row. The list is a
 * RecyclerView whose rows show their text in tvContentSMS. A tap on a row starts a chooser that
 * wraps a send intent carrying the message.
 */
package com.norvazo.beenlovememory.smskute.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoveSMSActivityTest {

    private static String firstRow(LoveSMSActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Measures and lays the list out at 1080x1920 so rows are bound; without a layout pass
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContentSMS)).getText().toString();
    }

    @Test
    public void categoriesShowTheirMessagesAndShare() {
        LoveSMSActivity activity = Robolectric.buildActivity(LoveSMSActivity.class).setup().get();
        // Advances 200 ms so the first category's three messages are in the adapter before
        // counting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());

        MenuItem morning = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_morning_sms);
        // Calls the drawer listener directly with the morning item, as a tap on that entry would.
        activity.onNavigationItemSelected(morning);
        String text = firstRow(activity);
        assertTrue(text, text.startsWith("Good morning!"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The full message travels as EXTRA_TEXT of the send intent inside the chooser.
        assertEquals("Good morning! Have a bright day, I am thinking of you.", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
