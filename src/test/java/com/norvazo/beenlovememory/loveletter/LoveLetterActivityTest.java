package com.norvazo.beenlovememory.loveletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CoupleData;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class LoveLetterActivityTest {

    @Test
    public void letterIsFromOneToTheOtherAndOffersShare() {
        UserDataManager users = UserDataManager.getInstance(RuntimeEnvironment.getApplication());
        CoupleData data = users.getData();
        data.setDplNameOne("Minh");
        data.setDplNameTwo("Lan");
        users.saveData(data);

        LoveLetterActivity activity = Robolectric.buildActivity(LoveLetterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) activity.findViewById(R.id.tvTo)).getText().toString().endsWith("Lan,"));
        assertTrue(((TextView) activity.findViewById(R.id.tvFrom)).getText().toString().endsWith("Minh"));

        activity.onClickShare();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.share_for_friend), dialog.getListView().getAdapter().getItem(0));
    }
}
