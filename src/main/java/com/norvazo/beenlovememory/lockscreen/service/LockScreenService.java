package com.norvazo.beenlovememory.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.norvazo.beenlovememory.lockscreen.ui.LockScreenActivity;

import unnamed.SettingsManager;

/**
 * The first lock-screen service: listens for the screen going on and off through
 * LockScreenReceiver, which starts it again with "screen_state"; on screen off it shows
 * LockScreenActivity while the lock screen is on.
 */
public class LockScreenService extends Service {

    private LockScreenReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new LockScreenReceiver();
        registerReceiver(mReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("screen_state", Constants.SCREEN_ON) == Constants.SCREEN_OFF
                && SettingsManager.getInstance(this).getSetting().isLockScreen()) {
            startActivity(new Intent(this, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }
}
