/*
 * Drives the lite-mode main screen through five scenarios: entering it from the splash and leaving
 * it, changing the start date and title through the action dialog, toggling the notification
 * switch, opening a zodiac reading fetched from the local server, and picking a boy avatar.
 * liteHome() saves a start date some days back before building the screen, so the day counter has
 * a known value. Each test then acts on views and reads the results back from the screen, the
 * saved settings or the couple data.
 */
package com.norvazo.beenlovememory.lite_version.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.ViewSearch;
import com.norvazo.beenlovememory.lite_version.zodiac.ui.ZodiacDetailActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import localserver.LocalServerRule;
import unnamed.CoupleData;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.UserDataManager;
import unnamed.ZodiacItem;

@RunWith(RobolectricTestRunner.class)
public class LiteHomeTest {
    /**
     * The local server is started only by the zodiac test; the other tests never touch it.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Formats today minus the given days as d/M/yyyy, the form in which the start date is saved
     * and compared.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("d/M/yyyy", Locale.US).format(c.getTime());
    }

    /**
     * The start date is saved before MainActivity is built so the counter shows it after setup.
     * The idle runs whatever setup posted.
     */
    private static MainActivity liteHome(int daysTogether) {
        UserDataManager users = UserDataManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        CoupleData data = users.getData();
        data.setDateStart(daysAgo(daysTogether));
        users.saveData(data);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void liteModeOpensTheCounterAndBackLeavesIt() {
        LockScreenConfig setting = SettingsManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getSetting();
        setting.setLiteMode(true);
        SettingsManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveSetting(setting);
        // The splash is only created, not set up. goAction must route straight to the lite
        // MainActivity while lite mode is saved on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.goAction();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        MainActivity activity = liteHome(9);
        // A start 9 days ago shows 10, so the start day itself counts as day one.
        assertEquals("10", ((TextView) activity.findViewById(R.id.tvDayCounter)).getText().toString());

        // The back control turns lite mode off in the saved settings, starts the splash again and
        // finishes this screen.
        activity.findViewById(R.id.tvBackUI).performClick();
        assertFalse(SettingsManager.getInstance(activity).getSetting().isLiteMode());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dateAndTitleChangesShowOnTheCounter() {
        MainActivity activity = liteHome(9);
        activity.findViewById(R.id.viewWave).performClick();
        // Item 1 of the wave's action dialog opens the date picker; item 2 opens the title editor.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pickerDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -99);
        // ViewSearch finds the DatePicker inside the dialog's view tree. DatePicker months are
        // zero-based like Calendar.MONTH, so the fields pass through unchanged, and 99 days back
        // gives a counter of 100.
        ViewSearch.find(pickerDialog.getWindow().getDecorView(), DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100", ((TextView) activity.findViewById(R.id.tvDayCounter)).getText().toString());
        assertEquals(daysAgo(99), UserDataManager.getInstance(activity).getData().getDateStart());

        activity.findViewById(R.id.viewWave).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog titleDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) titleDialog.findViewById(R.id.edtInput)).setText("Since the lake");
        titleDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Since the lake", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals("Since the lake", UserDataManager.getInstance(activity).getData().getTitleTop());
    }

    @Test
    public void notificationSwitchSavesItsSetting() {
        MainActivity activity = liteHome(9);
        SwitchCompat notibar = activity.findViewById(R.id.swNotibar);
        boolean before = notibar.isChecked();
        notibar.performClick();
        // 600 ms of looper time lets any delayed save of the switch state run before the setting
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(!before, SettingsManager.getInstance(activity).getSetting().isShowNoti());
    }

    @Test
    public void zodiacTapOpensTheDailyReadingFromTheServer() throws Exception {
        server.start();
        MainActivity activity = liteHome(9);
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The first zodiac row starts the detail screen with its item as JSON, whose id is "1".
        assertEquals("1", new Gson().fromJson(next.getStringExtra("zodiac_json"), ZodiacItem.class).id);

        ZodiacDetailActivity detail = Robolectric.buildActivity(ZodiacDetailActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.tvContent);
        // The reading arrives from the server asynchronously, so the loop idles the looper for up
        // to ten seconds until the text starts with Aries.
        long end = System.currentTimeMillis() + 10000;
        while (!content.getText().toString().startsWith("Aries") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("Aries, "));
        // The date range shown is the one for Aries.
        assertEquals("21/03 - 20/04", ((TextView) detail.findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void avatarActionPicksAndSavesTheBoysAvatar() throws Exception {
        MainActivity activity = liteHome(9);
        activity.findViewById(R.id.ivAvaBoy).performClick();
        // Item 0 of the avatar dialog starts the image picker for a result.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());

        // An 8x8 PNG written to the cache directory is returned as the picked image's Uri.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        long end = System.currentTimeMillis() + 10000;
        // The avatar is stored asynchronously, so the loop polls for up to ten seconds until a
        // bitmap can be read under the boy avatar name.
        while (ImageStorage.init(activity, MainActivity.AVATAR_BOY_NAME).getScreenBitmap() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(ImageStorage.init(activity, MainActivity.AVATAR_BOY_NAME).getScreenBitmap());
    }
}
