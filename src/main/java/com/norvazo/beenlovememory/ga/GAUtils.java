/*
 * Sends Google Analytics events and screen views through the tracker that AnalyticsApplication
 * provides. One instance is created from the first Activity passed in and kept for the rest of the
 * process.
 */
package com.norvazo.beenlovememory.ga;

import android.app.Activity;

import com.norvazo.beenlovememory.AnalyticsApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAUtils {

    private static GAUtils gaUtils;

    private Tracker mTracker;

    private GAUtils(Activity context) {
        // The cast requires the app's Application class to be AnalyticsApplication, otherwise it
        // throws ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) context.getApplication();
        mTracker = application.getDefaultTracker();
    }

    /**
     * Later calls ignore their argument and return the instance built from the first Activity.
     * This is not synchronised.
     */
    public static GAUtils getInstance(Activity context) {
        if (gaUtils == null) {
            gaUtils = new GAUtils(context);
        }
        return gaUtils;
    }

    /**
     * Every event goes under category "Action", with actionName as the action.
     */
    public void trackAction(String actionName) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(actionName)
                .build());
    }

    /**
     * The screen name stays set on the tracker, so later hits carry it too. For example, "Home" is
     * sent as "Screen: Home".
     */
    public void trackScreen(String screenName) {
        mTracker.setScreenName("Screen: " + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
