package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

/**
 * Helper class to handle haptic feedback (vibration).
 * Handles rate limiting, system setting checks, and permission checks.
 */
public class HapticFeedbackHelper {
    public final Context context;
    public Vibrator vibrator;
    public boolean hapticEnabled;
    public long lastVibrateTime;
    public final ContentObserver settingsObserver;

    public HapticFeedbackHelper(Context context) {
        this.context = context;

        // With a null Handler, onChange runs on a binder thread, not the main thread.
        settingsObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                hapticEnabled = isHapticFeedbackEnabled(context);
            }
        };
    }

    /**
     * Reads whether haptic feedback is turned on in the system settings.
     */
    public static boolean isHapticFeedbackEnabled(Context context) {
        // A missing setting counts as 0, which means off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

    public final boolean hasVibratePermission(Context context) {
        return context.getPackageManager().checkPermission(Manifest.permission.VIBRATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts listening for haptic feedback settings changes and initializes the vibrator.
     */
    public void start() {
        // Only get vibrator if permission is granted
        if (hasVibratePermission(context)) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Read once now, because the observer only reports later changes.
        hapticEnabled = isHapticFeedbackEnabled(context);

        Uri hapticUri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        // false watches this exact URI, not its descendants. Each start needs a matching stop to
        // unregister.
        context.getContentResolver().registerContentObserver(hapticUri, false, settingsObserver);
    }

    /**
     * Stops listening for haptic feedback settings changes and cleans up resources.
     */
    public void stop() {
        // Clearing the vibrator turns vibrate into a no-op until start runs again.
        vibrator = null;
        context.getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /**
     * Performs a typing tick vibration if enabled and enough time has passed since the last vibration.
     */
    public void vibrate() {
        if ((vibrator == null) || !hapticEnabled) {
            return;
        }
        // At most one tick every 125 ms
        long now = SystemClock.uptimeMillis();
        // uptimeMillis is monotonic, so wall-clock changes cannot block or unblock ticks.
        // lastVibrateTime starts at 0, so the first tick fires once uptime reaches 125 ms.
        if ((now - lastVibrateTime) < 125) {
            return;
        }
        // The time is recorded only when a 50 ms pulse actually fires, so skipped calls do not
        // push back the next tick.
        vibrator.vibrate(50);
        lastVibrateTime = now;
    }
}
