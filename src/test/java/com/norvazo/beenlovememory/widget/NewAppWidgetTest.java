/*
 * Tests the NewAppWidget home screen widget. setUp saves the names Tom and Anna with a start date
 * 30 days before today, written as day/month/year. The first test creates the widget through
 * ShadowAppWidgetManager, checks the names and the day count, and checks that tapping its root
 * opens SplashActivity. The second checks that a created DateChangedService reacts to
 * ACTION_TIME_TICK by redrawing the widget from the saved data and, with the show-notification
 * setting on, posting notification 0.
 */
package com.norvazo.beenlovememory.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.datechanged.DateChangedService;
import com.norvazo.beenlovememory.main.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    private Application app;
    private CoupleData data;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -30);
        data = UserDataManager.getInstance(app).getData();
        data.dplNameOne = "Tom";
        data.dplNameTwo = "Anna";
        // Calendar.MONTH counts from 0, hence the + 1, so January is written as 1.
        data.dateStart = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
        UserDataManager.getInstance(app).saveData(data);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsTheCoupleAndItsTapOpensTheApp() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget));

        assertEquals("Tom", text(view, R.id.tvDplNameOne));
        assertEquals("Anna", text(view, R.id.tvDplNameTwo));
        // The expected text is the day difference, a space and R.string.title_bottom_none, built
        // with the same DateUtils call so it does not depend on today.
        assertEquals(DateUtils.getDifferenceDays(app, data.dateStart) + " " + app.getString(R.string.title_bottom_none),
                text(view, R.id.tvDayCount));

        view.findViewById(R.id.root).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minuteTickRefreshesTheWidgetAndTheNotification() {
        LockScreenConfig setting = SettingsManager.getInstance(app).getSetting();
        setting.setShowNoti(true);
        SettingsManager.getInstance(app).saveSetting(setting);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        // The service is created before the tick is sent, so whatever it registers is in place to
        // receive it.
        Robolectric.buildService(DateChangedService.class).create();

        // The second name changes only after the widget was first drawn, so seeing "Annie" later
        // proves the tick redrew it.
        data.dplNameTwo = "Annie";
        UserDataManager.getInstance(app).saveData(data);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Annie", text(widgets.getViewFor(id), R.id.tvDplNameTwo));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 must exist because showNoti was switched on before the service started.
        assertNotNull(shadowOf(nm).getNotification(0));
    }
}
