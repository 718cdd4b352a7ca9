/*
 * Refreshes the couple notification and the widgets on the IntentService worker thread:
 * onHandleIntent only calls the static updateNotiWidget, which other code can also call directly
 * with any Context. The notification is shown again only when the showNoti setting is on, while
 * both widget updates run either way. Any exception is caught and printed, so a failed refresh
 * does not end the worker.
 */
package com.norvazo.beenlovememory.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import unnamed.CoupleData;
import unnamed.LockScreenConfig;
import unnamed.NotificationHelper;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;
import unnamed.WidgetUpdater;

public class UpdateNotiIntentService extends IntentService {

    public UpdateNotiIntentService(String name) {
        super(name);
    }

    public UpdateNotiIntentService() {
        super("UpdateNotiIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        updateNotiWidget(this);
    }

    public static void updateNotiWidget(Context context) {
        try {
            LockScreenConfig appSetting = SettingsManager.getInstance(context).getSetting();
            // The showNoti flag is read with false as its fallback value.
            if (StringUtils.valueOrDefault(appSetting.isShowNoti(), false)) {
                CoupleData coupleData = UserDataManager.getInstance(context).getData();
                new NotificationHelper(context).showNotificationNormal(coupleData);
            }
            WidgetUpdater.updateWidget(context);
            WidgetUpdater.updateWidgetSingle(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
