/*
 * Exercises the settings screen inside a small host activity. Each test clicks a row, drains the
 * main looper, and checks what was saved in UserDataManager, SettingsManager or Prefs, what was
 * posted on the EventBus, and which activity was started. Billing is driven through
 * BillingClient.setOwnedPurchasesForTest, a static list of owned purchases. tearDown resets that
 * list to empty so purchases from one test do not reach the next.
 */
package com.norvazo.beenlovememory.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.flask.colorpicker.ColorPickerView;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.ViewSearch;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.thebluealliance.spectrum.SpectrumDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.easyprefs.Prefs;
import unnamed.CoupleData;
import unnamed.LockScreenConfig;
import unnamed.RefreshEvent;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Applies the app theme before super.onCreate so the fragment's views inflate with it, and
     * adds the fragment under the tag setting with commitNow so its views exist when setup
     * returns; the listener body is empty because no test checks fragment interactions.
     */
    public static class Host extends AppCompatActivity implements SettingFragment.OnFragmentInteractionListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(new android.widget.FrameLayout(this));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SettingFragment.newInstance("", ""), "setting").commitNow();
        }

        @Override
        public void onFragmentInteraction(Uri uri) {
        }
    }

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        BillingClient.setOwnedPurchasesForTest(Collections.emptyList());
        // Only some tests register the test object, so the check keeps unregister from being
        // called for an object the bus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * setup runs the activity to resumed, and the idle after it lets work posted while the screen
     * starts, such as row visibility set from billing, finish before a test reads rows.
     */
    private Host start() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        return host;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Host host, int id) {
        return host.findViewById(id);
    }

    @Test
    public void changedStartDateIsSavedAndPostsRefresh() {
        CoupleData data = UserDataManager.getInstance(RuntimeEnvironment.getApplication()).getData();
        data.dateStart = "14/2/2020";
        UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveData(data);
        Host host = start();
        // Registering only after start keeps anything posted while the screen starts out of the
        // count, so the single expected event comes from the date change.
        EventBus.getDefault().register(this);

        row(host, R.id.viewSetupDateStart).performClick();
        idle();
        // The start-date row opens a framework date picker dialog found by its tag, and the
        // DatePicker inside is reached by searching the dialog's view tree.
        DialogFragment picker = (DialogFragment) host.getFragmentManager().findFragmentByTag("Datepickerdialog");
        android.app.AlertDialog dialog = (android.app.AlertDialog) picker.getDialog();
        // Month 0 is January, so the date becomes 5 January 2021, saved and shown as 5/1/2021 in
        // place of 14/2/2020.
        ViewSearch.find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(2021, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("5/1/2021", UserDataManager.getInstance(host).getData().dateStart);
        assertEquals("5/1/2021", ((android.widget.TextView) row(host, R.id.tvDateStart)).getText().toString());
        assertEquals(1, events.size());
    }

    @Test
    public void colourChoiceIsSaved() {
        Host host = start();

        row(host, R.id.viewColorUpperTittle).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's selection is set before OK, and the setting keeps the colour in two forms:
        // #FF112233 as text and 0xFF112233 as an int.
        ViewSearch.find(dialog.getWindow().getDecorView(), ColorPickerView.class).setInitialColor(0xFF112233);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        LockScreenConfig setting = SettingsManager.getInstance(host).getSetting();
        assertEquals("#FF112233", setting.getTitleTopColor());
        assertEquals(0xFF112233, setting.getTitleTopColor_res());
    }

    @Test
    public void themeChoiceIsSavedAndRelaunchesTheMainScreen() {
        Host host = start();

        row(host, R.id.viewThemeColorSetting).performClick();
        idle();
        SpectrumDialog picker = (SpectrumDialog) host.getSupportFragmentManager().findFragmentByTag("Color Picker Dialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // The colour swatches sit in a GridLayout, so child index 2 is the third colour.
        ViewSearch.find(dialog.getWindow().getDecorView(), GridLayout.class).getChildAt(2).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        int third = host.getResources().getIntArray(R.array.theme_color)[2];
        LockScreenConfig setting = SettingsManager.getInstance(host).getSetting();
        // The saved theme number is one-based (3 for index 2), while the colour value is entry 2
        // of the theme_color array.
        assertEquals(3, setting.getThemeColor());
        assertEquals(third, setting.getThemeColor_res());
        // Choosing a theme finishes this activity and starts MainActivity.
        assertTrue(host.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseStaysUnpaid() {
        Host host = start();

        // With no owned purchase set, tapping premium leaves the premium flag false, both ad rows
        // visible, and no activity started.
        row(host, R.id.viewPremium).performClick();
        idle();

        assertFalse(Prefs.read().content("premium", false));
        assertEquals(View.VISIBLE, row(host, R.id.viewPremium).getVisibility());
        assertEquals(View.VISIBLE, row(host, R.id.viewHideAds).getVisibility());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void restoreWithAPurchaseSetsPremiumAndRestarts() throws Exception {
        // Setting an acknowledged ad_free purchase before start lets the billing query made at
        // start find it.
        BillingClient.setOwnedPurchasesForTest(List.of(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"ad_free\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"t1\",\"acknowledged\":true}", "")));
        Host host = start();
        // The owned purchase hides the premium card and the hide-ads row.
        assertEquals(View.GONE, row(host, R.id.viewPremium).getVisibility());
        assertEquals(View.GONE, row(host, R.id.viewHideAds).getVisibility());
        // ProcessPhoenix asks for the launcher screen; only its intent is recorded here.
        if (host.getPackageManager().getLaunchIntentForPackage(host.getPackageName()) == null) {
            android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = host.getPackageName();
            info.activityInfo.name = MainActivity.class.getName();
            shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.getPackageName()), info);
        }

        row(host, R.id.viewRestorePurchase).performClick();
        idle();

        // Restore writes premium as true to Prefs and hands over to ProcessPhoenix, whose activity
        // is the next one started.
        assertTrue(Prefs.read().content("premium", false));
        assertEquals(ProcessPhoenix.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFoundPurchaseMakesTheAppAdFreeAndALostOneUndoesIt() throws Exception {
        BillingClient.setOwnedPurchasesForTest(List.of(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"ad_free\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"t1\",\"acknowledged\":true}", "")));
        start();
        // Each start queries the owned purchases again: one ad_free purchase turns adFree on, and
        // an empty list on the next start turns it off.
        assertTrue(SettingsManager.getInstance(RuntimeEnvironment.getApplication()).getSetting().adFree);

        BillingClient.setOwnedPurchasesForTest(Collections.emptyList());
        start();
        assertFalse(SettingsManager.getInstance(RuntimeEnvironment.getApplication()).getSetting().adFree);
    }

    @Test
    public void aBillingAnswerAfterTheScreenTurnedReachesTheShownSettings() {
        // create stops short of onStart and onResume, and recreate replaces the activity, so any
        // billing answer arrives after the turn; the premium row is read from the fragment found
        // by tag in the new activity.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).create();
        // billing has not answered yet when the screen turns
        controller.recreate();
        idle();

        View shown = controller.get().getSupportFragmentManager().findFragmentByTag("setting").getView();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.viewPremium).getVisibility());
    }

    @Test
    public void rateRowOpensTheStorePage() {
        Host host = start();

        row(host, R.id.viewRate).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // ACTION_VIEW with a market URI for the app's package opens its store page.
        assertEquals("market://details?id=com.norvazo.beenlovememory", intent.getData().toString());
    }

    @Test
    public void launcherRowsInHiddenContainersStayHidden() {
        Host host = start();

        // isShown is false when the view or any ancestor is not visible, so these rows read as
        // hidden through their containers, while the love clock row is shown.
        assertFalse(row(host, R.id.viewZodiac).isShown());
        assertFalse(row(host, R.id.viewLoveSMS).isShown());
        assertFalse(row(host, R.id.viewTuVi).isShown());
        assertTrue(row(host, R.id.viewLoveClock).isShown());
    }

    @Test
    public void interfaceRowFoldsAndUnfoldsItsGroup() {
        Host host = start();

        // The first click folds the interface group and hides the wallpaper row while the
        // interface row stays visible; the second click, after the idle, unfolds the group again.
        row(host, R.id.viewUISetting).performClick();
        assertFalse(row(host, R.id.viewWallpaperSetting).isShown());
        assertTrue(row(host, R.id.viewUISetting).isShown());
        // lets the click debounce re-arm
        idle();
        row(host, R.id.viewUISetting).performClick();
        assertTrue(row(host, R.id.viewWallpaperSetting).isShown());
    }
}
