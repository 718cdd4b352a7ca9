package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Spacing of game interstitials, from Remote Config. */
public final class AdTiming {

    private AdTiming() {
    }

    /** Least time between two game interstitials. */
    public static long intersGapMs() {
        return FirebaseRemoteConfig.getInstance().getLong("inters_gap_ms");
    }

    /** Least time between a rewarded ad closing and the next game interstitial. */
    public static long intersAfterRewardMs() {
        return FirebaseRemoteConfig.getInstance().getLong("inters_after_reward_ms");
    }
}
