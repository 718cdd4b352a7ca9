/*
 * Checks two things about the charging screen. First, ChargingActivity fills its title with the
 * welcome string and its day counter with DateUtils.getDifferenceDays for the saved start date.
 * Second, a power-connected broadcast to the app's own package starts ChargingActivity in a new
 * task, while a power-disconnected broadcast starts nothing.
 */
package com.norvazo.beenlovememory.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class ChargingActivityTest {

    @Test
    public void showsTheCoupleCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoupleData data = UserDataManager.getInstance(app).getData();
        // The start date is saved unpadded. The expected count below comes from the same helper,
        // so it stays correct whatever day the test runs.
        data.setDateStart("1/2/2020");
        UserDataManager.getInstance(app).saveData(data);

        ChargingActivity activity = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_welcome), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(String.valueOf(DateUtils.getDifferenceDays(app, "1/2/2020")),
                ((TextView) activity.findViewById(R.id.tvDayCounter)).getText().toString());
    }

    @Test
    public void pluggingInOpensTheChargingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to receivers in this app, and idling the main looper
        // lets their onReceive run before the started activity is read.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargingActivity.class.getName(), started.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_NEW_TASK checks that one flag and allows the receiver to add
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity already consumed the first start above, so null here means the
        // disconnect launched nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
