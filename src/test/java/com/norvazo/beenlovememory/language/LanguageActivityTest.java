package com.norvazo.beenlovememory.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LanguageSettings;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void choiceIsSavedAndAppliedToTheNextScreen() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals(21, list.getAdapter().getItemCount());

        // Row 2 is Tiếng Việt.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("vi", LanguageSettings.getSavedCode());
        assertTrue(activity.isFinishing());
        LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals("vi", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
