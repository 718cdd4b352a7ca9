package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Light or dark status and navigation bar icons for one window.
 */
public class SystemBarsController {

    private final WindowInsetsControllerCompat controller;

    SystemBarsController(Window window, View view) {
        controller = WindowCompat.getInsetsController(window, view);
    }

    public static SystemBarsController of(Window window, View view) {
        return new SystemBarsController(window, view);
    }

    public SystemBarsController setLightStatusBars(boolean light) {
        controller.setAppearanceLightStatusBars(light);
        return this;
    }

    public SystemBarsController setLightNavigationBars(boolean light) {
        controller.setAppearanceLightNavigationBars(light);
        return this;
    }
}
