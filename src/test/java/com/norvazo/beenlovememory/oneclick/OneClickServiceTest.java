/*
 * Starts the floating bubble service with overlay permission granted and a saved start date, taps
 * the bubble, and checks the panel it opens. It then checks that destroying the service removes
 * its window. The window manager shadow records each view the service adds, so counting those
 * views shows the bubble window appearing and going away.
 */
package com.norvazo.beenlovememory.oneclick;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class OneClickServiceTest {

    /**
     * Builds a touch at (10, 10) with equal down and event times and no meta state; a DOWN
     * followed by an UP on the root reads as a tap.
     */
    private static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    @Test
    public void tappingTheBubbleOpensItsPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        CoupleData data = UserDataManager.getInstance(app).getData();
        data.setDateStart("1/2/2020");
        UserDataManager.getInstance(app).saveData(data);

        ServiceController<OneClickService> controller = Robolectric.buildService(OneClickService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Creating the service adds exactly one window view, and its viewMain stays empty until
        // the bubble is tapped.
        assertEquals(1, windows.getViews().size());
        View bubble = windows.getViews().get(0);
        ViewGroup viewMain = bubble.findViewById(R.id.viewMain);
        assertEquals(0, viewMain.getChildCount());

        View root = bubble.findViewById(R.id.root);
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        root.dispatchTouchEvent(event(MotionEvent.ACTION_UP));

        // The tap fills viewMain with one panel and hides the head.
        assertEquals(1, viewMain.getChildCount());
        assertEquals(View.GONE, bubble.findViewById(R.id.viewHead).getVisibility());
        // The centre title shows the day count DateUtils computes for the saved start date
        // 1/2/2020.
        assertEquals(String.valueOf(DateUtils.getDifferenceDays(app, "1/2/2020")),
                ((TextView) bubble.findViewById(R.id.tvCenterTitle)).getText().toString());

        bubble.findViewById(R.id.ivCloseHead).performClick();
        // After the head is closed and the service destroyed, no window view remains.
        controller.destroy();
        assertEquals(0, windows.getViews().size());
    }
}
