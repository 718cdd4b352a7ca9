/*
 * Hosts the lock-screen style picker. On create it records a screen view, shows the draw-over-apps
 * prompt if that permission is not granted, and loads a banner ad into viewAds. When the picker
 * reports a choice through the listener callback, the item's type is written into the stored
 * settings and logged, and the activity closes. A separate static helper asks the user to exempt
 * the app from battery optimization.
 */
package com.norvazo.beenlovememory.lockscreen.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen.adapter.SelectLockScreenFragment;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.norvazo.beenlovememory.main.ui.dialog.DialogDrawOtherApps;

import unnamed.AnalyticsTracker;
import unnamed.LockScreenItem;
import unnamed.AdBannerLoader;
import unnamed.SettingsManager;
import unnamed.LockScreenConfig;
import unnamed.Analytics;

public class SelectLockScreenActivity extends AbstractActivityWithToolbar implements SelectLockScreenFragment.OnLockScreenSelectedListener {
    @BindView(R.id.viewAds)
    FrameLayout viewAds;
    LockScreenConfig appSetting;

    public SelectLockScreenActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_lock_screen;
    }

    /**
     * Shows the confirm dialog only when the power service is available and the package is not
     * already exempt. OK opens the system's exemption request for this package; if starting it
     * fails, the exception is swallowed and the dialog just closes. Cancel does nothing.
     */
    public static void ignoreBatteryOptimization(Context context) {
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
            new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.battery_optimization_title))
                    .setMessage(context.getResources().getString(R.string.battery_optimization_desc))

                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        try {
                            intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + packageName));
                            context.startActivity(intent);
                        } catch (Exception ignored) {

                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstance(this).trackScreen(this.getClass().getName());
        askForOverlayPermissionIfMissing();
        new AdBannerLoader(this, viewAds);
    }

    @Override
    public void onSelectLockScreen(LockScreenItem lockScreenItem) {
        // Reads the current settings fresh, changes only the lock-screen style, and saves the
        // whole object back, so other values saved since this activity opened are kept.
        appSetting = SettingsManager.getInstance(SelectLockScreenActivity.this).getSetting();
        appSetting.setStyle_lock_screen(lockScreenItem.type);
        SettingsManager.getInstance(SelectLockScreenActivity.this).saveSetting(appSetting);
        // The event name carries the chosen type as a suffix, so each style is logged as its own
        // event.
        Analytics.logEvent(this, "select_lock_screen_style_" + lockScreenItem.type);
        finish();
    }

    public void askForOverlayPermissionIfMissing() {
        // This runs on every create, so the dialog comes back each time the screen opens while the
        // permission is still missing.
        if (!Settings.canDrawOverlays(this)) {
            new DialogDrawOtherApps(this).show();
        }

    }
}
