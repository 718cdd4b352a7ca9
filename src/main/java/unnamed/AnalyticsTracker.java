/*
 * Gives an activity the shared GAUtils object by delegating to GAUtils.getInstance with that
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.norvazo.beenlovememory.ga.GAUtils;

public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static GAUtils getInstance(Activity context) {
        return GAUtils.getInstance(context);
    }
}
