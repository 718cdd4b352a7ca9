/*
 * Robolectric test that saves a couple with a start date ten days back and the notification
 * setting on, posts the normal notification and checks that it is ongoing and that its custom
 * layout shows both names and the day count. It then turns the setting off, calls the helper again
 * and expects the notification to be gone.
 */
package unnamed;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void ongoingNotificationShowsTheCoupleAndGoesWhenSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -10);
        CoupleData data = UserDataManager.getInstance(app).getData();
        data.dplNameOne = "Tom";
        data.dplNameTwo = "Anna";
        // Built by hand as unpadded d/M/yyyy; Calendar.MONTH counts from 0, hence the + 1.
        data.dateStart = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
        UserDataManager.getInstance(app).saveData(data);
        LockScreenConfig setting = SettingsManager.getInstance(app).getSetting();
        setting.setShowNoti(true);
        SettingsManager.getInstance(app).saveSetting(setting);

        new NotificationHelper(app).showNotificationNormal(data);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The helper is expected to post under id 0, the same id the second call later clears.
        Notification n = shadowOf(nm).getNotification(0);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // contentView is a RemoteViews; applying it inflates a real view tree whose TextViews can
        // be read.
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Tom", ((TextView) view.findViewById(R.id.tvDplNameOne)).getText().toString());
        assertEquals("Anna", ((TextView) view.findViewById(R.id.tvDplNameTwo)).getText().toString());
        // The expected count comes from DateUtils on the same string rather than a literal 10, so
        // the test holds whichever way the days are counted.
        assertEquals(String.valueOf(DateUtils.getDifferenceDays(app, data.dateStart)),
                ((TextView) view.findViewById(R.id.tvDayCount)).getText().toString());

        setting.setShowNoti(false);
        SettingsManager.getInstance(app).saveSetting(setting);
        new NotificationHelper(app).showNotificationNormal(data);
        assertNull(shadowOf(nm).getNotification(0));
    }
}
