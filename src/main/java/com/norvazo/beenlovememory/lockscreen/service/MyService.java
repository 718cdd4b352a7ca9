/*
 * Runs as a queued background job that restores features from saved settings. It moves the lock
 * screen to the v2 LockScreenService, shows the notification, refreshes the widgets and starts
 * OneClickService, each step depending on its setting except the widget refresh. enqueueWork
 * queues jobs under JOB_ID, and onHandleWork ignores the intent, so every run repeats the same
 * steps.
 */
package com.norvazo.beenlovememory.lockscreen.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.norvazo.beenlovememory.oneclick.OneClickService;

import unnamed.NotificationHelper;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;
import unnamed.WidgetUpdater;

public class MyService extends JobIntentService {

    /**
     * JobIntentService expects a stable id for each service class, and all work for this class is
     * queued under this one.
     */
    public static final int JOB_ID = 1;

    @Override
    public void onHandleWork(Intent intent) {
        startServiceIntent(getApplicationContext());
    }

    private void startServiceIntent(Context context) {
        Intent mLockScreenServiceIntent = new Intent(context, LockScreenService.class);
        final Intent mLockScreenServiceV2Intent = new Intent(context, com.norvazo.beenlovememory.lockscreen_v2.service.LockScreenService.class);

        // Each feature flag passes through StringUtils.valueOrDefault with false before it is
        // unboxed for the if.
        Boolean is_lock_screen = StringUtils.valueOrDefault(SettingsManager.getInstance(context).getSetting().isLockScreen(), false);
        if (is_lock_screen) {
            try {
                // The older lock-screen service is stopped before the v2 service starts, so the
                // two don't run together. A failed stop is ignored.
                context.stopService(mLockScreenServiceIntent);
            } catch (Exception e) {

            }

            // From Android 8.0 on, a background app must use startForegroundService, and the
            // started service then has to call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(mLockScreenServiceV2Intent);
            } else {
                context.startService(mLockScreenServiceV2Intent);
            }
        }

        Boolean showNoti = StringUtils.valueOrDefault(SettingsManager.getInstance(context).getSetting().isShowNoti(), false);
        if (showNoti) {
            new NotificationHelper(context).showNotificationNormal(UserDataManager.getInstance(context).getData());
        }

        // The widgets are refreshed on every run, whatever the settings say.
        WidgetUpdater.updateWidget(context);
        WidgetUpdater.updateWidgetSingle(context);


        Intent oneClickIntent = new Intent(context, OneClickService.class);

        Boolean is_one_click = StringUtils.valueOrDefault(SettingsManager.getInstance(context).getSetting().isIs_turn_on_one_touch(), false);
        if (is_one_click) {
            try {
                // Unlike the lock-screen start above, this start sits inside try, so a refused
                // start doesn't end the job.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(oneClickIntent);
                } else {
                    context.startService(oneClickIntent);
                }
            } catch (Exception e) {

            }
        }
    }

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, MyService.class, JOB_ID, work);
    }
}
