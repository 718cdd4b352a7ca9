/*
 * Keeps a receiver registered for the per-minute time-tick broadcast while the service is alive.
 * On each start request it shows a notification built from UserDataManager data and refreshes
 * widgets.
 */
package com.norvazo.beenlovememory.datechanged;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.NotificationHelper;
import unnamed.UserDataManager;
import unnamed.WidgetUpdater;

public class DateChangedService extends Service {

    BroadcastReceiver mReceiver = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // ACTION_TIME_TICK reaches only receivers registered at runtime. The receiver is
        // registered here in onCreate and removed in onDestroy.
        final IntentFilter mFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        mReceiver = new DateChangedReceiver();
        registerReceiver(mReceiver, mFilter);
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Any exception is swallowed, so a failing notification or widget update does not crash
        // the service.
        try {
            showNotification(getBaseContext());
        } catch (Exception ignore) {
        }
    }

    private void showNotification(Context context) {
        NotificationHelper notifications = new NotificationHelper(context);
        UserDataManager myPref = UserDataManager.getInstance(context);
        notifications.showNotificationNormal(myPref.getData());
        WidgetUpdater.updateWidget(context);
        WidgetUpdater.updateWidgetSingle(context);
    }
}
