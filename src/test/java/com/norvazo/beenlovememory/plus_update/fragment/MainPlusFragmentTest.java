/*
 * Robolectric tests for MainPlusFragment, hosted in a bare AppCompatActivity, covering the header
 * that shows each partner's zodiac sign, age and nickname, and the menu behind the age badge. Each
 * test builds Host, sets AppTheme before setup so the activity is created with that theme, adds
 * the fragment with commitNow and idles the looper. Birthdays and nicknames are stored in
 * UserDataManager's CoupleData, and gender in SettingsManager's config. Nickname changes arrive on
 * the default EventBus, and avatar taps go out through the OnFragmentInteractionListener that Host
 * implements.
 */
package com.norvazo.beenlovememory.plus_update.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.norvazo.beenlovememory.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.NicknameChangedEvent;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class MainPlusFragmentTest {

    /**
     * Keeps the nickname passed to either avatar callback in clicked, so a test can see which name
     * the fragment reported; onFragmentInteraction is not exercised.
     */
    public static class Host extends AppCompatActivity implements MainPlusFragment.OnFragmentInteractionListener {
        String clicked;

        @Override
        public void onFragmentInteraction(Uri uri) {
        }

        @Override
        public void onClickBoyInfo(String nickName) {
            clicked = nickName;
        }

        @Override
        public void onClickGirlInfo(String nickName) {
            clicked = nickName;
        }
    }

    @Test
    public void nicknameEventShowsOnHeaderAndIsSaved() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(R.style.AppTheme);
        Host host = controller.setup().get();
        CoupleData data = UserDataManager.getInstance(host).getData();
        // Birthdays are stored as day/month/year without padding; 15/8/2000 falls under Leo and
        // 2/3/2001 under Pisces.
        data.bithday_boy = "15/8/2000";
        data.bithday_girl = "2/3/2001";
        UserDataManager.getInstance(host).saveData(data);
        MainPlusFragment fragment = MainPlusFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView zodiac = fragment.getView().findViewById(R.id.tvZodiacBoy);
        assertEquals("Leo", zodiac.getText().toString());
        assertEquals("Pisces", ((TextView) fragment.getView().findViewById(R.id.tvZodiacGirl)).getText().toString());
        Calendar now = Calendar.getInstance();
        // Expected age counts whole years since 15 August 2000: the year difference, less one
        // while this year's 15 August has not come yet, so on 14 August it is one lower than on 15
        // August.
        int age = now.get(Calendar.YEAR) - 2000
                - (now.get(Calendar.MONTH) < Calendar.AUGUST
                || (now.get(Calendar.MONTH) == Calendar.AUGUST && now.get(Calendar.DAY_OF_MONTH) < 15) ? 1 : 0);
        assertEquals(String.valueOf(age), ((TextView) fragment.getView().findViewById(R.id.tvAgeBoy)).getText().toString());
        // The pager under the header holds four pages.
        assertEquals(4, ((ViewPager) fragment.getView().findViewById(R.id.pager)).getAdapter().getCount());

        // A NicknameChangedEvent with 1 targets the first partner, the boy: the header shows Alex,
        // and the name is written to CoupleData, where getDplNameOne reads it back.
        EventBus.getDefault().post(new NicknameChangedEvent(1, "Alex"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView boy = fragment.getView().findViewById(R.id.tvNicknameBoy);
        assertEquals("Alex", boy.getText().toString());
        assertEquals("Alex", UserDataManager.getInstance(host).getData().getDplNameOne());

        // Tapping the boy's avatar reports his current nickname, now Alex, to Host.
        fragment.getView().findViewById(R.id.ivAvaBoy).performClick();
        // lets the one-click-per-frame listener take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alex", host.clicked);
    }

    @Test
    public void ageBadgeMenuSwitchesGender() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(R.style.AppTheme);
        Host host = controller.setup().get();
        MainPlusFragment fragment = MainPlusFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh setup starts with gender_one at 1.
        assertEquals(1, SettingsManager.getInstance(host).getSetting().gender_one);

        fragment.getView().findViewById(R.id.tvAgeBoy).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the age badge menu switches gender_one to 0; performItemClick needs no row
        // view, so null is passed.
        menu.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SettingsManager.getInstance(host).getSetting().gender_one);
    }

    @Test
    public void birthdayChangedOnAFreshInstallIsSavedAndShown() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(R.style.AppTheme);
        Host host = controller.setup().get();
        // Saves an empty CoupleData so the boy has no birthday before the picker sets one.
        UserDataManager.getInstance(host).saveData(new CoupleData());
        MainPlusFragment fragment = MainPlusFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.getView().findViewById(R.id.tvAgeBoy).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a framework DialogFragment tagged Datepickerdialog, so it is found through
        // getFragmentManager rather than the support manager; its DatePicker is the first child of
        // the dialog's custom frame.
        DialogFragment picker = (DialogFragment) host.getFragmentManager().findFragmentByTag("Datepickerdialog");
        android.app.AlertDialog dialog = (android.app.AlertDialog) picker.getDialog();
        ((DatePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(2000, Calendar.AUGUST, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("15/8/2000", UserDataManager.getInstance(host).getData().bithday_boy);
        assertEquals("Leo", ((TextView) fragment.getView().findViewById(R.id.tvZodiacBoy)).getText().toString());
        // The expected age comes from DateUtils.calculateAge on the same stored string, so it
        // tracks the current date without a hand-written rule.
        assertEquals(DateUtils.calculateAge("15/8/2000"), ((TextView) fragment.getView().findViewById(R.id.tvAgeBoy)).getText().toString());
    }
}
