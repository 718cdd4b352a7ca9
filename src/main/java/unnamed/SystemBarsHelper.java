package unnamed;

import android.view.View;
import android.view.Window;

public final class SystemBarsHelper {

    private SystemBarsHelper() {
    }

    public static SystemBarsController forWindow(Window window, View view) {
        return new SystemBarsController(window, view);
    }
}
