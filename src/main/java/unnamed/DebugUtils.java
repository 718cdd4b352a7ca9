package unnamed;

import android.util.Log;

public class DebugUtils {

    /**
     * On when the log tag is set to DEBUG (adb shell setprop log.tag.BeenLove DEBUG).
     */
    public static boolean isDebug() {
        return Log.isLoggable("BeenLove", Log.DEBUG);
    }
}
