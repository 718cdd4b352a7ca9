/*
 * Supplies fresh android.media.metrics.PlaybackMetrics.Builder instances from one static factory
 * method.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public abstract class PlaybackMetricsBuilders {

    public static PlaybackMetrics.Builder createBuilder() {
        return new PlaybackMetrics.Builder();
    }
}
