package unnamed;

import android.media.RouteDiscoveryPreference;

import java.util.List;

/**
 * Convenience method to instantiate a route discovery preference builder.
 */
public abstract class RouteDiscoveryFactory {
    /**
     * Passes both arguments unchanged to RouteDiscoveryPreference.Builder and adds no checks of
     * its own.
     */
    public static RouteDiscoveryPreference.Builder newBuilder(List<String> routeCategories, boolean activeScanRequested) {
        return new RouteDiscoveryPreference.Builder(routeCategories, activeScanRequested);
    }
}
