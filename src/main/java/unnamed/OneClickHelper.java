/*
 * Launches the one-touch bubble service with the start call that the running Android version
 * allows.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norvazo.beenlovememory.oneclick.OneClickService;

public class OneClickHelper {

    /**
     * Starts the one-touch bubble; from API 26 as a foreground service.
     */
    public static void startOneClick(Context context) {
        Intent oneClickIntent = new Intent(context, OneClickService.class);
        // Any exception while starting is swallowed, so a failed start goes unreported to the
        // caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The platform then expects the service to call startForeground shortly after it
                // starts.
                context.startForegroundService(oneClickIntent);
            } else {
                context.startService(oneClickIntent);
            }
        } catch (Exception e) {
        }
    }
}
