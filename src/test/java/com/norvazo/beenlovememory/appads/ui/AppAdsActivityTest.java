/*
 * Covers the app-promotion screen in three cases: the list loads from the local server and a tap
 * on a row opens the store listing; the first tab still appears when no server runs; and the promo
 * dialog's "don't show" choice is saved and honoured on the next show.
 */
package com.norvazo.beenlovememory.appads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvazo.beenlovememory.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServerRule;
import unnamed.AppAdsData;
import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class AppAdsActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void appListLoadsFromServerAndTapOpensStore() throws Exception {
        server.start();

        AppAdsActivity activity = Robolectric.buildActivity(AppAdsActivity.class).setup().get();
        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The list lives in a pager page, so the pager is laid out on each pass to attach its
            // page views before R.id.list is looked up.
            ViewPager pager = activity.findViewById(R.id.viewpager);
            pager.measure(0, 0);
            pager.layout(0, 0, 1080, 1920);
            list = activity.findViewById(R.id.list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) break;
            Thread.sleep(10);
        }
        // If the loop ran out of time before the list appeared, the test fails here.
        assertEquals(4, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframe", store.getDataString());
    }

    @Test
    public void offlineTheTopAppsTabStillShows() throws Exception {
        // no server: the tab list request fails
        AppAdsActivity activity = Robolectric.buildActivity(AppAdsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Allows up to 500 rounds of idling plus a 10 ms sleep, about five seconds, for the failed
        // request to be handled and the pager adapter to be set.
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(activity.getString(R.string.title_top_app), pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void promoDialogDontShowIsRemembered() {
        AppAdsActivity activity = Robolectric.buildActivity(AppAdsActivity.class).setup().get();
        AppAdsData.AppAdsItem item = new AppAdsData.AppAdsItem();
        // The chained assignment makes name, description and button one shared Text, so setting
        // name.other gives all three the same text.
        item.name = item.description = item.button = new AppAdsData.Text();
        item.name.other = "Word Pairs";
        item.package_name = "com.example.wordgame";

        new DialogAppAds(activity).show(item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cbDontShow)).setChecked(true);
        // The package is expected in the settings only after the dialog is dismissed with the box
        // checked.
        dialog.dismiss();
        assertEquals("com.example.wordgame", SettingsManager.getInstance(activity).getSetting().app_ads_package);

        new DialogAppAds(activity).show(item);
        // The count stays at one shown dialog: the second show, for the remembered package, opens
        // nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
