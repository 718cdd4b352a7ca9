/*
 * Checks that the crash report screen applies the saved language code to its resources and shows
 * the error text passed in the intent's error extra.
 */
package com.norvazo.beenlovememory.main.ui.errorreport;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.easyprefs.Prefs;
import unnamed.LanguageSettings;

@RunWith(RobolectricTestRunner.class)
public class CrashReportActivityTest {

    @Test
    public void showsReportInSavedLanguage() {
        // The preference store is initialized before the code is saved; the activity then picks up
        // vi when it is created.
        Prefs.initializeApp(RuntimeEnvironment.getApplication());
        LanguageSettings.setSavedCode("vi");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashReportActivity.class)
                .putExtra("error", "boom");
        CrashReportActivity activity = Robolectric.buildActivity(CrashReportActivity.class, intent).setup().get();

        assertEquals("vi", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("boom", ((TextView) activity.findViewById(R.id.tvError)).getText().toString());
    }
}
