// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
