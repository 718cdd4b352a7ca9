// Stand-in for AppLovin MAX (com.applovin:applovin-sdk): a loaded ad (none ever loads).
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    MaxAdFormat getFormat();
}
