/*
 * Handles an alarm broadcast by refreshing what the user sees and matching two background services
 * to the current settings. It shows the normal notification when that setting is on and refreshes
 * both widget kinds inside a try, so a failure there is only printed. It then shows the
 * anniversary notification and starts or stops the lock-screen and one-click services. Each
 * service helper starts its service when its setting is on and stops it otherwise.
 */
package com.norvazo.beenlovememory.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.norvazo.beenlovememory.lockscreen_v2.service.LockScreenService;
import com.norvazo.beenlovememory.oneclick.OneClickService;

import unnamed.UserDataManager;
import unnamed.NotificationHelper;
import unnamed.WidgetUpdater;
import unnamed.SettingsManager;
import unnamed.StringUtils;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            if (StringUtils.valueOrDefault(SettingsManager.getInstance(context).getSetting().isShowNoti(), Boolean.FALSE)) {
                NotificationHelper helper = new NotificationHelper(context);
                helper.showNotificationNormal(UserDataManager.getInstance(context).getData());
            }
            WidgetUpdater.updateWidget(context);
            WidgetUpdater.updateWidgetSingle(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //shows if it is anniversary
        NotificationHelper helper = new NotificationHelper(context);
        // This runs outside the try above, so it still happens when the notification or widget
        // step fails. An exception here is not caught, though, and skips both service steps.
        helper.showNotificationAnni();

        Log.d("---", "onAlarmReceiver");

        startLockScreen(context);
        startOneClick(context);
    }

    public void startLockScreen(Context context) {
        // initiate LockScreenService
        Intent intent = new Intent(context, LockScreenService.class);
        // check and run it
        if (StringUtils.valueOrDefault(SettingsManager.getInstance(context).getSetting().isLockScreen(), Boolean.FALSE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else {
            context.stopService(intent);
        }
    }

    public void startOneClick(Context context) {
        // initiate OneClickService
        Intent intent = new Intent(context, OneClickService.class);
        // check and run it
        if (StringUtils.valueOrDefault(SettingsManager.getInstance(context).getSetting().isIs_turn_on_one_touch(), Boolean.FALSE)) {
            // Unlike startLockScreen, any exception from starting this service is swallowed, so a
            // refused start leaves it off without ending the receiver.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception ignored) {
            }
        } else {
            context.stopService(intent);
        }
    }
}
