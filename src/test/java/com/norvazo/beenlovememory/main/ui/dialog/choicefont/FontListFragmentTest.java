/*
 * Opens the font chooser dialog, taps one row, and checks that the choice is saved in settings,
 * posted on the EventBus, and that the dialog closes. The test object subscribes to
 * FontChangedEvent for the run and collects each event in a list. tearDown unregisters it so the
 * default bus keeps no reference to it afterwards.
 */
package com.norvazo.beenlovememory.main.ui.dialog.choicefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.FontChangedEvent;
import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class FontListFragmentTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onFont(FontChangedEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void fontChoiceIsSavedAndPosted() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(com.norvazo.beenlovememory.R.style.AppTheme);
        EventBus.getDefault().register(this);
        FontListFragment fragment = FontListFragment.newInstance(1);
        // The dialog goes on the framework fragment manager, and executePendingTransactions adds
        // it at once rather than on a later pass.
        fragment.show(host.getFragmentManager(), "font_dialog_choose");
        host.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.list;
        // A RecyclerView binds view holders only during layout, so it is measured and laid out by
        // hand; 480×2000 leaves room for row 2, whose holder would otherwise be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 2 maps to Roboto.ttf, and a single collected event shows the choice was posted
        // exactly once.
        assertEquals("Roboto.ttf", SettingsManager.getInstance(host).getSetting().font);
        assertEquals(1, events.size());
        assertFalse(fragment.isAdded());
    }
}
