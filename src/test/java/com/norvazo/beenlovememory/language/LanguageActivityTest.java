/*
 * Picks rows in the language list, confirms, and checks that the saved code and the locale of
 * screens built afterwards follow the choice. pick() lays the list out by hand so row holders
 * exist to be clicked. mainScreenTexts() reads three strings from a fresh main screen so
 * translations can be compared per language. Choosing the system row saves "system" and follows
 * the device qualifiers, set here to Japanese.
 */
package com.norvazo.beenlovememory.language;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.service.LockViewService;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.pattern.PatternActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LanguageSettings;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void choiceIsSavedAndAppliedToTheNextScreen() {
        // Row 2 is Tiếng Việt.
        LanguageActivity activity = pick(2);
        // The list holds 21 rows in all, row 0 being the system choice.
        assertEquals(21, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("vi", LanguageSettings.getSavedCode());
        assertTrue(activity.isFinishing());
        // A screen built after the choice starts with the saved language as its first locale.
        LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals("vi", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static LanguageActivity pick(int row) {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Without an exact measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null. The 4000 px height is meant to lay out
        // rows as deep as 8.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Tapping a row only selects it; the confirm button applies the choice, and the idle runs
        // whatever the confirm posts.
        activity.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The settings page, the home page and the exit dialog of a new main screen.
    private static String[] mainScreenTexts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String settings = ((TextView) main.findViewById(R.id.tvLiteVersion)).getText().toString();
        String home = ((TextView) main.findViewById(R.id.tvTopTitle)).getHint().toString();
        // Back on the main screen opens the exit dialog, whose title is the third text compared.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        String dialog = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString();
        return new String[]{settings, home, dialog};
    }

    @Test
    public void eachPickedLanguageShowsOnTheMainScreenAndTheSystemRowFollowsTheDevice() {
        // Row 8 is Deutsch, row 3 한국어.
        pick(8);
        assertArrayEquals(new String[]{"Lite-Version", "Verliebt seit", "App verlassen?"}, mainScreenTexts());
        pick(3);
        assertArrayEquals(new String[]{"라이트 버전", "사랑한 지", "앱을 종료할까요?"}, mainScreenTexts());
        // a screen that isn't built on AbstractActivity, and a service, take it too
        PatternActivity pattern = Robolectric.buildActivity(PatternActivity.class).setup().get();
        assertEquals("패턴을 그려 주세요", ((TextView) pattern.findViewById(R.id.tvStatus)).getText().toString());
        // A service's resources return the same Korean string as an activity, so the choice
        // reaches services too.
        assertEquals("패턴을 그려 주세요", Robolectric.buildService(LockViewService.class).get().getString(R.string.pattern_draw));

        // With the device qualifiers set to Japanese, picking the system row must switch screens
        // away from the previously saved Korean to Japanese.
        RuntimeEnvironment.setQualifiers("ja");
        pick(0);
        assertEquals("system", LanguageSettings.getSavedCode());
        assertArrayEquals(new String[]{"ライト版", "恋をして", "アプリを終了しますか?"}, mainScreenTexts());
    }
}
