/*
 * Checks that the other-apps bottom sheet, shown over AppAdsActivity while the local server runs,
 * loads its list and shows two rows with the expected titles in order.
 */
package com.norvazo.beenlovememory.appad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.appads.ui.AppAdsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
public class AppAdBottomSheetTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void otherAppsSheetListsShownAppsButThisOne() throws Exception {
        server.start();
        AppAdsActivity activity = Robolectric.buildActivity(AppAdsActivity.class).setup().get();

        new AppAdBottomSheet(activity).show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.list);
        long end = System.currentTimeMillis() + 10000;
        // The loading view stays visible until the response is handled, so the test takes turns
        // idling the main looper and sleeping until that view hides or 10 seconds pass.
        while (sheet.findViewById(R.id.loading).getVisibility() == android.view.View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 1080x1920 before findViewHolderForAdapterPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Photo Frames", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Word Pairs", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTitle)).getText().toString());
    }
}
