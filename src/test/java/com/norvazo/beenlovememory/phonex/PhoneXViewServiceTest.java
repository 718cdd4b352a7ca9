/*
 * Checks the overlay lifecycle of PhoneXViewService through Robolectric's shadow of the service's
 * WindowManager. Creating the service adds exactly one view to the window manager, and destroying
 * the service removes it again, leaving none.
 */
package com.norvazo.beenlovememory.phonex;

import static org.junit.Assert.assertEquals;
import android.content.Context;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PhoneXViewServiceTest {

    @Test
    public void overlayIsShownWhileRunningAndRemovedOnDestroy() {
        ServiceController<PhoneXViewService> controller = Robolectric.buildService(PhoneXViewService.class).create();
        WindowManager wm = (WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        // Only create() has run, with no start command, so the overlay view is already added by
        // the time onCreate returns.
        assertEquals(1, shadow.getViews().size());
        controller.destroy();
        assertEquals(0, shadow.getViews().size());
    }
}
